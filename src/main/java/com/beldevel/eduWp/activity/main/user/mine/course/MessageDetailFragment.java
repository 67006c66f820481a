/*
 * Shows a paged list of the user's saved news items, with pull-to-refresh and automatic load-more,
 * and lets the user open an item or remove it from favorites. setData installs the refresh header
 * and footer, the refresh listener and the adapter. lazyLoad then starts a refresh, whose
 * onRefresh resets page to 1 and calls getList. The page field is shared by the refresh listener
 * and the getList callbacks: it decides whether a response replaces or extends the list, and which
 * refresh animation gets finished. A long-click asks for confirmation and then posts a cancel
 * request, which removes the row and posts an event on success.
 */
package com.beldevel.eduWp.activity.main.user.mine.course;

import android.app.Dialog;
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
import com.beldevel.eduWp.activity.web.NewsActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.MyNewsBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MessageDetailFragment extends BaseFragment {


    /**
     * Creates a fragment with no arguments; all of its data is fetched later through getList.
     */
    public static MessageDetailFragment getInstance() {
        MessageDetailFragment fragment = new MessageDetailFragment();
        return fragment;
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
     * Holds the list rows. Item clicks and collect read items back by adapter position, so the
     * adapter must be created in setRecyclerView before any request completes.
     */
    CanRVAdapter adapter;

    /**
     * One-based page number sent to the server. onRefresh resets it to 1, onLoadMore increments
     * it, and a failed load-more decrements it again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_news;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void setData() {
        // Order matters: the header and footer views are installed before the listener, and the
        // adapter exists before lazyLoad triggers the first request.
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
    }

    @Override
    protected void lazyLoad() {
        // Starts the refresh, which goes through onRefresh, so the first page loads along the same
        // path as a manual pull.
        refreshLayout.startRefresh();
    }

    /**
     * 刷新布局
     */
    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setAutoLoadMore(true);
    }

    public void setRefreshLayout() {
        //刷新设置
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
                // A refresh always restarts at the first page, so getList replaces the adapter
                // contents instead of appending to them.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request. If the request fails, error() steps it
                // back so the next load-more asks for the same page again.
                page++;
                getList();
            }
        });

    }


    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        adapter = new CanRVAdapter<MyNewsBean.DataBean.ListBean>(mRecyclerView, R.layout.item_news_hot) {
            @Override
            protected void setView(CanHolderHelper helper, final int position, MyNewsBean.DataBean.ListBean item) {

                // A null or empty image URL counts as no image, and the image view is then hidden
                // entirely.
                if (item.getImg() != null && !"".equals(item.getImg())) {

                    GlideUtils.loadImg(activity, item.getImg(), R.mipmap.ic_default_2, R.mipmap.ic_default_2, (ImageView) helper.getView(R.id.item_img));
                    helper.setVisibility(R.id.item_img, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.item_img, View.GONE);
                }

                helper.setText(R.id.txt_top, "                 " + item.getBrief_info());
                helper.getTextView(R.id.item_title).setText(item.getTitle());
                // addtime is in seconds. Multiplying by 1000L does the math in long and gives
                // milliseconds without int overflow; for example, 1,700,000,000 s becomes
                // 1,700,000,000,000 ms, which is beyond int range.
                helper.setText(R.id.item_time, StringUtils.formatDate(item.getAddtime() * 1000L));
                helper.setText(R.id.txt_type, item.getShort_name());
                helper.setText(R.id.item_view, String.valueOf(item.getView_num()));

                // Items whose type is exactly "news" get a yellow badge; every other type,
                // including null, gets green.
                if ("news".equals(item.getType())) {
                    helper.setBackgroundRes(R.id.txt_type, R.drawable.shape_solid_yellow_radius_3);
                } else {
                    helper.setBackgroundRes(R.id.txt_type, R.drawable.shape_solid_green_radius_3);
                }

                // Only the row at the last position shows layout_bottom, which acts as a footer
                // for the list.
                if (position == adapter.getItemCount() - 1) {
                    helper.setVisibility(R.id.layout_bottom, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.layout_bottom, View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Clicks and long-clicks are registered on the R.id.item child, so they arrive
                // through onItemChildClick and onItemChildLongClick below.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildLongClickListener(R.id.item);
            }


        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int childPosition) {
                super.onItemChildClick(view, childPosition);

                MyNewsBean.DataBean.ListBean item = (MyNewsBean.DataBean.ListBean) adapter.getItem(childPosition);
                String href = "";
                // A href that contains "http" is opened as a link. Otherwise the item's content is
                // passed in the same argument, so NewsActivity receives either a URL or the body
                // text.
                if (item.getHref() != null && item.getHref().contains("http")) {
                    href = item.getHref();
                } else {
                    href = item.getContent();
                }
                NewsActivity.activityTo(activity, href, item.getTitle(), "news", String.valueOf(item.getId()));
            }

            @Override
            public boolean onItemChildLongClick(View view, final int position) {
                // position is captured here and reused after the dialog closes, so collect removes
                // whichever row sits at that index when the request succeeds.
                final MyNewsBean.DataBean.ListBean bean = (MyNewsBean.DataBean.ListBean) adapter.getItem(position);
                DialogHelper.defaultDialog(activity, "是否取消收藏？", "否", "确定", new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                        // Only the right-hand button sends the cancel request; the left one just
                        // closes the dialog.
                        collect(bean.getId(), position);
                    }
                });
                return super.onItemChildLongClick(view, position);
            }
        });
    }

    /**
     * Sends a cancel-favorite request for the given news id. On code 0 it removes the row at
     * position, refreshes the empty-state view from the new count, and posts EventBusBean(50) on
     * the default bus. Any other code shows the server's error message. Network failures do
     * nothing here.
     */
    public void collect(int id, final int position) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("action", "cancel");
        maps.put("news_id", String.valueOf(id));

        okHttpHelper.requestPost("https://api-app.eduapp.example/v1/mine/news/fav", maps, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String json) {
                BaseBean bean = MGson.newGson().fromJson(json, BaseBean.class);
                if (bean.getCode() == 0) {
                    adapter.removeItem(position);
                    adapter.notifyDataSetChanged();
                    // The item count after the removal lets setNoData update the placeholder, for
                    // example when the last favorite has just been removed.
                    setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_data), R.mipmap.ic_no_data_1, adapter.getItemCount());
                    EventBus.getDefault().post(new EventBusBean(50));
                } else {

                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {

            }
        });
    }


    /**
     * Requests the page currently held in page. The response and error handlers branch on that
     * same field, so it should not change while a request is in flight.
     */
    public void getList() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("page", String.valueOf(page));


        okHttpHelper.requestPost("https://api-app.eduapp.example/v1/mine/news/lists", maps, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String json) {

                MyNewsBean bean = MGson.newGson().fromJson(json, MyNewsBean.class);
                if (bean.getCode() == 0) {
                    // On page 1, a missing or empty list clears the adapter so stale rows
                    // disappear; otherwise the list is replaced wholesale.
                    if (page == 1) {

                        if (bean.getData() == null || bean.getData().getList() == null || bean.getData().getList().size() == 0) {
                            adapter.clear();

                        } else {
                            adapter.setList(bean.getData().getList());
                        }

                    } else {
                        // On later pages, non-empty results are appended; an empty page only shows
                        // a "no more" toast.
                        if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() != 0) {

                            adapter.addMoreList(bean.getData().getList());
                        } else {
                            T.showShort(activity, "暂无更多");
                        }

                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }

                // This runs for both success and error codes, so the placeholder always reflects
                // the adapter count. It then finishes whichever animation started the request:
                // refreshing for page 1, load-more otherwise.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_data), R.mipmap.ic_no_data_1, adapter.getItemCount());
                if (page == 1) {

                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void error() {
                // On a network failure the matching animation is stopped, a load-more page is
                // rolled back, and setNoNet shows the no-network state.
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


}
