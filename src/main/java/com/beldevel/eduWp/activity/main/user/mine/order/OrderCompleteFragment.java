/*
 * Lists orders fetched with status 3 in a paged pull-to-refresh RecyclerView, and opens an order's
 * detail or course screen when a row is tapped. setData installs the refresh header and footer,
 * the refresh listener and the adapter, then may start a refresh. onRefresh and onLoadMore set the
 * shared page counter and call getList; its callback replaces or appends rows and closes whichever
 * indicator page points at. An EventBus event with tag 18 reloads from page 1; registration
 * happens in initData and unregistration in onDestroy.
 */
package com.beldevel.eduWp.activity.main.user.mine.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.OrderBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCompleteFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreate and forwarded to OrderDetailCompleteActivity; it falls
     * back to the empty string when there are no arguments or no key.
     */
    private String title = "";
    /**
     * 1-based page that getList requests. Refresh and the event set it to 1, load-more increments
     * it, and a failed load-more steps it back, so a failed page 3 leaves 2 and the next load-more
     * retries page 3.
     */
    private int page = 1;

    /**
     * The title goes into the arguments bundle rather than a field so that it is restored when the
     * system re-creates the fragment.
     */
    public static OrderCompleteFragment getInstance(String title) {
        OrderCompleteFragment f = new OrderCompleteFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        f.setArguments(b);
        return f;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        title = args != null ? args.getString("title", "") : "";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it the bus would keep a reference to
        // this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so getList is started there. Only tag 18 reloads from page 1;
     * any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        if (eventBusBean.getTag() == 18) {
            page = 1;
            getList();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Must run before a tag 18 event is posted, or this fragment will not receive it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData() {
        // Order matters: the header, footer, listener and adapter must all exist before
        // startRefresh, because the load that follows writes into adapter and the refresh
        // indicators.
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        // The initial load starts only while the inherited isLoadOver flag is false.
        if (!isLoadOver) {
            refreshLayout.startRefresh();
        }
    }

    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOverScrollRefreshShow(false);
        // With auto load-more on, reaching the bottom of the list triggers onLoadMore.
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
                // A pull-down always restarts from the first page, so the response replaces the
                // rows instead of appending to them.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Incremented before the request is sent; error() undoes this when the request
                // fails.
                page++;
                getList();
            }
        });
    }

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Raw type; its rows are OrderBean.DataBean.ListBean and are cast back to that type in the
     * click listener.
     */
    CanRVAdapter adapter;

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<OrderBean.DataBean.ListBean>(mRecyclerView, R.layout.item_order) {
            @Override
            protected void setView(CanHolderHelper mHolderHelper, int position, OrderBean.DataBean.ListBean item) {
                // layout_bottom is shown only on the last row: with 5 rows, position 4 shows it
                // and positions 0 to 3 hide it. Recycled holders need both branches.
                if (position == adapter.getItemCount() - 1) {
                    mHolderHelper.setVisibility(R.id.layout_bottom, View.VISIBLE);
                } else {
                    mHolderHelper.setVisibility(R.id.layout_bottom, View.GONE);
                }
                // Every row in this list uses the success layout, with the unpaid block and the
                // count hidden.
                mHolderHelper.setVisibility(R.id.layout_order_pay_success, View.VISIBLE);
                mHolderHelper.setVisibility(R.id.layout_order_pay_unpaid, View.GONE);
                mHolderHelper.setVisibility(R.id.item_count, View.GONE);
                mHolderHelper.setText(R.id.item_sn, String.format(getTxtString(R.string.order_no), item.getSn()));
                GlideUtils.loadImg(activity, item.getImage(), R.mipmap.ic_default_2, R.mipmap.ic_default_2, ((ImageView) mHolderHelper.getView(R.id.item_img)));
                mHolderHelper.setText(R.id.item_name, item.getName());
                mHolderHelper.setText(R.id.item_sku, item.getSku_name());

                mHolderHelper.setText(R.id.item_pay_money, "￥" + item.getAmount());
                // 1000L forces long arithmetic, so a value of 2000000000 becomes 2000000000000 and
                // does not overflow int. The space in the formatted text is replaced with a
                // newline, which splits it over two lines.
                mHolderHelper.setText(R.id.item_pay_time, StringUtils.formatDate(item.getPay_time() * 1000L).replace(" ", "\n"));
            }

            @Override
            protected void setItemListener(CanHolderHelper mHolderHelper) {
                // Only the whole row and the study button report clicks; onItemChildClick tells
                // them apart by view id.
                mHolderHelper.setItemChildClickListener(R.id.item);
                mHolderHelper.setItemChildClickListener(R.id.btn_study);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                OrderBean.DataBean.ListBean item = (OrderBean.DataBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item:
                        OrderDetailCompleteActivity.activityTo(activity, title, item.getSn());
                        break;
                    case R.id.btn_study:
                        CourseGoldActivity.activityTo(activity, item.getGoods_id(), 1);
                        break;
                }
            }
        });
    }

    public void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // Status 3 is sent with every request; only page changes between calls.
        map.put("status", "3");

        okHttpHelper.requestPost("https://api.example/v1/orders", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // Closes the header on page 1 and the footer on later pages. A load-more also
                // undoes its increment, so the same page is requested next time.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
                setNoNet(layout_no_data, txt_no_data);
            }

            @Override
            public void response(String json) {
                OrderBean bean = MGson.newGson().fromJson(json, OrderBean.class);
                if (bean.getCode() == 0) {
                    // Page 1 replaces the list. A null or empty result clears the adapter first,
                    // then setList receives that same null or empty list.
                    if (page == 1) {
                        if (bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            adapter.clear();
                        }
                        adapter.setList(bean.getData().getLists());
                    } else {
                        // Later pages append only a non-empty result. An empty page shows a toast
                        // and leaves the rows as they are, and page is not rolled back, so the
                        // next load-more asks for the page after it.
                        if (bean.getData().getLists() != null && bean.getData().getLists().size() != 0) {
                            adapter.addMoreList(bean.getData().getLists());

                        } else {
                            T.showShort(activity, "暂无更多");
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }

                // Runs for zero and nonzero codes alike. The current row count is passed so the
                // inherited setNoData can decide whether to show the empty view.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_data), R.mipmap.ic_no_data_1, adapter.getItemCount());
                // Closes the indicator matching the request that just finished, chosen from page.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }
}
