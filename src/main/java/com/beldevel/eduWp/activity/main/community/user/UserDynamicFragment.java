/*
 * Shows one member's community posts as a paged, pull-to-refresh list, taking that member's id,
 * avatar and name from the host activity's intent extras rather than from fragment arguments.
 * setData wires the refresh layout, its listener and the adapter, then starts a refresh whose
 * onRefresh resets page to 1 and calls getList; load-more increments page until the adapter count
 * reaches the server's total. Rows open detail, user or image-viewer screens, and a long press on
 * one's own profile offers deletion. The page and total fields are shared between the refresh
 * callbacks and the network responses, and page decides whether the refresh or the load-more
 * spinner is finished.
 */
package com.beldevel.eduWp.activity.main.community.user;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.beldevel.eduWp.activity.main.community.item.report.CommunityReportActivity;
import com.beldevel.eduWp.activity.main.user.mine.ImageShowActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.CommunityBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UserDynamicFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Row adapter for the posts; it is created in setRecyclerView, so it is null until setData has
     * run, and every callback below reads it.
     */
    CanRVAdapter adapter;
    /**
     * One-based number of the last requested page; refresh sets it to 1, load-more increments it,
     * and a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Post count reported by the server on the last successful response; load-more stops once the
     * adapter holds exactly this many rows.
     */
    private int total = 0;

    /**
     * Creates the fragment with no arguments; the member shown comes from the host activity's
     * intent extras member_id, avatar and name.
     */
    public static UserDynamicFragment getInstance() {
        UserDynamicFragment userCollectionFragment = new UserDynamicFragment();
        return userCollectionFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_no_bar;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void setData() {
        // The adapter must exist before startRefresh, because the refresh callback ends in
        // getList, whose response writes into it.
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        // isLoadOver comes from BaseFragment; when it is set, the automatic first load is skipped.
        if (!isLoadOver)
            refreshLayout.startRefresh();
    }

    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOverScrollRefreshShow(false);
        // Auto load-more lets reaching the bottom of the list trigger onLoadMore without a pull-up
        // gesture.
        refreshLayout.setAutoLoadMore(true);
    }

    @Override
    protected void lazyLoad() {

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
                // Refresh always restarts from the first page, and the page-1 response replaces
                // the whole list.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: with total 25 and 20 rows loaded, page 2 is requested; with 25 rows the
                // nothing-more toast is shown and the footer is closed without a request.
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
        adapter = new CanRVAdapter<CommunityBean.DataBean.ListBean>(mRecyclerView, R.layout.item_community) {

            @Override
            protected void setView(CanHolderHelper holderHelper, int position, CommunityBean.DataBean.ListBean item) {
                // Avatar and name come from the intent extras, not from the item, so every row
                // shows the profile owner rather than the item's own avatar or nickname.
                GlideUtils.loadAvatar(activity, activity.getIntent().getStringExtra("avatar"), (ImageView) holderHelper.getView(R.id.item_avatar));
                // Type 0 rows hide the question and answer views; any other type shows them, with
                // the title as the question text.
                if (item.getType() == 0) {
                    holderHelper.setVisibility(R.id.item_question, View.GONE);
                    holderHelper.setVisibility(R.id.item_answer, View.GONE);
                } else {
                    holderHelper.setVisibility(R.id.item_question, View.VISIBLE);
                    holderHelper.setVisibility(R.id.item_answer, View.VISIBLE);
                    holderHelper.setText(R.id.item_question, item.getTitle());
                }
                holderHelper.setText(R.id.item_content, item.getContent());
                holderHelper.setText(R.id.item_name, activity.getIntent().getStringExtra("name"));
                // addtime is in seconds; multiplying by 1000L makes it a long in milliseconds
                // without int overflow, e.g. 1500000000 becomes 1500000000000.
                holderHelper.setText(R.id.item_time, StringUtils.getTimeFormatText(item.getAddtime() * 1000L));
                holderHelper.setText(R.id.item_praise, String.valueOf(item.getStar_num()));
                holderHelper.setText(R.id.item_comment, String.valueOf(item.getComment_num()));
                holderHelper.setText(R.id.item_view, "阅读 " + item.getRead_num());
                RecyclerView rv = (RecyclerView) holderHelper.getView(R.id.mRecyclerView);
                // images holds comma-separated URLs that are shown in a nested grid; an empty
                // value hides the grid.
                if (!StringUtils.isEmpty(item.getImages())) {
                    rv.setVisibility(View.VISIBLE);
                    setRecyclerView(rv, item.getImages());
                } else {
                    rv.setVisibility(View.GONE);
                }
                holderHelper.setVisibility(R.id.btn_more, View.GONE);

                // Member type "g" shows the official badge; any other value, including null, hides
                // it.
                if ("g".equals(item.getMember_type())) {
                    holderHelper.setVisibility(R.id.item_official, View.VISIBLE);
                } else {
                    holderHelper.setVisibility(R.id.item_official, View.GONE);
                }

                // The review-status label is hidden first because rows are recycled. It is shown
                // only when the logged-in user views their own profile: status 1 means approved in
                // green, 2 means rejected in red, and anything else means pending in yellow.
                holderHelper.setVisibility(R.id.item_status, View.GONE);
                if (mUserInfo.getUser_id().equals(activity.getIntent().getStringExtra("member_id"))) {
                    holderHelper.setVisibility(R.id.item_status, View.VISIBLE);
                    if (item.getStatus() == 1) {
                        holderHelper.setText(R.id.item_status, "审核通过");
                        holderHelper.setTextColorRes(R.id.item_status, R.color.main_green);
                    } else if (item.getStatus() == 2) {
                        holderHelper.setText(R.id.item_status, "审核不通过");
                        holderHelper.setTextColorRes(R.id.item_status, R.color.main_red);
                    } else {
                        holderHelper.setText(R.id.item_status, "审核中");
                        holderHelper.setTextColorRes(R.id.item_status, R.color.main_yellow);
                    }
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper holderHelper) {
                // The whole row listens for both click and long click, which feed onItemChildClick
                // and onItemChildLongClick below.
                holderHelper.setItemChildLongClickListener(R.id.item);
                holderHelper.setItemChildClickListener(R.id.item);
                holderHelper.setItemChildClickListener(R.id.btn_more);
                holderHelper.setItemChildClickListener(R.id.item_avatar);
                holderHelper.setItemChildClickListener(R.id.item_name);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, final int position) {
                super.onItemChildClick(v, position);
                // The id of the clicked view picks the action; views with other ids do nothing.
                final CommunityBean.DataBean.ListBean item = (CommunityBean.DataBean.ListBean) adapter.getItem(position);
                switch (v.getId()) {
                    case R.id.btn_more:
                        btnMore(item, position);
                        break;
                    case R.id.item_avatar:
                    case R.id.item_name:
                        // Avatar and name open the post author's profile using the item's own
                        // member id, avatar and nickname.
                        CommunityUserActivity.activityTo(activity, item.getMember_id(), item.getAvatar(), item.getNickname());
                        break;
                    case R.id.item:
                        CommunityDetailActivity.activityTo(activity, item.getId());
                        break;
                }
            }

            @Override
            public boolean onItemChildLongClick(View v, final int position) {
                final CommunityBean.DataBean.ListBean item = (CommunityBean.DataBean.ListBean) adapter.getItem(position);
                // Deletion is offered only on one's own profile, found by comparing the logged-in
                // user id with the member_id extra. Confirming with the right button calls
                // removeDynamic with the position captured at the long press.
                if (mUserInfo.getUser_id().equals(activity.getIntent().getStringExtra("member_id"))) {
                    DialogHelper.defaultDialog(activity, "是否确定删除帖子？", new DialogHelper.OnClick() {
                        @Override
                        public void onClickLeft(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickRight(Dialog dialog) {
                            dialog.dismiss();
                            removeDynamic(item.getId(), position);
                        }
                    });
                }
                // The long press returns the library's default result whether or not a dialog was
                // shown.
                return super.onItemChildLongClick(v, position);
            }
        });
    }

    /**
     * Shows a dropdown menu anchored on the row's more button. The row is looked up through the
     * layout manager by adapter position, so it must currently be laid out for the lookup to
     * return a view.
     */
    public void btnMore(final CommunityBean.DataBean.ListBean bean, final int pos) {
        ImageView iv_more = mRecyclerView.getLayoutManager()
                .findViewByPosition(pos).findViewById(R.id.btn_more);
        LayoutInflater systemService = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup popLayout = (ViewGroup) systemService.inflate(R.layout.pop_community, null, true);
        // The popup is focusable; the transparent background together with outside-touchable lets
        // a tap outside dismiss it.
        final PopupWindow pw = new PopupWindow(popLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOutsideTouchable(true);
        pw.showAsDropDown(iv_more);
        // Each menu button first dismisses the popup, then hides the post, hides the author, opens
        // the report screen, or just closes.
        popLayout.findViewById(R.id.btn_dislike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                unLikeDynamic(bean.getId(), pos);
            }
        });
        popLayout.findViewById(R.id.btn_invisiable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                unLikeUser(bean.getMember_id());
            }
        });
        popLayout.findViewById(R.id.btn_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                CommunityReportActivity.activityTo(activity, bean.getId());
            }
        });
        popLayout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
    }

    /**
     * Builds the image grid for one post. imgs is split on commas, e.g. "a.jpg,b.jpg" gives two
     * cells, and the same URL array is handed to the image viewer together with the tapped index.
     */
    public void setRecyclerView(RecyclerView rv, String imgs) {
        final String[] imageUrls = imgs.split(",");
        List<String> imglist = Arrays.asList(imageUrls);
        // Holds the ImageView bound at each position, so the viewer receives views aligned with
        // imageUrls; a slot stays null until its cell has been bound.
        final ImageView[] imageViews = new ImageView[imglist.size()];
        RecyclerViewHelp.setGrid(activity, rv, 3, 5, 5);
        CanRVAdapter<String> mAdapter = new CanRVAdapter<String>(rv, R.layout.item_community_image) {

            @Override
            protected void setView(CanHolderHelper holderHelper, int position, String item) {
                imageViews[position] = (ImageView) holderHelper.getView(R.id.item_img);
                GlideUtils.loadImg(activity, item, R.color.grey_200, R.color.grey_200, (ImageView) holderHelper.getView(R.id.item_img));
            }

            @Override
            protected void setItemListener(CanHolderHelper holderHelper) {
                holderHelper.setItemChildClickListener(R.id.item_img);
            }
        };
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);
                ImageShowActivity.startImageActivity(activity, imageViews, imageUrls, position);
            }
        });
        mAdapter.setList(imglist);
    }

    /**
     * Posts the member id, the current page and type 0 to the post-list endpoint; the callbacks
     * below close whichever spinner matches page.
     */
    public void getList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("member_id", activity.getIntent().getStringExtra("member_id"));
        params.put("page", String.valueOf(page));
        params.put("type", "0");
        okHttpHelper.requestPost("https://api.example/v1/community/my_posts", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // On failure, a page-1 request just stops the refresh. A later page rolls page
                // back so the next load-more asks for the same page again: if page 3 fails, page
                // becomes 2, so the retry requests 3.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    page--;
                    refreshLayout.finishLoadmore();
                }
                setNoNet(layout_no_data, txt_no_data);
            }

            @Override
            public void response(String result) {
                CommunityBean bean = MGson.newGson().fromJson(result, CommunityBean.class);
                // Code 0 means success; other codes show the message built by CodeUtil and leave
                // the rows as they were.
                if (bean.getCode() == 0) {
                    if (page == 1) {
                        // An empty first page clears the old rows; a non-null data block then sets
                        // total and replaces the list.
                        if (bean.getData() == null || bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            adapter.clear();
                        }
                        if (bean.getData() != null) {
                            total = bean.getData().getTotal();
                            adapter.setList(bean.getData().getLists());
                        }
                    } else {
                        // An empty later page only shows the nothing-more toast, leaving total,
                        // page and the rows unchanged.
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
                // The empty-state view is updated from the adapter's item count after every parsed
                // response, whether it succeeded or not.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_data),
                        R.mipmap.ic_no_data_1, adapter.getItemCount());
                // The spinner to close is chosen by page, the same value that was sent with the
                // request.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * Hides the given author for the current user. On success a full refresh from page 1 reloads
     * the list, rather than rows being removed locally.
     */
    public void unLikeUser(String to_member_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_member_id", to_member_id);
        okHttpHelper.requestPost("https://api.example/v1/community/unlike_author", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("提交中...", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String result) {
                hideLoading();
                BaseBean bean = MGson.newGson().fromJson(result, BaseBean.class);
                if (bean.getCode() == 0) {
                    refreshLayout.startRefresh();
                    T.showShort(activity, "操作成功");
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }


    /**
     * Deletes a post on the server. On success the row at pos, captured when the long press
     * happened, is removed, and the empty state is recomputed from the new count.
     */
    public void removeDynamic(String posts_id, final int pos) {
        HashMap<String, String> params = new HashMap<>();
        params.put("posts_id", posts_id);
        okHttpHelper.requestPost("https://api.example/v1/community/delete_posts", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("删除中...", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String result) {
                hideLoading();
                BaseBean bean = MGson.newGson().fromJson(result, BaseBean.class);
                if (bean.getCode() == 0) {
                    adapter.removeItem(pos);
                    adapter.notifyDataSetChanged();
                    setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_data),
                            R.mipmap.ic_no_data_1, adapter.getItemCount());
                    T.showShort(activity, "操作成功");
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }


    /**
     * Hides one post for the current user, then removes its row at pos in the same way as
     * removeDynamic.
     */
    public void unLikeDynamic(String posts_id, final int pos) {
        HashMap<String, String> params = new HashMap<>();
        params.put("posts_id", posts_id);
        okHttpHelper.requestPost("https://api.example/v1/community/unlike_posts", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("提交中...", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String result) {
                hideLoading();
                BaseBean bean = MGson.newGson().fromJson(result, BaseBean.class);
                if (bean.getCode() == 0) {
                    adapter.removeItem(pos);
                    adapter.notifyDataSetChanged();
                    setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_data),
                            R.mipmap.ic_no_data_1, adapter.getItemCount());
                    T.showShort(activity, "操作成功");
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }
}
