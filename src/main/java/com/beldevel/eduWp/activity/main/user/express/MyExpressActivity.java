/*
 * Shows a pull-to-refresh list of parcel orders loaded from the express list endpoint, and opens a
 * detail screen when a row's detail link is tapped. setData builds the refresh header and footer,
 * registers the refresh listener, creates the adapter and then starts a refresh. That refresh
 * reaches getList through onRefresh. getList posts an empty parameter map, parses the body into
 * ExpressListBean and replaces the adapter contents. The shared adapter field is read by both the
 * row click handler and the response callback, so it must exist before the first request returns.
 */
package com.beldevel.eduWp.activity.main.user.express;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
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
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.ExpressListBean;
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

/**
 * 我的 快递
 */
public class MyExpressActivity extends BaseActivity {

    /**
     * Opens this screen with the zoom transition; no extras are passed because the whole list
     * comes from the server.
     */
    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, MyExpressActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Assigned in setRecyclerView; getList's response writes into it, which is why setData builds
     * the list before starting the refresh.
     */
    CanRVAdapter adapter;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    //无网络
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.acty_default;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.mine_express);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * Order matters: the listener and adapter must be in place before startRefresh, because the
     * refresh callback runs getList, and getList's response touches the adapter.
     */
    @Override
    protected void setData() {
        layout.setBackgroundColor(getTxtColor(R.color.background));
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        refreshLayout.startRefresh();
    }


    /**
     * With auto load-more on, scrolling to the bottom fires onLoadMore without a pull; overscroll
     * refresh display is turned off.
     */
    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(activity);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setAutoLoadMore(true);
    }


    /**
     * The two pulling callbacks only defer to the base adapter; both refresh and load-more end in
     * the same getList call.
     */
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
                getList();
            }

            // Load-more sends the same parameterless request as a refresh, and the response
            // replaces the list through setList rather than appending to it.
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getList();
            }
        });
    }


    /**
     * Rows use a vertical layout; only the detail text view in each row is registered for clicks,
     * so taps elsewhere on a row do nothing.
     */
    private void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<ExpressListBean.DataBean>(mRecyclerView, R.layout.item_express) {
            @Override
            protected void setView(CanHolderHelper helper, int i, ExpressListBean.DataBean bean) {
                GlideUtils.loadImg(activity, bean.getGoods_image(), helper.getImageView(R.id.iv_goods_cover));
                // addtime is scaled from seconds to milliseconds as a long, so 3,000,000 seconds
                // becomes 3,000,000,000 ms, which is above the int maximum of 2,147,483,647,
                // without overflowing.
                helper.setText(R.id.tv_order_time, new StringBuffer().append("下单时间：").append(StringUtils.formatDate(bean.getAddtime() * 1000L)).toString())
                        .setText(R.id.tv_goods_name, bean.getGoods_name());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.tv_express_detail);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                // The clicked position indexes the adapter's current list, and only the item id is
                // handed to the detail screen.
                ExpressListBean.DataBean itemData = (ExpressListBean.DataBean) adapter.getItem(position);
                ExpressDetailActivity.activityTo(activity, itemData.getId());
            }
        });
    }

    private void getList() {
        Map<String, String> map = new HashMap<>();
        okHttpHelper.requestPost("https://api-app.edu-app.example/v1/express/lists", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            // Either a refresh or a load-more may have started this request, so both indicators
            // are stopped before the no-network view is shown.
            @Override
            public void error() {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                setNoNet(layout_no_data, txt_no_data);
            }

            @Override
            public void response(String body) {
                ExpressListBean mData = MGson.newGson().fromJson(body, ExpressListBean.class);
                if (mData.getCode() == 0) {
                    // A null or empty list clears the old rows; a non-null list, empty ones
                    // included, then replaces them.
                    if (mData.getData() == null || mData.getData().size() == 0) {
                        adapter.clear();
                    }
                    if (mData.getData() != null) {
                        adapter.setList(mData.getData());
                    }
                } else {
                    // On a non-zero code the list is left as it was, so the empty-state check
                    // below counts the rows from earlier.
                    T.showShort(activity, CodeUtil.getErrorMsg(mData.getCode(), mData.getMsg()));
                }
                // The empty-state view is chosen from the adapter's row count after the update;
                // zero rows show the no-express message and image.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_express), R.mipmap.ic_no_data_8, adapter.getItemCount());
                // Both indicators are finished on every parsed response, because the same callback
                // serves refresh and load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

}
