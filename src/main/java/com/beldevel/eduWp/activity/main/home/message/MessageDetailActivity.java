/*
 * Shows the paged list of system messages and opens a destination when one is tapped. setData
 * installs the refresh header, the auto load-more footer, the listener and the adapter, then
 * starts a refresh and also posts a read-all request. onRefresh and onLoadMore set the shared page
 * counter and call getList. getList's response replaces the list on page 1 or appends to it on
 * later pages, updates the empty-state views and closes whichever indicator is running. A tap
 * reads the item's after_open value and, for in-app targets, its params flag, which together
 * choose the screen and the ids passed to it.
 */
package com.beldevel.eduWp.activity.main.home.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.course.CourseMainActivity;
import com.beldevel.eduWp.activity.main.exam.day.DayPractiseActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseLiveActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseOpenActivity;
import com.beldevel.eduWp.activity.main.home.free.FreeOnlineActivity;
import com.beldevel.eduWp.activity.main.table.TableActivity;
import com.beldevel.eduWp.activity.main.user.mine.MyCourseActivity;
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.MessageBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

/**
 * 系统消息
 */
public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Same launcher pattern as the message center: start this screen, then apply the zoom
     * transition.
     */
    public static void activityTo(Activity activity) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_message_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.message_system);
    }

    @Override
    protected void setData() {

        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();


        // startRefresh drives onRefresh, so the first page loads through getList; readAll is
        // posted alongside it, and the list load does not wait for it.
        refreshLayout.startRefresh();

        readAll();
    }


    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);


        LoadingView bottomView = new LoadingView(activity);
        refreshLayout.setBottomView(bottomView);

        // Auto load-more requests the next page when the list reaches its end, without a pull-up;
        // the over-scroll refresh header is hidden.
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setAutoLoadMore(true);
    }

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

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh always restarts at page 1; getList uses page == 1 to choose between
                // replacing and appending, and to choose which indicator to finish.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // page is advanced before the request; error() steps it back if the load fails.
                page++;
                getList();
            }
        });
    }

    /**
     * 1-based page number sent as the page query value; shared by both listener callbacks and by
     * getList's callbacks.
     */
    private int page = 1;

    CanRVAdapter<MessageBean.DataBean> adapter;

    public void setRecyclerView() {

        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        adapter = new CanRVAdapter<MessageBean.DataBean>(mRecyclerView, R.layout.item_message_detail) {
            @Override
            protected void setView(CanHolderHelper holder, int position, MessageBean.DataBean bean) {

                holder.setText(R.id.txt_title, bean.getContent());

                // Only the last row shows layout_bottom; with 5 items, only position 4 shows it.
                if (position == adapter.getItemCount() - 1) {
                    holder.setVisibility(R.id.layout_bottom, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.layout_bottom, View.GONE);
                }

                holder.setText(R.id.txt_type, bean.getTitle());

                // view_bottom is shown exactly when params carries a non-empty flag, the value the
                // click handler branches on; null params or an empty flag hide it.
                if (bean.getParams() != null && !StringUtils.isEmpty(bean.getParams().getFlag())) {

                    holder.setVisibility(R.id.view_bottom, View.VISIBLE);
                } else {

                    holder.setVisibility(R.id.view_bottom, View.GONE);
                }


            }

            @Override
            protected void setItemListener(CanHolderHelper holder) {
                holder.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);


        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);

                // The position comes from the clicked child view with id item, which
                // setItemListener registers.
                MessageBean.DataBean bean = adapter.getItem(position);

                // go_app routes inside the app by params flag, go_url opens open_url in
                // WebActivity, and any other after_open value does nothing. The constant is placed
                // first in equals, so a null value falls through instead of throwing.
                if ("go_app".equals(bean.getAfter_open())) {

                    // Null params gives a null flag, which matches no branch below.
                    String flag = bean.getParams() == null ? null : bean.getParams().getFlag();

                    if ("freelive".equals(flag)) {

                        // These branches build an Intent from context, set FLAG_ACTIVITY_NEW_TASK
                        // and call this activity's startActivity; the other branches use the
                        // target screens' static activityTo helpers.
                        Intent intent = new Intent(context, FreeOnlineActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else if ("goldpack".equals(flag)) {

                        CourseMainActivity.activityTo(activity);

                    } else if ("exercise".equals(flag)) {

                        Intent intent = new Intent(context, DayPractiseActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else if ("timetable".equals(flag)) {

                        TableActivity.activityTo(activity);


                    } else if ("mycourse".equals(flag)) {

                        MyCourseActivity.activityTo((Activity) context);

                    } else if ("h5".equals(flag)) {

                        // Passes the url and title from params as extras under the keys url and
                        // title.
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("url", bean.getParams().getUrl());
                        intent.putExtra("title", bean.getParams().getTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else if ("live_detail".equals(flag)) {
                        // Passes lesson_id, goods_id, an empty string, status, channel_id and vid
                        // from params, in that order.
                        CourseLiveActivity.activityTo(activity, bean.getParams().getLesson_id(),
                                bean.getParams().getGoods_id(), "", bean.getParams().getStatus(),
                                bean.getParams().getChannel_id(), bean.getParams().getVid());

                    } else if ("open_detail".equals(flag)) {

                        CourseOpenActivity.activityTo(activity, bean.getParams().getGoods_id());

                    } else if ("gold_detail".equals(flag)) {
                        CourseGoldActivity.activityTo(activity, bean.getParams().getGoods_id());

                    } else if ("express_detail".equals(flag)) {


                    }


                } else if ("go_url".equals(bean.getAfter_open())) {


                    WebActivity.activityTo(activity, bean.getOpen_url(), bean.getTitle());
                }

            }
        });

    }

    public void getList() {

        // Only the page parameter is sent; for example, page 2 goes out as the string "2".
        HashMap<String, String> map = new HashMap<>();

        map.put("page", String.valueOf(page));

        okHttpHelper.requestGet("https://api.example/v1/message/lists", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String data) {

                MessageBean bean = MGson.newGson().fromJson(data, MessageBean.class);

                if (bean.getCode() == 0) {

                    // Page 1 replaces the list, and a null or empty result first clears the
                    // adapter so old rows disappear. Later pages append their items, or show a
                    // short toast when none arrive and leave the list unchanged.
                    if (page == 1) {

                        if (bean.getData() == null || bean.getData().size() == 0) {
                            adapter.clear();
                        }

                        adapter.setList(bean.getData());
                    } else {
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            T.showShort(activity, "暂无更多");
                        } else {

                            adapter.addMoreList(bean.getData());
                        }

                    }

                } else {

                    // A non-zero code shows a message that CodeUtil builds from the code and the
                    // server's msg, and the list is left untouched.
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }

                // Runs for every parsed response, successful or not, and passes the current item
                // count, so the empty-state views follow what the adapter now holds.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_message), R.mipmap.ic_no_data_4,
                        adapter.getItemCount());

                // Finishes the indicator that started this call: page 1 means a refresh, and any
                // later page means a load-more.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }

            }

            @Override
            public void error() {

                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again. For example, a failed page 3 leaves page at 2, and the next
                    // attempt requests 3 again. A failed page 1 leaves page at 1.
                    page--;
                }

                // Passes the same empty-state views to setNoNet on every failed request, whatever
                // the page.
                setNoNet(layout_no_data, txt_no_data);

            }
        });
    }

    /**
     * Posted once per setData with no parameters; its callbacks take no action, so the list load
     * never depends on its result.
     */
    public void readAll() {

        HashMap<String, String> map = new HashMap<>();
        okHttpHelper.requestPost("https://api.example/v1/message/readall", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String data) {

            }

            @Override
            public void error() {

            }
        });

    }
}
