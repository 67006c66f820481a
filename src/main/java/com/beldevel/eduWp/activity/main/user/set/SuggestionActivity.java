/*
 * Feedback screen: a three-column grid of four single-choice categories, a text box, and a submit
 * button that posts the text with the chosen category. The list click handler and the submit path
 * share the type field. setData fills the grid with the first category preselected, and each tap
 * on a category rewrites type. On submit the text is checked for emptiness, then
 * suggestion(String) posts type, content, OS and app version and handles the JSON reply.
 */
package com.beldevel.eduWp.activity.main.user.set;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.SubjectBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.VersionUtil;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestionActivity extends BaseActivity {

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_suggestion;
    }

    /**
     * overridePendingTransition only affects a transition that was just started, so it must follow
     * startActivity.
     */
    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, SuggestionActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }


    @Override
    protected String setTitle() {
        return getTxtString(R.string.suggestion);
    }

    @Override
    protected void setData() {
        // The category grid is the only setup this screen does when its data is set; initData is
        // empty.
        setRecyclerView();
    }

    /**
     * Holds SubjectBean items; the click handler reads the list back through it.
     */
    CanRVAdapter adapter;

    public void setRecyclerView() {


        RecyclerViewHelp.setGrid(activity, mRecyclerView, 3, 15, 15, 15);
        adapter = new CanRVAdapter<SubjectBean>(mRecyclerView, R.layout.item_suggestion) {
            @Override
            protected void setView(CanHolderHelper helper, int position, SubjectBean bean) {

                TextView item_txt = helper.getTextView(R.id.item_txt);
                item_txt.setText(bean.getName());

                // The isSel flag alone decides the colour and background, so changing selection
                // only needs flag updates plus a redraw.
                if (bean.isSel()) {
                    item_txt.setTextColor(getTxtColor(R.color.main_green));
                    item_txt.setBackgroundResource(R.drawable.btn_suggestion_p);
                } else {
                    item_txt.setTextColor(getTxtColor(R.color.main_333));
                    item_txt.setBackgroundResource(R.drawable.btn_suggestion_n);
                }

            }

            @Override
            protected void setItemListener(CanHolderHelper holderhHelper) {
                // Only taps on the item_txt child are registered, so they arrive in
                // onItemChildClick rather than as whole-item clicks.
                holderhHelper.setItemChildClickListener(R.id.item_txt);
            }
        };
        mRecyclerView.setAdapter(adapter);

        //列表点击事件
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View convertView, int position) {
                super.onItemChildClick(convertView, position);

                SubjectBean bean = (SubjectBean) adapter.getItem(position);

                // Tapping the already selected category does nothing. Otherwise every flag is
                // cleared before the tapped one is set, so exactly one item stays selected.
                if (!bean.isSel()) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        SubjectBean itemBean = (SubjectBean) adapter.getItem(i);
                        itemBean.setSel(false);
                    }
                    bean.setSel(true);
                    // Category codes are 1-based list positions: tapping the third item sets type
                    // to 3. This relies on the list order built below.
                    type = position + 1;
                    adapter.notifyDataSetChanged();
                }

            }
        });

        List<SubjectBean> listBean = new ArrayList<>();
        SubjectBean bean1 = new SubjectBean();
        bean1.setName("系统问题");
        // The first entry starts selected, which matches the default type of 1.
        bean1.setSel(true);
        listBean.add(bean1);

        SubjectBean bean2 = new SubjectBean();
        bean2.setName("课程问题");
        bean2.setSel(false);
        listBean.add(bean2);

        SubjectBean bean3 = new SubjectBean();
        bean3.setName("功能建议");
        bean3.setSel(false);
        listBean.add(bean3);

        SubjectBean bean4 = new SubjectBean();
        bean4.setName("其他");
        bean4.setSel(false);
        listBean.add(bean4);


        adapter.setList(listBean);
    }

    /**
     * Sent as the feedback category. It stays 1 to 4 because it is only ever set from a list
     * position.
     */
    private int type = 1;


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.edit_suggestion)
    EditText edit_suggestion;

    @OnClick(R.id.btn_suggestion)
    void suggestion() {
        // TextUtils.isEmpty rejects only null or zero-length text; input made only of spaces
        // passes and is submitted.
        if (TextUtils.isEmpty(edit_suggestion.getText())) {
            T.showShort(activity, getTxtString(R.string.please_input_suggestion));
            return;
        }
        suggestion(edit_suggestion.getText().toString());
    }

    public void suggestion(String content) {
        // The server receives all four values as strings, with type converted from its int value.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("content", content);
        params.put("os", "android");
        params.put("app_version", VersionUtil.getVerName(activity));

        okHttpHelper.requestPost("https://api.example/v1/common/feedback", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("提交中", false);
            }

            @Override
            public void response(String json) {
                hideLoadingNoDelay();
                BaseBean rb = MGson.newGson().fromJson(json, BaseBean.class);
                // Code 0 closes the screen and then shows the success toast. Any other code is
                // shown through CodeUtil, which builds the message from the code and the server's
                // msg.
                if (rb.getCode() == 0) {
                    close();
                    T.showShort(activity, "提交成功");
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(rb.getCode(), rb.getMsg()));

                }

            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

}
