/*
 * Screen that edits one text profile value, sent as truename, nickname or last_score depending on
 * the type extra, and posts it to the profile save endpoint. activityTo passes the type and the
 * current value as extras, and initData reads them. setData fills the field and its label, then
 * starts watching edits so that a clear button appears only while text is present. Save refuses
 * empty input with a toast and otherwise sends a single key chosen by type. The screen closes only
 * when the reply's code is 0.
 */
package com.beldevel.eduWp.activity.main.user.info;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;
import java.util.Map;

public class EditNameActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.btn_del)
    ImageButton btn_del;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.txt_name)
    TextView txt_name;

    public int type;//type=1修改姓名 type=2 修改昵称,其他值 修改成绩
    public String name;

    /**
     * Any type other than 1 or 2 opens the score variant, both for the labels and for the key sent
     * on save.
     */
    public static void activityTo(Activity activity, int type, String name) {
        Intent intent = new Intent(activity, EditNameActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("name", name);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_edit_name;
    }

    @Override
    protected String setTitle() {
        // Reads type, so the title matches the screen only once initData has stored the extra.
        if (type == 1) {
            return getTxtString(R.string.edit_name);
        } else if (type == 2) {
            return getTxtString(R.string.edit_nickname);
        } else {
            return getTxtString(R.string.old_grade);
        }
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        // A missing type extra defaults to 1, the name variant, and a missing name leaves the
        // field empty.
        type = getIntent().getIntExtra("type", 1);
        name = getIntent().getStringExtra("name");
    }

    @Override
    protected void setData() {
        setBasicData();
        setEdit();
    }

    public void setBasicData() {
        // The text is set before setEdit adds the watcher, so afterTextChanged does not fire for
        // it. That is why the clear button's visibility is decided here.
        edit_name.setText(name);
        if (!TextUtils.isEmpty(edit_name.getText())) {
            btn_del.setVisibility(View.VISIBLE);
        }
        if (type == 1) {
            txt_name.setText(getTxtString(R.string.name));
        } else if (type == 2) {
            txt_name.setText(getTxtString(R.string.nickname));
        } else {
            txt_name.setText(getTxtString(R.string.old_grade));
        }
    }

    public void setEdit() {
        edit_name.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the clear button shown exactly while the field has text, whether the text was
        // typed, pasted or cleared.
        if (TextUtils.isEmpty(s)) {
            btn_del.setVisibility(View.GONE);
        } else {
            btn_del.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_del)
    void clearName() {
        edit_name.setText("");
        btn_del.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_save)
    void saveName() {
        // Empty input is rejected with a prompt built from the label text; for example, it uses
        // the nickname label when type is 2.
        if (TextUtils.isEmpty(edit_name.getText())) {
            T.showShort(activity, getTxtString(R.string.please_input) + txt_name.getText().toString());
        } else {
            update();
        }
    }

    public void update() {
        Map<String, String> map = new HashMap<>();
        // Exactly one key is sent. For type 3, or any other value, the text goes under last_score.
        if (type == 1) {
            map.put("truename", edit_name.getText().toString());
        } else if (type == 2) {
            map.put("nickname", edit_name.getText().toString());
        } else {
            map.put("last_score", edit_name.getText().toString());
        }
        okHttpHelper.requestPost("https://api.example/v1/mine/profile/save", map, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void response(String data) {
                hideLoadingNoDelay();
                BaseBean baseBean = MGson.newGson().fromJson(data, BaseBean.class);
                // Code 0 means the save succeeded and the screen closes. Any other code shows the
                // mapped error and leaves the screen open so the user can retry.
                if (baseBean.getCode() == 0) {
                    close();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(baseBean.getCode(), baseBean.getMsg()));
                }
            }

            @Override
            public void start() {
                showLoading("更新中", false);
            }

            @Override
            public void error() {
                // On a request failure only the loading indicator is hidden; no message is shown
                // and the screen stays open.
                hideLoading();
            }
        });
    }
}
