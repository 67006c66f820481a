/*
 * Shows free live lesson search results as a paged, pull-to-refresh grid and opens the live lesson
 * screen for a tapped item. setData installs the refresh header and footer, the listener and the
 * adapter. Refresh, load-more and refresh() all adjust the shared page counter and call getList.
 * getList sends a GET request and, in its callback, replaces or appends adapter data, shows the
 * empty or no-network view, closes the refresh animation, and rolls the page back after a failed
 * load-more. Each cell's time label and button depend on the lesson's status and booking flag.
 */
package com.beldevel.eduWp.activity.main.user.search;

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
import com.beldevel.eduWp.activity.main.home.detail.CourseLiveActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.FreeLiveBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class SearchLiveFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    CanRVAdapter adapter;

    /**
     * One-based page number sent by getList. It is reset on refresh, incremented before load-more,
     * and decremented again when a load-more fails.
     */
    private int page = 1;

    public static SearchLiveFragment getInstance(){
       SearchLiveFragment fragment = new SearchLiveFragment();
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setData() {
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as the course search fragment, so both share the view ids bound by
        // the view-binding class.
        return R.layout.fragment_search_course;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    public void initRefreshLayout() {
        WpRefreshView header = new WpRefreshView(activity);
        refreshLayout.setHeaderView(header);

        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
        //是否越界刷新
        refreshLayout.setOverScrollRefreshShow(false);
        //开启自动下载更多
        refreshLayout.setAutoLoadMore(true);
    }

    public void setRefreshLayout() {

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);
                //下拉释放
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);
                //下拉
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //下拉刷新
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                getList();
            }
        });
    }

    public void refresh() {
        page = 1;
        getList();
    }

    public void setRecyclerView() {

        RecyclerViewHelp.setGrid(activity, mRecyclerView, 2, 15, 15, 15);
        adapter = new CanRVAdapter<FreeLiveBean.DataBean>(mRecyclerView, R.layout.item_free_online_new) {
            @Override
            protected void setView(CanHolderHelper helper, int i, FreeLiveBean.DataBean bean) {


                // init_book_num is handed straight to the format pattern, so that pattern's
                // placeholder must accept its type.
                helper.setText(R.id.item_count, String.format(getTxtString(R.string.subscribe_over_person_number), bean.getInit_book_num()));
                GlideUtils.loadImg(activity, bean.getCover(), R.mipmap.ic_default_1, R.mipmap.ic_default_1, (ImageView) helper.getView(R.id.item_img));
                helper.setText(R.id.item_title, bean.getName());
                helper.setText(R.id.item_teacher, "讲师：" + bean.getTeacher_name());


                // Status 2 shows the recorded duration and a grey "已结束" button. Any other status
                // shows the start time and a button that depends on the booking flag.
                if (bean.getStatus() == 2) {
                    helper.setText(R.id.item_time, StringUtils.gennerTimeMinuteNew(bean.getVod_duration()));
                    helper.setText(R.id.btn_free_online, "已结束");
                    helper.setBackgroundRes(R.id.btn_free_online, R.drawable.shape_solid_gray_radius_21);
                } else {
                    // beg_time is multiplied by the long 1000L to turn seconds into milliseconds.
                    // An int product would overflow for any value above 2,147,483.
                    helper.setText(R.id.item_time, StringUtils.formatDate(bean.getBeg_time() * 1000L));
                    // is_book 0 shows the yellow subscribe button; any other value shows the grey
                    // already-subscribed text.
                    if (bean.getIs_book() == 0) {
                        helper.setText(R.id.btn_free_online, getText(R.string.ready_subscribe));
                        helper.setBackgroundRes(R.id.btn_free_online, R.drawable.shape_solid_yellow_radius_21);
                    } else {
                        helper.setText(R.id.btn_free_online, getText(R.string.online_subscribe_over));
                        helper.setBackgroundRes(R.id.btn_free_online, R.drawable.shape_solid_gray_radius_21);
                    }
                }

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {

            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                FreeLiveBean.DataBean bean = (FreeLiveBean.DataBean) adapter.getItem(position);
                // Only R.id.item is registered as a clickable child, so this is the only case that
                // can arrive.
                switch (view.getId()) {
                    case R.id.item:
                        // Passes the lesson's ids, status, channel and vid to CourseLiveActivity,
                        // with an empty string in the third argument.
                        CourseLiveActivity.activityTo(activity,bean.getLesson_id(),bean.getGoods_id(),"",bean.getStatus(),bean.getChannel_id(),bean.getVid());
                        break;
                }
            }

        });

    }

    public void getList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Filters by the subject id from mUserInfo and the keyword held in SearchActivity.keyword
        // when the request is built.
        params.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        params.put("keyword", SearchActivity.keyword);

        okHttpHelper.requestGet("https://api.app.example/v1/freelive", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // On page 1 only the header is closed. On a later page the footer is closed and
                // page is decremented so the same page is requested on the next load-more.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
                setNoNet(layout_no_data,txt_no_data);
            }

            @Override
            public void response(String response) {
                FreeLiveBean bean = MGson.newGson().fromJson(response, FreeLiveBean.class);
                if (bean.getCode() == 0) {
                    if (page == 1) {
                        // An empty first page clears old results before setList, so a new keyword
                        // with no hits leaves an empty grid.
                        if(bean.getData()==null||bean.getData().size()==0)
                            adapter.clear();
                        adapter.setList(bean.getData());
                    } else {
                        // An empty later page shows a "暂无更多" toast and keeps the list as it is.
                        // page stays advanced, so the next load-more asks for the page after it.
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            T.showShort(activity, "暂无更多");
                        } else {
                            adapter.addMoreList(bean.getData());
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                // The empty view follows the adapter's item count after this response, including
                // when an error code left it empty.
                setNoData(layout_no_data,txt_no_data,getTxtString(R.string.no_search),R.mipmap.ic_no_data_5,adapter.getItemCount());
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    // Only a non-zero code undoes the load-more increment.
                    if (bean.getCode() != 0) {
                        page--;
                    }
                }
            }
        });

    }
}
