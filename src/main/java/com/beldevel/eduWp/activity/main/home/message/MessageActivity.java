/*
 * Shows a message-center screen with two fixed entries, a notification entry and a hot-news entry,
 * and opens the matching screen when one is tapped. These entries are built locally, not loaded.
 * setData sets up the pull-down header and its listener, builds the adapter, and then starts a
 * refresh; the listener's getList only closes that header again. Each time the screen resumes,
 * userInfo posts a profile request and writes the returned unread count and the current time into
 * the first entry. That entry is the only row that shows a time and a badge. The adapter field is
 * shared by the row binder, the click handler and that response.
 */
package com.beldevel.eduWp.activity.main.home.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.news.NewsHotActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.InfoBean;
import com.beldevel.eduWp.bean.MessageCenterBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Starts this screen from the given activity, then applies the zoom enter/exit animation pair;
     * overridePendingTransition has to follow startActivity to affect that transition.
     */
    public static void activityTo(Activity activity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_default;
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
        return getTxtString(R.string.message_center);
    }

    @Override
    protected void setData() {

        // The header and refresh listener are installed before startRefresh, so the refresh it
        // triggers reaches onRefresh and is closed again through getList.
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();


        refreshLayout.startRefresh();
    }


    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        // Load-more is switched off, so only pull-down refresh can fire on this two-entry list.
        refreshLayout.setEnableLoadmore(false);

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
                // Resets page to 1 before calling getList; getList here does not read page.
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

    private int page = 1;

    /**
     * Shared by the row binder, the click listener and userInfo's response, which changes its
     * first item in place.
     */
    CanRVAdapter<MessageCenterBean> adapter;

    public void setRecyclerView() {

        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        adapter = new CanRVAdapter<MessageCenterBean>(mRecyclerView, R.layout.item_message) {
            @Override
            protected void setView(CanHolderHelper holder, int position, MessageCenterBean bean) {

                GlideUtils.loadImg(activity, bean.getAvatar(), holder.getImageView(R.id.avatar));

                holder.setText(R.id.item_title, bean.getTitle());
                holder.setText(R.id.item_desc, bean.getDesc());

                // Only the first row shows the time and badge, because userInfo fills those fields
                // only on item 0. A count of 0 hides the badge as INVISIBLE, which keeps its
                // space, while other rows use GONE; for example, unread 3 shows the text 3.
                if (position == 0) {
                    holder.setText(R.id.item_time, bean.getTime());
                    holder.setVisibility(R.id.item_time, View.VISIBLE);

                    if (bean.getUnread() > 0) {
                        holder.setVisibility(R.id.txt_red, View.VISIBLE);
                        holder.setText(R.id.txt_red, String.valueOf(bean.getUnread()));
                    } else {
                        holder.setVisibility(R.id.txt_red, View.INVISIBLE);
                    }
                } else {
                    holder.setVisibility(R.id.txt_red, View.GONE);
                    holder.setVisibility(R.id.item_time, View.GONE);
                }

            }

            @Override
            protected void setItemListener(CanHolderHelper holder) {
                holder.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);

        // The order of these two entries matters: the click switch below maps position 0 to the
        // message detail list and 1 to the hot-news list, and userInfo updates position 0.
        List<MessageCenterBean> list = new ArrayList<>();

        MessageCenterBean bean = new MessageCenterBean();
        bean.setTitle("消息通知");
        bean.setDesc("最新消息活动");
        bean.setAvatar(R.mipmap.ic_message_1);
        list.add(bean);
        MessageCenterBean bean2 = new MessageCenterBean();
        bean2.setTitle("热点资讯");
        bean2.setDesc("最新医考热门资讯");
        bean2.setAvatar(R.mipmap.ic_message_2);
        list.add(bean2);

        adapter.setList(list);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);

                switch (position) {
                    case 0:

                        MessageDetailActivity.activityTo(activity);


                        break;
                    case 1:

                        NewsHotActivity.activityTo(activity);

                        break;
                }
            }
        });

    }

    /**
     * Makes no request; it only closes the header that startRefresh or a pull opened.
     */
    public void getList() {

        refreshLayout.finishRefreshing();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetched on every resume, so the time and badge update again when the user comes back
        // from a screen opened from this list.
        userInfo();

    }

    public void userInfo() {

        HashMap<String, String> map = new HashMap<>();

        okHttpHelper.requestPost("https://api.example/v1/mine/profile", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String data) {
                hideLoading();

                // The JSON is parsed into InfoBean; only code 0 with non-null data changes the
                // list, and every other reply leaves it as it was.
                InfoBean statusBean = MGson.newGson().fromJson(data, InfoBean.class);

                if (statusBean.getCode() == 0) {

                    if (statusBean.getData() != null) {


                        InfoBean.DataBean bean = statusBean.getData();

                        int count = bean.getUnread();

                        // Checks for an empty adapter before touching item 0; the item is changed
                        // in place and notifyDataSetChanged rebinds the rows so setView shows the
                        // new count and time.
                        if (adapter.getItemCount() > 0) {

                            MessageCenterBean msg = adapter.getItem(0);
                            msg.setTime(StringUtils.formatTime_(System.currentTimeMillis()));
                            msg.setUnread(count);

                            adapter.notifyDataSetChanged();
                        }


                    }


                }

            }

            @Override
            public void error() {

            }
        });

    }
}
