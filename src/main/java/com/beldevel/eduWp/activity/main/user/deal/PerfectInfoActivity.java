package com.beldevel.eduWp.activity.main.user.deal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.SignDetailBean;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约前完善合同信息：每个合同参数一个输入框，填完后去手写签名。
 */
public class PerfectInfoActivity extends BaseActivity {

    private SignDetailBean detailBean;
    private final List<EditText> edits = new ArrayList<>();

    /**
     * @param json SignDetailBean 的 JSON
     */
    public static void activityTo(Activity activity, String json) {
        Intent intent = new Intent(activity, PerfectInfoActivity.class);
        intent.putExtra("dataJson", json);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_perfect_info;
    }

    @Override
    protected String setTitle() {
        return "完善信息";
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        addClearActivity(activity);
        detailBean = MGson.newGson().fromJson(getIntent().getStringExtra("dataJson"), SignDetailBean.class);
        findViewById(R.id.tv_next).setOnClickListener(v -> next());
    }

    @Override
    protected void setData() {
        LinearLayout layout = findViewById(R.id.layout_params);
        if (detailBean == null || detailBean.getData() == null || detailBean.getData().getParams() == null) {
            return;
        }
        for (SignDetailBean.DataBean.Params params : detailBean.getData().getParams()) {
            EditText edit = new EditText(activity);
            edit.setHint(params.getKey().replace("[", "").replace("]", ""));
            edit.setText(params.getInputContent());
            layout.addView(edit);
            edits.add(edit);
        }
    }

    void next() {
        if (detailBean == null || detailBean.getData() == null) {
            return;
        }
        for (int i = 0; i < edits.size(); i++) {
            if (TextUtils.isEmpty(edits.get(i).getText().toString().trim())) {
                T.showShort(activity, getTxtString(R.string.please_input) + edits.get(i).getHint());
                return;
            }
            detailBean.getData().getParams().get(i).setInputContent(edits.get(i).getText().toString().trim());
        }
        SignatureActivity.activityTo(activity, MGson.newGson().toJson(detailBean));
    }
}
