/*
 * Lets the user report a post by sending three fields to the server: the post id from the "id"
 * intent extra, a chosen reason, and a free-text description. The reasons are shown as tappable
 * labels in a FlowLayout. The layout is rebuilt on every tap so that only the chosen label is
 * highlighted. The submit button checks that a reason is chosen and the text is not empty before
 * posting. A result code of zero closes the screen, and any other code shows a mapped error
 * message.
 */
package com.beldevel.eduWp.activity.main.community.item.report;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.common.ui.widget.FlowLayout;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

/**
 * 传入 posts_id type des
 */

public class CommunityReportActivity extends BaseActivity {

    /**
     * Stores the post id under the "id" extra, which submit later reads back, then starts this
     * screen with a zoom transition.
     */
    public static void activityTo(Activity a, String id){
        Intent intent = new Intent(a,CommunityReportActivity.class);
        intent.putExtra("id",id);
        a.startActivity(intent);
        a.overridePendingTransition(R.anim.zoomin,R.anim.zoom);
    }

    @BindView(R.id.mFlowLayout)
    FlowLayout mFlowLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.acty_community_report;
    }

    @Override
    protected void initData() {}

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "举报";
    }

    /**
     * Index into TXT of the chosen reason, sent as the type field, so tapping the third label
     * sends "2". The value -1 means nothing is chosen yet, and submission is blocked while it
     * stays -1.
     */
    private int type=-1;
    private String[] TXT = {"不实信息","垃圾广告","辱骂，人身攻击","有害信息","不规范转载",
                    "涉嫌侵权","诱导赞同关注","骚扰","晴朗行动专项","有人意图自杀或自残"};


    @Override
    protected void setData() {
        addFlow();
    }

    /**
     * Clears and recreates every label on each call. The label whose index equals type gets the
     * green text and selected background, and the others get the neutral style.
     */
    public void addFlow(){
        mFlowLayout.removeAllViews();
        for (int i = 0; i < TXT.length; i++) {
            View v = inflateView(R.layout.layout_flow);
            TextView txt = v.findViewById(R.id.txt);
            txt.setText(TXT[i]);
            if (type==i){
                txt.setTextColor(getTxtColor(R.color.main_green));
                txt.setBackgroundResource(R.drawable.btn_contact_us_sel_p);
            }else {
                txt.setTextColor(getTxtColor(R.color.main_333));
                txt.setBackgroundResource(R.drawable.btn_contact_us_sel_n);
            }

            // The anonymous listener can only capture a final value, so the loop index is copied
            // here.
            final int finalI = i;
            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilding the whole layout after setting type is what removes the highlight
                    // from the previously chosen label.
                    type= finalI;
                    addFlow();
                }
            });
            mFlowLayout.addView(v);
        }
    }



    @BindView(R.id.edit_detail)
    EditText edit_detail;

    /**
     * The reason is checked before the description. If either check fails, a toast is shown and
     * nothing is sent.
     */
    @OnClick(R.id.btn_submit)
    void btn_submit(){

        if (type==-1){
            T.showShort(activity,"请选择举报类型");
            return;
        }
        if (TextUtils.isEmpty(edit_detail.getText())){
            T.showShort(activity,"请描述下诱导点赞、关注等行为的详细说明哦~");
            return;
        }
        submit(edit_detail.getText().toString());
    }

    public void submit(String des){

        HashMap<String, String> map = new HashMap<>();
        map.put("posts_id",getIntent().getStringExtra("id"));
        // The reason is sent as the decimal form of its TXT index.
        map.put("type",String.valueOf(type));
        map.put("des",des);

        okHttpHelper
                .requestPost(
                        "https://api-app.example/v1/community/report",
                        map,
                        new OkHttpHelper.OnOkHttpCallBack() {
                            @Override
                            public void start() {
                                // Shows a loading indicator while the request runs. The error
                                // callback hides it again.
                                showLoading("提交中",false);
                            }

                            @Override
                            public void error() {
                                hideLoading();
                            }

                            @Override
                            public void response(String result) {
                                hideLoadingNoDelay();
                                BaseBean bean = MGson.newGson().fromJson(result,BaseBean.class);
                                // Code 0 counts as success. Any other code is turned into text by
                                // CodeUtil together with the server's own message.
                                if (bean.getCode()==0){
                                    close();
                                    T.showShort(activity,"举报成功");
                                }else {
                                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(),bean.getMsg()));
                                }
                            }
                        });
    }



}
