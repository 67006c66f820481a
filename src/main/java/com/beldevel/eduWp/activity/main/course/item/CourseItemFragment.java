/*
 * Shows one group's course packages in a two-column grid, loaded from the server one page at a
 * time through a pull-to-refresh layout. getInstance stores group_id in the arguments, and
 * onCreate reads it back. setData wires the scroll view, the refresh layout, its listener and the
 * adapter before any load starts. A refresh resets page to 1, and a load-more moves page forward;
 * both call getList. Its callbacks replace or append the adapter's list, close the matching
 * refresh or load animation, and step page back when a later page fails. Tapping an item opens the
 * detail screen with that item's id.
 */
package com.beldevel.eduWp.activity.main.course.item;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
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
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class CourseItemFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_data_bottom)
    LinearLayout layout_data_bottom;

    /**
     * Raw adapter whose items are GoodsListBean.GoodsBean, which is why the click handler casts
     * the result of getItem.
     */
    CanRVAdapter adapter;

    /**
     * 1-based page number that is sent to the server. The refresh listener and the getList
     * callbacks share it, and a failed later page moves it back by one, so the next load-more asks
     * for the same page again.
     */
    private int page = 1;

    /**
     * Stays 0 when the fragment has no arguments or the key is missing. 0 and positive ids start
     * loading in different methods.
     */
    private int group_id;

    /**
     * The id goes into the arguments bundle rather than a field, so onCreate can read it even when
     * the system recreates the fragment.
     */
    public static CourseItemFragment getInstance(int group_id) {
        CourseItemFragment courseItemFragment = new CourseItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("group_id", group_id);
        courseItemFragment.setArguments(bundle);
        return courseItemFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_item;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Read before super.onCreate, so group_id is already set while the superclass's onCreate
        // runs.
        group_id = bundle != null ? bundle.getInt("group_id", 0) : 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void setData() {
        // The listener and the adapter must exist before startRefresh is called here, because
        // onRefresh calls getList, which writes into adapter.
        initScroll();
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();

        // Only group 0 starts loading here, and only while isLoadOver is false. Positive ids start
        // in lazyLoad instead.
        if (group_id == 0 && !isLoadOver) {
//            模拟刷新
            refreshLayout.startRefresh();
        }


    }

    @Override
    protected void lazyLoad() {
//            模拟刷新
        if (group_id > 0) {
            refreshLayout.startRefresh();
        }
    }


    public void initScroll() {
        // The three switches always change together. At scrollY 0 refresh, overscroll and nested
        // scrolling are all on; at any positive scrollY, such as 1, all three are off.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Pull-to-refresh only while scrolled to the top
            if (scrollY <= 0) {
                refreshLayout.setNestedScrollingEnabled(true);
                refreshLayout.setEnableOverScroll(true);
                refreshLayout.setEnableRefresh(true);
            } else {
                refreshLayout.setNestedScrollingEnabled(false);
                refreshLayout.setEnableOverScroll(false);
                refreshLayout.setEnableRefresh(false);
            }

        });
    }

    public void initRefreshLayout() {

        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOverScrollRefreshShow(false);
        // Load-more is triggered automatically near the bottom, using the LoadingView footer
        // installed above.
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
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Re-enabling load-more is needed because an empty later page turns it off in
                // getList. Without this, a refreshed list could never page again.
                page = 1;
                refreshLayout.setEnableLoadmore(true);
                getList();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // page only advances when isLoadOver is false, so nothing is requested past that
                // point.
                if (!isLoadOver) {
                    page++;
                    getList();
                }
            }
        });
    }

    public void setRecyclerView() {
        // Lays the list out as a grid of two columns.
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 2, 15, 15, 15);

        adapter = new CanRVAdapter<GoodsListBean.GoodsBean>(mRecyclerView, R.layout.item_course_item_vertical) {

            @Override
            protected void setView(CanHolderHelper helper, int position, GoodsListBean.GoodsBean data) {

                // The sale count is converted to text and placed into the sign_over_person_number
                // format string.
                helper.setText(R.id.item_count,
                        String.format(getTxtString(R.string.sign_over_person_number), String.valueOf(data.getInit_sale_num())));
                helper.setText(R.id.item_title, data.getName());
                helper.setText(R.id.item_price, data.getPrice());
                ImageView imageView = helper.getView(R.id.item_img);
                GlideUtils.loadImg(activity, data.getCover(), R.mipmap.ic_default_1, R.mipmap.ic_default_1, imageView);
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Clicks are registered on the child view R.id.item, so they arrive in
                // onItemChildClick and not in an item-click callback.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {

            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                GoodsListBean.GoodsBean goodsBean = (GoodsListBean.GoodsBean) adapter.getItem(position);
                CourseGoldActivity.activityTo(activity, goodsBean.getId());
            }

        });

    }

    /**
     * Posts page, group_id, the user's subject id as cate_id and a fixed type of "pack". How the
     * result is merged depends on whether page is 1 (replace) or later (append).
     */
    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("group_id", String.valueOf(group_id));
        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        map.put("type", "pack");

        okHttpHelper.requestPost("https://api-app.edu-portal.example/v1/goods/lists", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // A network error on page 1 ends the refresh. On a later page it ends load-more
                // and steps page back; for example, a failed load of page 3 leaves page at 2, so
                // the next load-more asks for 3 again.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
                setNoNet(layout_no_data, txt_no_data);
            }

            @Override
            public void response(String result) {

                GoodsListBean goodsListBean = MGson.newGson().fromJson(result, GoodsListBean.class);
                if (goodsListBean.getCode() == 0) {
                    if (page == 1) {
                        // A null or empty first page clears the adapter before setList, so stale
                        // items from the previous group load do not remain.
                        if (goodsListBean.getData() == null || goodsListBean.getData().size() == 0) {
                            adapter.clear();
                        }
                        adapter.setList(goodsListBean.getData());
                        layout_data_bottom.setVisibility(View.GONE);
                    } else {
                        // An empty later page counts as the end of the list: the bottom marker is
                        // shown and load-more stays off until the next refresh turns it on.
                        if (goodsListBean.getData() == null || goodsListBean.getData().size() == 0) {
                            layout_data_bottom.setVisibility(View.VISIBLE);
                            refreshLayout.setEnableLoadmore(false);
                        } else {
                            adapter.addMoreList(goodsListBean.getData());
                            layout_data_bottom.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A nonzero code leaves the list unchanged and only shows the server's
                    // message.
                    T.showShort(activity, CodeUtil.getErrorMsg(goodsListBean.getCode(), goodsListBean.getMsg()));
                }
                // Runs after every response, success or not, so the empty-state view always
                // follows the adapter's current item count.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_data), R.mipmap.ic_no_data_1, adapter.getItemCount());
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    // page is stepped back only on an error code. An empty later page keeps its
                    // number: if page 2 comes back empty, page stays 2 and load-more is off, and a
                    // refresh later resets page to 1.
                    if (goodsListBean.getCode() != 0) {
                        page--;
                    }
                }
            }
        });
    }
}
