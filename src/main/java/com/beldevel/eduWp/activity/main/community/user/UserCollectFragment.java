/*
 * Shows a paged list of community posts collected by the member whose id arrives in the host
 * activity's intent extra "member_id". setData sets up the refresh layout, its listener and the
 * row adapter. lazyLoad starts a refresh. The refresh path sets page to 1 and the load-more path
 * raises it, and both call getList, which replaces or appends rows and closes the matching
 * animation. The fields page and total are shared between the listener and the network callbacks.
 * Each row can hold a nested image grid, and its more button opens a popup whose action sends an
 * un-collect request and removes the row on success.
 */
package com.beldevel.eduWp.activity.main.community.user;

import android.content.Context;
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
import com.beldevel.eduWp.activity.main.user.mine.ImageShowActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.CommunityBean;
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

public class UserCollectFragment extends BaseFragment {

    /**
     * These four views are assigned by UserCollectFragment_ViewBinding and set back to null when
     * it unbinds.
     */
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * One-based page number sent to the server; the error callback steps it back after a failed
     * load-more.
     */
    private int page = 1;
    /**
     * Item count reported by the server; onLoadMore compares it with the adapter's count to decide
     * whether to request another page.
     */
    private int total = 0;
    CanRVAdapter adapter;

    public static UserCollectFragment getInstance() {
        UserCollectFragment fragment = new UserCollectFragment();
        return fragment;
    }

