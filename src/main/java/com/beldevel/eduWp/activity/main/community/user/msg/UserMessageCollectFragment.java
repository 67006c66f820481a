/*
 * Lists community notices fetched page by page from the my_notice endpoint in a pull-to-refresh
 * list, and lets a long press delete one. setData wires the refresh layout, its listener and the
 * adapter in that order, then starts a refresh. onRefresh and onLoadMore set the shared page
 * counter and call getList, whose callback fills or extends the adapter, stores the server total
 * and ends the matching refresh or load-more animation. A tap opens the detail screen for the
 * item's other_id. A long press opens a confirm dialog that either calls remove or drops an item
 * without an id locally.
 */
package com.beldevel.eduWp.activity.main.community.user.msg;

import android.app.Dialog;
import android.text.TextUtils;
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
import com.beldevel.eduWp.activity.main.community.detail.CommunityDetailActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.CommunityMessageBean;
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

public class UserMessageCollectFragment extends BaseFragment
{

    public static UserMessageCollectFragment getInstance()
    {
        return new UserMessageCollectFragment();
    }

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View          layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView      txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView  mRecyclerView;
    /**
     * One-based page number read by getList; the listener sets it before each request, and a
     * failed load-more steps it back.
     */
    private int page  = 1;
    /**
     * Item count reported by the server, compared with the adapter size to decide whether more
     * pages exist.
     */
    private int total = 0;


    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_default_no_bar;
    }

    @Override
    protected String setTitle()
    {
        return null;
    }

    @Override
    protected void initData()
    {
        super.initData();
    }

    @Override
    protected void setData()
    {


        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();


        // startRefresh fires onRefresh, which loads page 1, unless the base class's isLoadOver
        // flag is already set.
        if (!isLoadOver)
        {
            refreshLayout.startRefresh();
        }


    }

    @Override
    protected void lazyLoad()
    {


    }

    public void initRefreshLayout()
    {

        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);

        refreshLayout.setOverScrollRefreshShow(false);
        // With auto load-more on, reaching the list end calls onLoadMore without a pull gesture.
        refreshLayout.setAutoLoadMore(true);

    }

    public void setRefreshLayout()
    {

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter()
        {
            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction)
            {
                super.onPullDownReleasing(refreshLayout, fraction);

            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction)
            {
                super.onPullingDown(refreshLayout, fraction);

            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout)
            {
                // Reset before getList because the request reads page when it builds its
                // parameters.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshlayout)
            {
                super.onLoadMore(refreshlayout);
                // Example: with total 25 and 25 items shown, it shows the toast and closes the
                // footer without a request; with 20 shown it asks for the next page.
                if (adapter.getItemCount() == total)
                {
                    T.showShort(activity, "暂无更多");
                    refreshlayout.finishLoadmore();
                }
                else
                {
                    // Advanced before the request; error() undoes this so a retry asks for the
                    // same page.
                    page = page + 1;
                    getList();
                }

            }

        });
    }

    /**
     * Created in setRecyclerView, which setData runs before startRefresh, so the refresh callbacks
     * never see it unset.
     */
    CanRVAdapter adapter;

    public void setRecyclerView()
    {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<CommunityMessageBean.DataBean.ListBean>(mRecyclerView, R.layout.item_community_msg)
        {

            @Override
            protected void setView(CanHolderHelper helper, int position, final CommunityMessageBean.DataBean.ListBean item)
            {

                // A missing from_member_info gives an empty avatar URL and, below, an empty name
                // instead of a null dereference.
                GlideUtils.loadAvatar(activity, item.getFrom_member_info() == null ? "" : item.getFrom_member_info().getAvatar(), (ImageView) helper.getView(R.id.item_avatar));

                // addtime is multiplied by 1000 as a long, so 1,000 becomes 1,000,000 milliseconds
                // without int overflow.
                helper.setText(R.id.item_time, StringUtils.getTimeFormatText(item.getAddtime() * 1000L));
                helper.setText(R.id.item_name, item.getFrom_member_info() == null ? "" : item.getFrom_member_info().getNickname());
                helper.setText(R.id.item_desc, item.getContent());

                TextView textView = helper.getTextView(R.id.item_status);
                // Any type outside 0 to 6 leaves the status label empty.
                switch (item.getType())
                {
                    case 0: //0点赞帖子
                        textView.setText("赞了你的帖子");
                        break;
                    case 1: // 1点赞评论
                        textView.setText("赞了你的评论");
                        break;
                    case 2: // 2收藏帖子
                        textView.setText("收藏了你的帖子");
                        break;
                    case 3: // 3收藏评论
                        textView.setText("收藏了你的评论");
                        break;
                    case 4: // 4关注
                        textView.setText("新增关注人");
                        break;
                    case 5: // 5评论帖子
                        textView.setText("评论了你的帖子");
                        break;
                    case 6: // 6回复评论
                        textView.setText("评论了你的评论");
                        break;
                    default:
                        textView.setText("");
                        break;
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper)
            {
                // Routes taps and long presses on the R.id.item view to the CanOnItemListener set
                // below.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildLongClickListener(R.id.item);
            }
        };

        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener()
        {
            @Override
            public void onItemChildClick(View view, int position)
            {
                super.onItemChildClick(view, position);
                // Adapter items are untyped here, so the cast relies on every item being a
                // ListBean set by getList.
                CommunityMessageBean.DataBean.ListBean item = (CommunityMessageBean.DataBean.ListBean) adapter.getItem(position);
                CommunityDetailActivity.activityTo(activity,item.getOther_id());
            }

            @Override
            public boolean onItemChildLongClick(View view, final int position)
            {

                // Captured with the position at press time; the dialog uses both later when the
                // user confirms.
                final CommunityMessageBean.DataBean.ListBean bean = (CommunityMessageBean.DataBean.ListBean) adapter.getItem(position);
                DialogHelper.defaultDialog(activity, "是否确定删除消息？", new DialogHelper.OnClick()
                {
                    @Override
                    public void onClickLeft(Dialog dialog)
                    {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight(Dialog dialog)
                    {
                        dialog.dismiss();
                        // Items with an id are deleted on the server first; the adapter changes
                        // only after a success response.
                        if (!TextUtils.isEmpty(bean.getId()))
                        {
                            remove(bean.getId(), position);
                        }
                        else
                        {

                            // With no id there is nothing to send, so the item is removed locally
                            // and the empty view is refreshed at once.
                            adapter.removeItem(position);
                            adapter.notifyDataSetChanged();
                            setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_message), R.mipmap.ic_no_data_4, adapter.getItemCount());
                            T.showShort(activity, "操作成功");
                        }

                    }
                });


                return super.onItemChildLongClick(view, position);
            }
        });
    }

    public void getList()
    {


        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(page));
        // The same page parameter serves both a refresh (page 1) and a load-more (page above 1).
        hashMap.put("type","0");
        okHttpHelper.requestPost("https://api-app.example/v1/community/my_notice", hashMap, new OkHttpHelper.OnOkHttpCallBack()
        {
            @Override
            public void start()
            {

            }

            @Override
            public void error()
            {

                // Page 1 came from a refresh; any other page came from a load-more, whose counter
                // is restored to the last page that loaded.
                if (page == 1)
                    refreshLayout.finishRefreshing();
                else
                {
                    refreshLayout.finishLoadmore();
                    page--;
                }
                setNoNet(layout_no_data, txt_no_data);

            }

            @Override
            public void response(String result)
            {

                // The code field decides success; 0 means the data part can be used.
                CommunityMessageBean bean = MGson.newGson().fromJson(result, CommunityMessageBean.class);
                if (bean.getCode() == 0)
                {
                    if (page == 1)
                    {
                        // An empty or missing first page clears old items so a refresh does not
                        // keep stale notices.
                        if (bean.getData() == null || bean.getData().getLists() == null || bean.getData().getLists().size() == 0)
                            adapter.clear();
                        if (bean.getData() != null)
                        {
                            // total is updated only when data is present, and setList replaces the
                            // whole list for page 1.
                            total = bean.getData().getTotal();
                            adapter.setList(bean.getData().getLists());
                        }
                    }
                    else
                    {
                        // An empty later page leaves the list and total as they are and only shows
                        // a toast.
                        if (bean.getData() == null || bean.getData().getLists() == null || bean.getData().getLists().size() == 0)
                        {
                            T.showShort(activity, "暂无更多");
                        }
                        else
                        {
                            total = bean.getData().getTotal();
                            // Later pages are appended after the items already shown.
                            adapter.addMoreList(bean.getData().getLists());
                        }
                    }

                }
                else
                {
                    // CodeUtil turns the error code and server message into the toast text.
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                // Runs on success and on a server error, so the empty-state view always matches
                // the adapter count.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_message), R.mipmap.ic_no_data_4, adapter.getItemCount());
                // The same page test as in error() picks which animation to close.
                if (page == 1)
                    refreshLayout.finishRefreshing();
                else
                    refreshLayout.finishLoadmore();


            }
        });


    }

    /**
     * Deletes one notice on the server by its id, then removes the row at the given position from
     * the adapter.
     */
    public void remove(String id, final int position)
    {


        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("notice_id", id);
        okHttpHelper.requestPost("https://api-app.example/v1/community/delete_notice", hashMap, new OkHttpHelper.OnOkHttpCallBack()
        {
            @Override
            public void start()
            {
                // A loading dialog covers the request; both error() and response() hide it.
                showLoading("删除中...", false);
            }

            @Override
            public void error()
            {


                hideLoading();

            }

            @Override
            public void response(String result)
            {


                hideLoading();

                BaseBean bean = MGson.newGson().fromJson(result, BaseBean.class);
                if (bean.getCode() == 0)
                {
                    // The position is the one captured at long-press time, so it assumes the list
                    // has not changed since.
                    adapter.removeItem(position);
                    adapter.notifyDataSetChanged();
                    setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_message), R.mipmap.ic_no_data_4, adapter.getItemCount());
                    T.showShort(activity, "操作成功");
                }
                else
                {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }


            }
        });


    }


}
