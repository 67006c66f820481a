/*
 * Shows the signed-in user's paged notice list (requested with type "2") and lets the user refresh
 * it, load more, open a notice's detail screen or delete a notice. lazyLoad starts a refresh, the
 * refresh listener resets or advances page, and getList fetches that page and then replaces or
 * appends adapter rows. The fields page and total are shared by the listener and the request
 * callbacks. page is rolled back when a load-more request fails, so the next pull retries the same
 * page. Deletion goes through a confirm dialog and then remove, which drops the row only after the
 * server reports success.
 */
package com.beldevel.eduWp.activity.main.community.user.msg;

import android.app.Dialog;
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

// 评论
public class UserMessageCommentFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in setRecyclerView. The load-more check, the request callbacks and remove all read
     * it, so it must exist before any refresh or load-more callback runs.
     */
    CanRVAdapter adapter;

    /**
     * One-based page number sent to the server. It is raised before each load-more request and
     * lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Item count reported by the server. It stays 0 until the first successful response and is
     * compared with the adapter's row count to decide whether another page exists.
     */
    private int total = 0;

    public static UserMessageCommentFragment getInstance() {
        UserMessageCommentFragment fragment = new UserMessageCommentFragment();
        return fragment;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_no_bar;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setData() {
        // The listener is set before the adapter exists. This works only because no refresh is
        // started until lazyLoad, after setData has finished.
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
    }

    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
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
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: total 25 with 25 rows shown ends the footer without a request. With 20
                // rows shown, page goes from 1 to 2 and another page is fetched.
                if (adapter.getItemCount() == total) {
                    T.showShort(activity, "暂无更多");
                    refreshLayout.finishLoadmore();
                } else {
                    page++;
                    getList();
                }
            }
        });
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<CommunityMessageBean.DataBean.ListBean>(mRecyclerView, R.layout.item_community_msg_comment) {
            @Override
            protected void setView(CanHolderHelper holderHelper, int position, CommunityMessageBean.DataBean.ListBean listBean) {
                // A missing from_member_info gives an empty avatar URL here and an empty name
                // below, instead of a null dereference.
                GlideUtils.loadAvatar(activity, (listBean.getFrom_member_info() == null ? "" : listBean.getFrom_member_info().getAvatar()), (ImageView) holderHelper.getView(R.id.item_avatar));
                // addtime is in seconds. Multiplying by 1000L does the math in long, because a
                // seconds value such as 1,700,000,000 times 1000 would overflow int.
                holderHelper.setText(R.id.item_time, StringUtils.getTimeFormatText(listBean.getAddtime() * 1000L));
                holderHelper.setText(R.id.item_name, (listBean.getFrom_member_info() == null ? "" : listBean.getFrom_member_info().getNickname()));
                holderHelper.setText(R.id.item_desc, listBean.getContent());
                holderHelper.setText(R.id.item_content, listBean.getComment_content());
                TextView txt_type = holderHelper.getTextView(R.id.item_status);
                // Maps the numeric notice type to an action label. Any unknown code sets empty
                // text, so a recycled row never keeps the previous row's label.
                switch (listBean.getType()) {
                    case 0:
                        txt_type.setText("赞了你的帖子");
                        break;
                    case 1:
                        txt_type.setText("赞了你的评论");
                        break;
                    case 2:
                        txt_type.setText("收藏了你的帖子");
                        break;
                    case 3:
                        txt_type.setText("收藏了你的评论");
                        break;
                    case 4:
                        txt_type.setText("新增关注人");
                        break;
                    case 5:
                        txt_type.setText("评论了你的帖子");
                        break;
                    case 6:
                        txt_type.setText("评论了你的评论");
                        break;
                    default:
                        txt_type.setText("");
                        break;
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Both listeners are registered on the same child view, so tap and long-press on a
                // row reach onItemChildClick and onItemChildLongClick below.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildLongClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                CommunityMessageBean.DataBean.ListBean item = (CommunityMessageBean.DataBean.ListBean) adapter.getItem(position);
                // Opens the detail screen using the notice's other_id, not its own id.
                CommunityDetailActivity.activityTo(activity, item.getOther_id());
            }

            @Override
            public boolean onItemChildLongClick(View view, int position) {
                CommunityMessageBean.DataBean.ListBean item = (CommunityMessageBean.DataBean.ListBean) adapter.getItem(position);
                DialogHelper.defaultDialog(activity, "是否确定删除消息？", new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                        // Uses the position captured when the long-press happened. remove deletes
                        // the adapter row at that index after the server confirms.
                        remove(item.getId(), position);
                    }
                });
                // The dialog only waits for a choice, so this returns at once with the parent's
                // result, before the user picks anything.
                return super.onItemChildLongClick(view, position);
            }
        });
    }

    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // The type is fixed at "2", and the page number is sent as a string, like every value in
        // the form map.
        map.put("type", "2");
        okHttpHelper.requestPost("https://api-app.eduapp.example/v1/community/my_notice", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // The first page ends the refresh animation. A later page ends the load-more
                // footer and steps page back, e.g. a failed page 3 returns to 2 so the next pull
                // asks for 3 again.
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
                CommunityMessageBean bean = MGson.newGson().fromJson(json, CommunityMessageBean.class);
                if (bean.getCode() == 0) {
                    if (page == 1) {
                        // An empty or absent first page clears old rows so stale notices do not
                        // remain after a refresh.
                        if (bean.getData() == null || bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            adapter.clear();
                        }
                        if (bean.getData() != null) {
                            total = bean.getData().getTotal();
                            adapter.setList(bean.getData().getLists());
                        }
                    } else {
                        // A successful but empty later page shows a notice and leaves total and
                        // the rows unchanged. page stays advanced.
                        if (bean.getData() == null || bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            T.showShort(activity, "暂无更多");
                        } else {
                            total = bean.getData().getTotal();
                            adapter.addMoreList(bean.getData().getLists());
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                // The empty-state view is re-evaluated from the row count after every response,
                // including error codes.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_message), R.mipmap.ic_no_data_4, adapter.getItemCount());
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    // Only a non-zero code rolls page back. A successful empty page keeps the
                    // advanced page number.
                    if (bean.getCode() != 0) {
                        page--;
                    }
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Starting the refresh fires onRefresh, which sets page to 1 and calls getList.
        refreshLayout.startRefresh();
    }

    /**
     * Deletes one notice by id. A loading dialog is shown when the request starts and hidden on
     * both error and response.
     */
    public void remove(String notice_id, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("notice_id", notice_id);
        okHttpHelper.requestPost("https://api-app.eduapp.example/v1/community/delete_notice", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("删除中...", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                hideLoading();
                BaseBean bean = MGson.newGson().fromJson(json, BaseBean.class);
                if (bean.getCode() == 0) {
                    // The row is removed by the position passed in. total is not changed here.
                    adapter.removeItem(position);
                    adapter.notifyDataSetChanged();
                    setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_message), R.mipmap.ic_no_data_4, adapter.getItemCount());
                    T.showShort(activity, "操作成功");
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }
}
