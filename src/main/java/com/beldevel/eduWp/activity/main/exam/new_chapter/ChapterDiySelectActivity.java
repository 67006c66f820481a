/*
 * Screen where the user picks one chapter for a custom practice session. setData wires the
 * pull-to-refresh layout and the list adapter, then starts a refresh. That refresh calls getList
 * for page 1, which fills the list from the chapter list endpoint, and scrolling to the bottom
 * loads further pages. Tapping a row selects at most one chapter at a time. showBtnClick then
 * stores the chosen id in site_id and enables btn_start. start() resets the saved practice
 * progress and opens PractiseActivity for that chapter in "diy" mode. The fields page, count and
 * site_id are shared between the refresh callbacks, the request callback and the click handlers.
 */
package com.beldevel.eduWp.activity.main.exam.new_chapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.day.practise.PractiseActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.ChapterListBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 自定义选题
 */


public class ChapterDiySelectActivity extends BaseActivity {
    /**
     * These view fields are filled by ChapterDiySelectActivity_ViewBinding.
     */
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.btn_start)
    TextView btn_start;

    /**
     * Raw adapter type: its items are ChapterListBean.DataBean.ListBean, so every read from it
     * needs a cast.
     */
    CanRVAdapter adapter;
    /**
     * Page numbers start at 1. The value is raised before a load-more request and lowered again if
     * that request fails.
     */
    private int page=1;
    /**
     * Total number of chapters reported by the server. onLoadMore compares it with the adapter's
     * item count to decide whether to stop paging.
     */
    private int count=0;
    /**
     * Id of the selected chapter, or empty when no chapter is selected.
     */
    private String site_id="";

    public static void activityTo(Activity activity) {
        Intent intent = new Intent(activity, ChapterDiySelectActivity.class);
        activity.startActivity(intent);
        // The transition must be set right after startActivity so that it applies to this launch.
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_chapter_diy_select;
    }


    @Override
    protected String setTitle() {
        return "自定义章节选题";
    }

    @Override
    protected void setData() {
        // The order matters: the refresh listener and the adapter must exist before startRefresh,
        // because onRefresh calls getList and its response writes to the adapter.
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        refreshLayout.startRefresh();
    }

    /*
     * 设置刷新头和尾部
     * */
    public void initRefreshLayout() {
        WpRefreshView header = new WpRefreshView(activity);
        refreshLayout.setHeaderView(header);
        LoadingView footer = new LoadingView(activity);
        refreshLayout.setBottomView(footer);
        refreshLayout.setOverScrollRefreshShow(false);
        // With auto load-more on, reaching the bottom of the list calls onLoadMore without a pull
        // gesture.
        refreshLayout.setAutoLoadMore(true);
    }
    /*
     * 设置刷新
     * */

    public void setRefreshLayout() {

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);
            }

            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response replace the list rather than append to
                // it.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // For example, with count 25 and 20 items loaded, page 2 is requested. Once all 25
                // are loaded the counts match, so paging stops and the footer is closed.
                if (adapter.getItemCount() == count) {
                    T.showShort(activity, "暂无更多");
                    refreshLayout.finishLoadmore();
                } else {
                    page++;
                    getList();
                }
            }

        });
    }
    public void setRecyclerView() {

        RecyclerViewHelp.setVertical(activity, mRecyclerView);

         adapter = new CanRVAdapter<ChapterListBean.DataBean.ListBean>(mRecyclerView, R.layout.item_chapter_select) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ChapterListBean.DataBean.ListBean bean) {
                if(bean.isSel()){
                    helper.setImageResource(R.id.item_sel,R.mipmap.ic_cache_sel_p);
                }else {
                    helper.setImageResource(R.id.item_sel,R.mipmap.ic_cache_sel_n);
                }
                helper.setText(R.id.item_name,bean.getName());
                helper.setText(R.id.txt_total,"共"+bean.getQuestion_num()+"题");
                // The divider layout is shown only under the last row.
                if(position==adapter.getItemCount()-1){
                    helper.setVisibility(R.id.layout_line,View.VISIBLE);
                }else {
                    helper.setVisibility(R.id.layout_line,View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only taps on the child R.id.item reach onItemChildClick below.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                ChapterListBean.DataBean.ListBean   bean= (ChapterListBean.DataBean.ListBean) adapter.getItem(position);

                // Tapping the selected row deselects it. Tapping any other row first clears every
                // selection and then selects that row, so at most one row is selected.
                if(bean.isSel()){
                    bean.setSel(false);
                }else {
                    for (int i=0;i<adapter.getItemCount();i++){
                        ChapterListBean.DataBean.ListBean   bean2= (ChapterListBean.DataBean.ListBean) adapter.getItem(i);
                        bean2.setSel(false);
                    }
                    bean.setSel(true);
                }
                // A full refresh is needed because the previously selected row may also have
                // changed.
                adapter.notifyDataSetChanged();
                showBtnClick();
            }
        });
    }
    /**
     * Counts the selected rows and keeps the id of the last one found. Because selection is
     * single, the count is 0 or 1, and 0 clears site_id and disables the start button.
     */
    public void showBtnClick() {
        int sel=0;
        for (int i=0;i<adapter.getItemCount();i++){
            ChapterListBean.DataBean.ListBean  bean = (ChapterListBean.DataBean.ListBean) adapter.getItem(i);
            if(bean.isSel()){
                sel++;
                site_id=bean.getId();
            }
        }
        if(sel>0){
            btn_start.setEnabled(true);
        }else {
            site_id="";
            btn_start.setEnabled(false);
        }
    }

    public void getList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("is_daily","1");
        params.put("subject_id",mUserInfo.getCurrent_exam_id());
        params.put("depth","1");
        params.put("page", String.valueOf(page));
        // The page number is sent as a string together with the current exam id as subject_id.
        okHttpHelper.requestGet("https://api.example/v2/chapter/lists", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // On failure, page 1 only ends the refresh. A later page also undoes its
                // increment, so that if page 3 fails, page returns to 2 and the next load-more
                // asks for page 3 again.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
                setNoNet(layout_no_data, txt_no_data);
            }


            @Override
            public void response(String data) {
                ChapterListBean bean = MGson.newGson().fromJson(data, ChapterListBean.class);
                if (bean.getCode() == 0) {
                    if (page == 1) {
                        // An empty first page clears the adapter; otherwise setList replaces the
                        // rows. If data is null, count keeps its old value.
                        if (bean.getData() == null || bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            adapter.clear();
                        }
                        if(bean.getData()!=null){
                            count = bean.getData().getCount();
                            adapter.setList(bean.getData().getLists());
                        }
                    } else {
                        // An empty later page shows a "no more" message, while a non-empty one
                        // updates count and appends its rows.
                        if (bean.getData()  == null || bean.getData().getLists()  == null || bean.getData().getLists() .size() == 0) {
                            T.showShort(activity, "暂无更多");
                        } else {
                            count = bean.getData().getCount();
                            adapter.addMoreList(bean.getData().getLists());
                        }

                    }


                } else {
                    // When the code is not 0, the server's error message is shown and the list
                    // stays unchanged.
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                // The empty-state view is updated from the item count for both successful and
                // error responses.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_exam), R.mipmap.ic_no_data_8, adapter.getItemCount());
                // Closes whichever animation, refresh or load-more, started this request.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }

            }
        });
    }

    @OnClick(R.id.btn_start)
    void start(){
        // Resets position, timer, lock and saved answers so the new session starts at the first
        // question with no answers.
        mUserInfo.setQuestionPosition(0);
        mUserInfo.setQuestionTime(0L);
        mUserInfo.setOpenLock(false);
        mUserInfo.setSaveMyAnswer(new ArrayList<>());
        // site_id is non-empty here when a row is selected, because showBtnClick enables the
        // button only in that case.
        PractiseActivity.activityTo(activity,site_id,"diy");
        close();

    }
    @Override
    protected void initData() {

    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }
}