    /**
     * startRefresh fires onRefresh on the listener registered in setRefreshLayout, so the first
     * page is fetched through the same path as a pull-down.
     */
    @Override
    protected void lazyLoad() {
        refreshLayout.startRefresh();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setData() {
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * With auto load-more on, reaching the bottom triggers onLoadMore without a pull-up gesture.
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
                // Resetting page makes getList take its first-page branch, which replaces the list
                // instead of appending to it.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: total 25 with 25 rows shown gives a toast and closes the footer at
                // once; with 20 rows shown, page becomes 2 and another request is sent.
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
        // Rows are laid out by type: type 1 shows the question and answer views with title and
        // content, type 2 puts the title into the content view, and any other type shows only the
        // content.
        adapter = new CanRVAdapter<CommunityBean.DataBean.ListBean>(mRecyclerView, R.layout.item_community) {
            @Override
            protected void setView(CanHolderHelper holder, int position, CommunityBean.DataBean.ListBean item) {
                // An empty address is passed when member_info is absent, so GlideUtils decides
                // what the avatar shows.
                GlideUtils.loadAvatar(activity, item.getMember_info() == null ? "" : item.getMember_info().getAvatar(), (ImageView) holder.getView(R.id.item_avatar));
                switch (item.getType()) {
                    case 1:
                        holder.setVisibility(R.id.item_question, View.VISIBLE);
                        holder.setVisibility(R.id.item_answer, View.VISIBLE);
                        holder.setText(R.id.item_question, item.getTitle());
                        holder.setText(R.id.item_content, item.getContent());
                        break;
                    case 2:
                        holder.setVisibility(R.id.item_question, View.GONE);
                        holder.setVisibility(R.id.item_answer, View.GONE);
                        holder.setText(R.id.item_content, item.getTitle());
                        break;
                    default:
                        holder.setVisibility(R.id.item_question, View.GONE);
                        holder.setVisibility(R.id.item_answer, View.GONE);
                        holder.setText(R.id.item_content, item.getContent());
                        break;
                }
                holder.setText(R.id.item_name, item.getMember_info() != null ? item.getMember_info().getNickname() : "");
                // addtime is multiplied as a long to turn seconds into milliseconds; 1,600,000,000
                // × 1000 would not fit in an int.
                holder.setText(R.id.item_time, StringUtils.getTimeFormatText(item.getAddtime() * 1000L));
                holder.setText(R.id.item_praise, String.valueOf(item.getStar_num()));
                holder.setText(R.id.item_comment, String.valueOf(item.getComment_num()));
                holder.setText(R.id.item_view, "阅读 " + item.getRead_num());
                RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
                // getImages holds image addresses joined by commas; rows with no images hide the
                // nested grid.
                if (!StringUtils.isEmpty(item.getImages())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    setRecyclerView(recyclerView, item.getImages());
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
                // A member_type of "g" shows the official badge.
                if ("g".equals(item.getMember_type())) {
                    holder.setVisibility(R.id.item_official, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.item_official, View.GONE);
                }
                // The more button appears only when the signed-in user's id equals the member id
                // being browsed, that is, on the user's own collection.
                if (mUserInfo.getUser_id().equals(activity.getIntent().getStringExtra("member_id"))) {
                    holder.setVisibility(R.id.btn_more, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.btn_more, View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper holder) {
                // These ids are handled in the onItemChildClick listener set below.
                holder.setItemChildClickListener(R.id.item);
                holder.setItemChildClickListener(R.id.btn_more);
                holder.setItemChildClickListener(R.id.item_name);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // The adapter is untyped here, so the row item is cast back to ListBean.
                CommunityBean.DataBean.ListBean item = (CommunityBean.DataBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item:
                        CommunityDetailActivity.activityTo(activity, item.getId());
                        break;
                    case R.id.btn_more:
                        btnMore(item, position);
                        break;
                    case R.id.item_avatar:
                    // Both cases open the poster's user page with the member id, avatar and
                    // nickname of the item.
                    case R.id.item_name:
                        CommunityUserActivity.activityTo(activity, item.getMember_id(), item.getAvatar(), item.getNickname());
                        break;
                }
            }
        });
    }

    /**
     * Finds the tapped row's view through the layout manager by adapter position and anchors a
     * popup below its more button. The transparent background together with outside touch lets a
     * tap outside dismiss it. The cancel-collect button closes the popup, then calls
     * collectDynamic with the post id and the position captured here.
     */
    public void btnMore(CommunityBean.DataBean.ListBean item, int position) {
        ImageView more = mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.btn_more);
        View popupView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_community_one, null, true);
        final PopupWindow pw = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pw.setOutsideTouchable(true);
        pw.showAsDropDown(more);
        popupView.findViewById(R.id.btn_collect_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                collectDynamic(item.getId(), position);
            }
        });
    }

    /**
     * Splits the comma-joined list into a three-column grid with 5f spacing; "a.jpg,b.jpg" gives
     * two cells.
     */
    public void setRecyclerView(RecyclerView recyclerView, String list) {
        // The one-element wrapper lets the anonymous adapter and listener share an ImageView array
        // sized to the image count.
        final ImageView[][] imgv = {null};
        final String[] imgs = list.split(",");
        final List<String> imglist = Arrays.asList(imgs);
        imgv[0] = new ImageView[imglist.size()];
        RecyclerViewHelp.setGrid(activity, recyclerView, 3, 5f, 5f);
        CanRVAdapter imgAdapter = new CanRVAdapter<String>(recyclerView, R.layout.item_community_image) {
            @Override
            protected void setView(CanHolderHelper holder, int position, String item) {
                // Each bound cell stores its ImageView at its own index, so a click can hand the
                // whole array, the address array and the index to ImageShowActivity.
                imgv[0][position] = holder.getView(R.id.item_img);
                GlideUtils.loadImg(activity, item, R.color.grey_200, R.color.grey_200, (ImageView) holder.getView(R.id.item_img));
            }

            @Override
            protected void setItemListener(CanHolderHelper holder) {
                holder.setItemChildClickListener(R.id.item_img);
            }
        };
        recyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                ImageShowActivity.startImageActivity(activity, imgv[0], imgs, position);
            }
        });
        imgAdapter.setList(imglist);
    }

    /**
     * Posts the member id and current page; the callbacks below update the list, total and page.
     */
    public void getList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("member_id", activity.getIntent().getStringExtra("member_id"));
        params.put("page", String.valueOf(page));
        okHttpHelper.requestPost("https://api-app.example/v1/community/my_fav_posts", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // A failed first page only ends the refresh. A failed later page also steps page
                // back, so the next load-more asks for the same page again: page 3 fails, becomes
                // 2, and the next try requests 3.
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
                CommunityBean bean = MGson.newGson().fromJson(json, CommunityBean.class);
                // A code of 0 is success; any other code shows the message from CodeUtil and
                // leaves the list unchanged.
                if (bean.getCode() == 0) {
                    if (page == 1) {
                        // An empty or missing first page clears the adapter. When data is present,
                        // total is updated and setList replaces the rows.
                        if (bean.getData() == null || bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            adapter.clear();
                        }
                        if (bean.getData() != null) {
                            total = bean.getData().getTotal();
                            adapter.setList(bean.getData().getLists());
                        }
                    } else {
                        // Later pages append only non-empty lists; otherwise a toast is shown and
                        // page keeps its raised value.
                        if (bean.getData() != null && bean.getData().getLists() != null && bean.getData().getLists().size() != 0) {
                            total = bean.getData().getTotal();
                            adapter.addMoreList(bean.getData().getLists());
                        } else {
                            T.showShort(activity, "暂无更多");
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                // The empty-state view is recomputed from the adapter's current count after every
                // reply, successful or not.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_data), R.mipmap.ic_no_data_1, adapter.getItemCount());
                // Closes whichever animation started this request, chosen by the same page test.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * Sends op_type "0" for the post and shows a loading dialog while the request runs. On code 0
     * it removes the row at the position captured when the popup opened, redraws the list, and
     * updates the empty state; on other codes it shows the error message.
     */
    public void collectDynamic(String id, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("posts_id", id);
        params.put("op_type", "0");
        okHttpHelper.requestPost("https://api-app.example/v1/community/fav_posts", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("提交中...", false);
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
                    adapter.removeItem(position);
                    adapter.notifyDataSetChanged();
                    setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_data), R.mipmap.ic_no_data_1, adapter.getItemCount());
                    T.showShort(activity, "操作成功");
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_no_bar;
    }
}
