/*
 * Shows a paged, pull-to-refresh list of orders fetched with a fixed status filter. Each row can
 * open the order's detail screen or start buying the course again. setData wires the refresh
 * header and footer, the refresh listener and the adapter, in that order, and lazyLoad then starts
 * a refresh. The refresh listener and the request callbacks share the page field: the listener
 * sets or advances it, getList sends it, and the callbacks read it to choose between replacing and
 * appending rows, or step it back when a request fails.
 */
package com.beldevel.eduWp.activity.main.user.mine.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.beldevel.eduWp.bean.OrderBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;
import java.util.Map;

public class OrderExpiredFragment extends BaseFragment {


    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * The title comes from the arguments bundle and is passed on to the detail screen. It stays
     * empty when there are no arguments or no title key.
     */
    private String title = "";
    CanRVAdapter adapter;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    /**
     * The 1-based page number of the latest request. The response callbacks read it after the
     * request returns.
     */
    private int page = 1;

    /**
     * The title is stored in the arguments bundle instead of a field, so it is still available
     * when the system re-creates the fragment.
     */
    public static OrderExpiredFragment getInstance(String title) {

        OrderExpiredFragment sf = new OrderExpiredFragment();

        Bundle b = new Bundle();

        b.putString("title", title);

        sf.setArguments(b);

        return sf;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the arguments hold no title, the default keeps title as an empty string, never
            // null.
            title = bundle.getString("title", "");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

        super.initData();

    }

    @Override
    protected void setData() {

        // The refresh layout and its listener are set up before the adapter is created. Any
        // getList response later relies on the adapter field being non-null.
        initRefreshLayout();

        setRefreshLayout();

        setRecyclerView();
    }

    public void initRefreshLayout() {

        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);

        // Auto load-more calls onLoadMore when the list is scrolled to its end, with no pull
        // needed.
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setAutoLoadMore(true);// 設置自動加載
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
                // A refresh always restarts at page 1, so the response replaces the rows instead
                // of adding to them.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request and stepped back only when the request
                // fails. After an empty load, the next load-more asks for the page after it.
                page++;
                getList();
            }
        });

    }

    public void setRecyclerView() {

        RecyclerViewHelp.setVertical(activity,mRecyclerView);

        adapter = new CanRVAdapter<OrderBean.DataBean.ListBean>(mRecyclerView, R.layout.item_order) {

            @Override
            protected void setView(CanHolderHelper helper, int position, OrderBean.DataBean.ListBean item) {

                // Only the last row shows layout_bottom. For example, with 5 items only position 4
                // shows it. Rows are recycled, so both branches set the visibility explicitly.
                if (position == adapter.getItemCount() - 1) {
                    helper.setVisibility(R.id.layout_bottom, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.layout_bottom, View.GONE);
                }
                // The row layout has several order-state sections. This list shows only the
                // expired one and also hides the count.
                helper.setVisibility(R.id.layout_order_pay_success, View.GONE);
                helper.setVisibility(R.id.layout_order_pay_unpaid, View.GONE);
                helper.setVisibility(R.id.layout_order_expired, View.VISIBLE);
                helper.setVisibility(R.id.item_count, View.GONE);

                // The order_no string is a format pattern, and the order's sn fills its
                // placeholder.
                helper.setText(R.id.item_sn, String.format(getTxtString(R.string.order_no), item.getSn()));

                GlideUtils.loadImg(activity, item.getImage(), R.mipmap.ic_default_2, R.mipmap.ic_default_2, (ImageView) helper.getView(R.id.item_img));

                helper.setText(R.id.item_name, item.getName());

                helper.setText(R.id.item_sku, item.getSku_name());

                helper.setText(R.id.item_pay_money, "￥" + item.getAmount());
                helper.setText(R.id.txt_pay_status, "课程金额：");

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Clicks on the whole row and on the buy-again button both reach onItemChildClick,
                // which tells them apart by view id.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.btn_buy_again);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {

            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                final OrderBean.DataBean.ListBean info = (OrderBean.DataBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item:
                        OrderDetailCompleteActivity.activityTo(activity, title, info.getSn());
                        break;
                    case R.id.btn_buy_again:
                        CourseGoldActivity.activityTo(activity, info.getGoods_id());
                        break;
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

        // startRefresh triggers onRefresh, so the first load takes the same path as a manual pull:
        // page 1, then getList.
        refreshLayout.startRefresh();
    }

    public void getList() {

        Map<String, String> param = new HashMap<>();
        // The page is sent as a decimal string together with a fixed status value.
        param.put("page", String.valueOf(page));
        param.put("status", "4");

        okHttpHelper.requestPost("https://api-app.example/v1/orders", param, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String responseBody) {
                OrderBean bean = MGson.newGson().fromJson(responseBody, OrderBean.class);

                // A code of 0 means success. Any other code only shows a message built by
                // CodeUtil, and the list is left unchanged.
                if (bean.getCode() == 0) {
                    if (page == 1) {
                        // An empty first page clears the old rows before setList runs, so earlier
                        // results don't stay on screen.
                        if (bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            adapter.clear();
                        }
                        adapter.setList(bean.getData().getLists());

                    } else {
                        // An empty later page keeps the current rows and only shows a short "no
                        // more" toast.
                        if (bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            T.showShort(activity, "暂无更多");
                        } else {
                            adapter.addMoreList(bean.getData().getLists());
                        }

                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }

                // The empty-state view is updated from the adapter's row count after every
                // response, whether it succeeded or not.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_data), R.mipmap.ic_no_data_1, adapter.getItemCount());


                // The page value decides which loading animation to end. For example, if page 3
                // returns a nonzero code, load-more ends and page drops to 2, so the next
                // load-more asks for page 3 again.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    if (bean.getCode() != 0) {
                        page--;
                    }
                }
            }

            @Override
            public void error() {
                // On a network failure, a failed load-more always steps the page back. A failed
                // refresh leaves it at 1. The no-network state is shown in both cases.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }

                setNoNet(layout_no_data, txt_no_data);

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected String setTitle() {
        return null;
    }
}
