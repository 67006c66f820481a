/*
 * Shows the course search results as a paged, pull-to-refresh grid and opens a course detail
 * screen when an item is tapped. setData wires the refresh header and footer, the refresh listener
 * and the adapter. Pull-down, auto load-more and refresh() all set the shared page counter and
 * call getList. getList posts the search and, in its callback, replaces or extends the adapter
 * list, shows the empty or no-network view, and ends the refresh or load-more animation. When a
 * load-more request fails, the callback moves page back so the next attempt asks for the same page
 * again.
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
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.GoodsListBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.data.UserInfo;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class SearchCourseFragment extends BaseFragment {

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
     * One-based page number that getList sends. It is reset to 1 on refresh, incremented before
     * each load-more, and decremented in the callback when that load-more fails.
     */
    private int page = 1;

    public static SearchCourseFragment getInstance(){
        SearchCourseFragment fragment = new SearchCourseFragment();
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setData() {
        // The refresh views and listener must be in place before the adapter exists; getList only
        // runs later, from a refresh, a load-more or refresh(), so the adapter is set by the time
        // a response arrives.
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
    }

    @Override
    protected int getLayoutId() {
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
                // The page is advanced before the request; error() or a non-zero response code
                // undoes it, so a failed page 3 leaves page at 2 and the next load-more asks for 3
                // again.
                page++;
                getList();
            }
        });
    }

    /**
     * Same effect as a pull-down but callable from outside, for example when the search keyword
     * changes; it does not show the header animation.
     */
    public void refresh() {
        page = 1;
        getList();
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 2, 15, 15, 15);
        adapter = new CanRVAdapter<GoodsListBean.GoodsBean>(mRecyclerView, R.layout.item_course_item_vertical) {
            @Override
            protected void setView(CanHolderHelper helper, int i, GoodsListBean.GoodsBean bean) {

                // The sale count is turned into a string and put into the resource's format
                // pattern.
                helper.setText(R.id.item_count, String.format(getTxtString(R.string.sign_over_person_number),
                        String.valueOf(bean.getInit_sale_num())));

                helper.setText(R.id.item_title, bean.getName());
                helper.setText(R.id.item_price, bean.getPrice());

                GlideUtils.loadImg(activity, bean.getCover(), R.mipmap.ic_default_1, R.mipmap.ic_default_1, (ImageView) helper.getView(R.id.item_img));

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only taps on the R.id.item child reach onItemChildClick below.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {

            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // The adapter list is typed as GoodsBean, so the cast holds. The bean's id selects
                // the course opened in CourseGoldActivity.
                GoodsListBean.GoodsBean bean = (GoodsListBean.GoodsBean) adapter.getItem(position);
                CourseGoldActivity.activityTo(activity, bean.getId());

            }

        });

    }

    /**
     * Builds the request from the current page, the user's subject id and the keyword held in
     * SearchActivity.keyword at call time. group_id is always sent as 0 and type as "pack".
     */
    public void getList(){
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("group_id", String.valueOf(0));
        params.put("cate_id", String.valueOf(UserInfo.getDefaultInstant(activity).getSubjectId()));
        params.put("type", "pack");
        params.put("keyword", SearchActivity.keyword);


        okHttpHelper.requestPost("https://api.app.example/v1/goods/lists", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // On page 1 only the refresh header is closed. On a later page the footer is
                // closed and page is rolled back so the failed page can be requested again.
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
                hideLoading();
                // The response is parsed before the code is checked, so the whole body must match
                // GoodsListBean.
                GoodsListBean bean = MGson.newGson().fromJson(response, GoodsListBean.class);
                if (bean.getCode() == 0) {
                    if (page == 1) {
                        // An empty or null first page clears the adapter first, so stale results
                        // from an earlier keyword do not stay on screen.
                        if(bean.getData()==null||bean.getData().size()==0)
                            adapter.clear();
                        adapter.setList(bean.getData());
                    } else {
                        // The next page is appended as received; an empty page adds nothing and
                        // leaves page advanced.
                        adapter.addMoreList(bean.getData());

                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                // The empty-result view is chosen from the adapter's item count after the update,
                // so it also shows when an error code leaves the list empty.
                setNoData(layout_no_data,txt_no_data,getTxtString(R.string.no_search),R.mipmap.ic_no_data_5,adapter.getItemCount());
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    // Only a non-zero code rolls the page back. A successful but empty page keeps
                    // the incremented value.
                    if (bean.getCode() != 0) {
                        page--;
                    }
                }


            }
        });

    }
}
