/*
 * Shows the user's learning history as a paged list of groups, each with a formatted time heading
 * and a nested list of courses. Pull-to-refresh resets page to 1 and load-more raises it; both
 * call getList(), which posts the page number and then either replaces or appends rows depending
 * on that page. The shared page field also decides which refresh indicator to stop, and it is
 * rolled back when a load-more request fails. Tapping a course opens CourseSingleActivity with
 * that course's ids.
 */
package com.beldevel.eduWp.activity.main.user.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import com.beldevel.eduWp.activity.main.home.detail.CourseSingleActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.HistoryBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.http.TreeUtils;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;
import java.util.List;

/**
 * 学习历史记录
 */
public class StudyHistoryActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private CanRVAdapter adapter;

    /**
     * 1 means the first page; onRefresh resets it and onLoadMore raises it before each request.
     */
    private int page = 1;


    public static void activityTo(Activity activity) {
        Intent intent = new Intent(activity, StudyHistoryActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_study_history;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "学习历史";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {
        // Header, footer and listener are set before startRefresh(), and the adapter exists before
        // any response can arrive and use it.
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        // Starts the first load through the refresh listener, which sets page to 1 and calls
        // getList().
        refreshLayout.startRefresh();
    }

    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(activity);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setOverScrollRefreshShow(false);
        // Load-more fires on its own when the list reaches its end, without a pull-up.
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
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Raised before the request; error() takes it back if the call fails.
                page++;
                getList();
            }
        });
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        // Each outer row is one history group, and its children fill a nested list.
        adapter = new CanRVAdapter<HistoryBean.HistoryChildBean>(mRecyclerView, R.layout.item_study_history_head) {

            @Override
            protected void setView(CanHolderHelper holderHelper, int position, HistoryBean.HistoryChildBean item) {
                // addtime is in seconds and is scaled to milliseconds, so 90 becomes 90000 before
                // formatting.
                holderHelper.setText(R.id.txt_name, StringUtils.getTimeShowStringNew(item.getAddtime() * 1000L));
                // Builds a fresh inner adapter every time the row binds, so a recycled row never
                // keeps the previous group's children.
                setRecyclerView((RecyclerView) holderHelper.getView(R.id.mRecyclerView), item.getChildren());
            }

            @Override
            protected void setItemListener(CanHolderHelper holderHelper) {

            }

        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Fills one group's nested list and sets up the clicks that open the chosen course.
     */
    public void setRecyclerView(RecyclerView recyclerView, List<HistoryBean.HistoryChildBean> list) {
        RecyclerViewHelp.setVertical(activity, recyclerView);
        CanRVAdapter adapter = new CanRVAdapter<HistoryBean.HistoryChildBean>(recyclerView, R.layout.item_study_history_child) {

            @Override
            protected void setView(CanHolderHelper holderHelper, int position, HistoryBean.HistoryChildBean item) {
                GlideUtils.loadImg(activity, item.getCover(), R.mipmap.ic_default_2, R.mipmap.ic_default_2, (ImageView) holderHelper.getView(R.id.item_img));
                holderHelper.setText(R.id.item_title, item.getName());
                holderHelper.setText(R.id.txt_lock, "上次观看至 " + item.getLesson_name());
                // Puts the lesson count into the course_class_hour_all format string.
                String hour = String.format(mContext.getResources().getString(R.string.course_class_hour_all), String.valueOf(item.getLesson_num()));
                holderHelper.setText(R.id.item_course_class_hour, hour);
                // Hides layout_null after the last child only; with 3 children, positions 0 and 1
                // show it and position 2 does not.
                if (position == list.size() - 1) {
                    holderHelper.setVisibility(R.id.layout_null, View.GONE);
                } else {
                    holderHelper.setVisibility(R.id.layout_null, View.VISIBLE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper holderHelper) {
                holderHelper.setItemChildClickListener(R.id.item);
            }

        };
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // adapter here is the local inner adapter, not the field, so position indexes this
                // group's children.
                HistoryBean.HistoryChildBean item = (HistoryBean.HistoryChildBean) adapter.getItem(position);
                CourseSingleActivity.activityTo(activity, 1, item.getGoods_id(), item.getId(), item.getSection_id(), item.getLesson_id(), 0, true, false,"");
            }
        });
    }

    /**
     * Posts the current page and handles the reply on the shared adapter. The branches check page
     * == 1 to choose between replacing and appending.
     */
    public void getList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        okHttpHelper.requestPost("https://api-app.example/v1/mine/learn/logs", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void error() {
                // On failure the matching indicator is stopped. For load-more the page is also
                // stepped back, so failing on page 3 leaves page 2, and the next load-more asks
                // for page 3 again.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
                // Shows the no-network state in the empty-data views.
                setNoNet(layout_no_data, txt_no_data);
            }

            @Override
            public void start() {

            }

            @Override
            public void response(String json) {
                HistoryBean bean = MGson.newGson().fromJson(json, HistoryBean.class);
                // Code 0 counts as success; any other code shows a message from CodeUtil and
                // leaves the rows as they were.
                if (bean.getCode() == 0) {
                    if (page == 1) {
                        // An empty first page clears the old rows, so a refresh that returns
                        // nothing empties the list.
                        if (bean.getData() == null || bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            adapter.clear();
                        }
                        if (bean.getData() != null && bean.getData().getLists() != null) {
                            // The first page replaces all rows with the result of
                            // TreeUtils.getHistoryChild.
                            adapter.setList(TreeUtils.getHistoryChild(bean.getData().getLists()));
                        }
                    } else {
                        if (bean.getData() != null && bean.getData().getLists() != null && bean.getData().getLists().size() != 0) {
                            // Later pages append; an empty page only shows a 暂无更多 toast.
                            adapter.addMoreList(TreeUtils.getHistoryChild(bean.getData().getLists()));
                        } else {
                            T.showShort(activity, "暂无更多");
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                // Runs after every parsed reply, whatever its code, and passes the adapter's
                // current item count (for example 0) to setNoData.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_data), R.mipmap.ic_no_data_1, adapter.getItemCount());
                // Stops the refresh indicator for page 1 and the load-more indicator otherwise.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

        });
    }

}
