/*
 * Lets the user type one profile value and saves it to the server under the form key last_score.
 * setData attaches a text watcher to the bound EditText. Each change to the text calls update,
 * which posts the whole current text as a one-entry form map. A toast appears only when the server
 * answers with a nonzero code.
 */
package com.beldevel.eduWp.activity.main.user.info.item;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class EditInfoFragment extends BaseFragment {
    @BindView(R.id.edit_last_exam)
    EditText edit_last_exam;


    /**
     * Creates the fragment with an empty arguments bundle, since this screen takes no parameters.
     */
    public static EditInfoFragment getInstance() {
        EditInfoFragment fragment = new EditInfoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_last_exam;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void setData() {
        edit_last_exam.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Runs after every change, including each typed or deleted character, so one save
            // request goes out per edit with the text as it stands at that moment.
            @Override
            public void afterTextChanged(Editable s) {
                update();
            }
        });
    }

    /**
     * Sends the full current text rather than the change; an empty field sends an empty string for
     * last_score.
     */
    public void update() {
        HashMap<String, String> map = new HashMap<>();
        map.put("last_score",edit_last_exam.getText().toString());

        okHttpHelper.requestPost("https://api.app-server.example/v1/mine/profile/save", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void response(String json) {
                BaseBean result = MGson.newGson().fromJson(json,BaseBean.class);
                // A code of 0 counts as success and stays silent; any other code is turned into a
                // message by CodeUtil from the code and the server text. Network errors and
                // request start are ignored.
                if(result.getCode()!=0) {
                    T.showShort(activity,CodeUtil.getErrorMsg(result.getCode(), result.getMsg()));
                }
            }

            @Override
            public void error() {

            }

            @Override
            public void start() {

            }
        });
    }

    @Override
    protected void lazyLoad() {

    }
}
