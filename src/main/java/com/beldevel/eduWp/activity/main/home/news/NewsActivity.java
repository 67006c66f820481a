/*
 * Shows a paged list of news items for the user's current subject in a pull-to-refresh
 * RecyclerView, and opens a tapped item in a web screen. setData builds the refresh header and
 * footer, installs the refresh listener and the adapter, then starts a refresh. The listener sets
 * the shared page field and calls getList: page is reset to 1 on refresh and incremented on
 * load-more. getList's callbacks fill or extend the adapter, update the empty or no-network view,
 * finish the matching animation and step page back after a failed later page.
 */
package com.beldevel.eduWp.activity.main.home.news;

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
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.NewsBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class NewsActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in setRecyclerView and read by getList's callbacks and the click listener, so it
     * must exist before the first refresh.
     */
    CanRVAdapter adapter;

    /**
     * One-based page number sent with each request; 1 means the list is being replaced, and any
     * higher value means rows are appended.
     */
    private int page = 1;

    public static void activityTo(Activity activity) {
        activity.startActivity(new Intent(activity, NewsActivity.class));
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.exam_news);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_default;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void setData() {
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        // Must run after the listener and adapter are set, because starting a refresh calls
        // onRefresh, which requests page 1 and writes into the adapter.
        refreshLayout.startRefresh();
    }

    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView footerView = new LoadingView(activity);
        refreshLayout.setBottomView(footerView);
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
                // A pull-down always restarts from the first page, so the response replaces the
                // whole list.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Advanced before the request. It is rolled back when the request fails, but not
                // when it returns nothing.
                page++;
                getList();
            }
        });
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        // Each row binds a NewsBean.DataBean to item_news: an image with a placeholder, the title
        // and the formatted time.
        adapter = new CanRVAdapter<NewsBean.DataBean>(mRecyclerView, R.layout.item_news) {
            @Override
            protected void setView(CanHolderHelper helper, int position, NewsBean.DataBean bean) {
                GlideUtils.loadImg(activity, bean.getImg(), R.mipmap.ic_default_2, R.mipmap.ic_default_2, (ImageView) helper.getView(R.id.item_img));
                helper.setText(R.id.item_title, bean.getTitle());
                // addtime is multiplied by 1000 before formatDate, so a value of 12 is passed as
                // 12000.
                helper.setText(R.id.item_time, StringUtils.formatDate(bean.getAddtime() * 1000));
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int i) {
                super.onItemChildClick(view, i);
                NewsBean.DataBean dataBean = (NewsBean.DataBean) adapter.getItem(i);

                // Uses href only when it is non-null and contains "http"; otherwise content is
                // passed as the URL, so an empty href falls back to content.
                String url = (dataBean.getHref() != null && dataBean.getHref().contains("http")) ? dataBean.getHref() : dataBean.getContent();
                WebActivity.activityTo(activity,
                        url,
                        dataBean.getTitle());
            }
        });

    }

    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // The logged-in user's subject id selects which category the server returns.
        map.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        map.put("source", "1");
        okHttpHelper.requestPost("https://api-app.example/v1/common/news", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // Closes whichever animation started this request: page 1 came from a refresh, and
                // later pages came from load-more.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else
                    refreshLayout.finishLoadmore();
                // Steps back after a failed later page so the next load-more retries it. For
                // example, if page 3 fails, page returns to 2 and the next load-more asks for 3
                // again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                setNoNet(layout_no_data, txt_no_data);
            }

            @Override
            public void response(String response) {

                NewsBean newsBean = MGson.newGson().fromJson(response, NewsBean.class);

                // Code 0 is success; any other code shows the server's error text through CodeUtil
                // and leaves the adapter unchanged.
                if (newsBean.getCode() == 0) {
                    if (page == 1) {
                        // An empty or missing first page clears the adapter before setList is
                        // called with the same data.
                        if (newsBean.getData() == null || newsBean.getData().size() == 0) {
                            adapter.clear();
                        }
                        adapter.setList(newsBean.getData());
                    } else {
                        if (newsBean.getData() != null && newsBean.getData().size() != 0)
                            adapter.addMoreList(newsBean.getData());
                        else {
                            T.showShort(NewsActivity.this.activity, "暂无更多");
                        }
                    }

                } else {
                    T.showShort(NewsActivity.this.activity, CodeUtil.getErrorMsg(newsBean.getCode(), newsBean.getMsg()));

                }
                // Runs after the adapter changes, so the empty-state view is decided from the rows
                // actually shown, including rows kept from earlier pages.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_message), R.mipmap.ic_no_data_4, adapter.getItemCount());

                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else
                    refreshLayout.finishLoadmore();
                // A non-zero code on a later page rolls page back, the same way a network error
                // does, so the next load-more retries that page.
                if (newsBean.getCode() != 0 && page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    protected void initData() {

    }
}
