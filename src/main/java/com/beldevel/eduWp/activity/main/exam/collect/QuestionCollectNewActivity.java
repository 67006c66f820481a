/*
 * Lists the chapters of the current exam that contain collected questions, each row showing the
 * chapter name and its collected-question count. initData builds the list and its click handling,
 * and setData then fills it with a single GET to chapter/lists. Tapping a row opens
 * PractiseChapterActivity in "myCollect" mode for that chapter.
 */
package com.beldevel.eduWp.activity.main.exam.collect;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.ChapterListBean;
import com.beldevel.eduWp.common.util.Constant;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;

import java.util.HashMap;

/**
 * 题目收藏：按章节列出，点章节进入该章节的收藏题。
 */
public class QuestionCollectNewActivity extends BaseActivity {

    /**
     * Created in initData, which must run before setData fills it.
     */
    private CanRVAdapter<ChapterListBean.DataBean.ListBean> adapter;

    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, QuestionCollectNewActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_question_collect_new;
    }

    @Override
    protected String setTitle() {
        return "题目收藏";
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CanRVAdapter<ChapterListBean.DataBean.ListBean>(recyclerView, R.layout.item_collect_chapter) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ChapterListBean.DataBean.ListBean bean) {
                helper.setText(R.id.txt_name, bean.getName());
                helper.setText(R.id.txt_num, bean.getQuestion_num() + "题");
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // The click is registered on the row's child view R.id.item, so it arrives through
                // onItemChildClick.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                ChapterListBean.DataBean.ListBean bean = adapter.getItem(position);
                // Arguments passed are the mode "myCollect", an empty string, then the chapter
                // name and id.
                PractiseChapterActivity.activityTo(activity, "myCollect", "", bean.getName(), bean.getId());
            }
        });
    }

    @Override
    protected void setData() {
        // subject_id is filled from the current exam id, and page 1 with size 999 fetches all
        // chapters at once; there is no paging.
        HashMap<String, String> map = new HashMap<>();
        map.put("subject_id", mUserInfo.getCurrent_exam_id());
        map.put("depth", "1");
        map.put("page", "1");
        map.put("size", "999");
        map.put("is_collect", "1");    // 收藏的章节及各章节收藏题数
        okHttpHelper.requestGet(Constant.EVA_API + "chapter/lists", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String json) {
                ChapterListBean bean = MGson.newGson().fromJson(json, ChapterListBean.class);
                // The list is replaced only on code 0 with non-null lists. Code 0 with missing
                // data leaves it unchanged and shows no message. After any response the empty
                // label is refreshed: 0 rows shows "暂无收藏", otherwise the label is blank. A network
                // error changes nothing.
                if (bean.getCode() == 0 && bean.getData() != null && bean.getData().getLists() != null) {
                    adapter.setList(bean.getData().getLists());
                } else if (bean.getCode() != 0) {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                ((TextView) findViewById(R.id.txt_no_data)).setText(adapter.getItemCount() == 0 ? "暂无收藏" : "");
            }
        });
    }
}
