/*
 * Shows a paged list of community notices requested with type 1, where each row shows the sender's
 * avatar, name, time and a follow button. setData builds the refresh layout, its listener and the
 * adapter, and lazyLoad starts the first pull-down refresh. Both refresh and load-more go through
 * getList, which uses the shared page and total fields to decide whether to replace or append
 * rows. Tapping a row opens the sender's profile, tapping the button toggles follow through
 * attentionFans, and a long press asks for confirmation before remove deletes the notice. Follow
 * changes are posted on EventBus with tag 54, and receiving that tag here reloads page 1.
 */
package com.beldevel.eduWp.activity.main.community.user.msg;

import android.app.Dialog;
import android.graphics.Color;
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
import com.beldevel.eduWp.activity.main.community.user.CommunityUserActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMessageAttentionFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Page number sent to the server, starting at 1. Refresh resets it to 1, load-more increments
     * it, and getList moves it back when a load-more request fails.
     */
    private int page = 1;
    CanRVAdapter adapter;

    /**
     * Total notice count from the latest successful response. Load-more stops when the adapter
     * already holds this many rows: with 20 rows and a total of 20 it shows a toast and sends no
     * request.
     */
    private int total = 0;

    public static UserMessageAttentionFragment getInstance(){
        return  new UserMessageAttentionFragment();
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
        // Paired with the unregister in onDestroy. Without the register, tag events would be
        // missed; without the unregister, events would keep reaching a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // tag 54: follow state changed
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean bean) {
        // The null checks skip events that arrive before setRecyclerView has run, and it only
        // reloads while isLoadOver is false. Reloading from page 1 refreshes the follow flag on
        // every row, including after this fragment's own attentionFans posts the event.
        if (bean.getTag() == 54 && !isLoadOver && mRecyclerView != null && adapter!=null){
            page = 1;
            getList();
        }
    }

    @Override
    protected void setData() {
        // onLoadMore and getList use the adapter created in setRecyclerView, so no refresh may
        // start before this runs.
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
    }

    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(activity);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setAutoLoadMore(true);
    }

    public void setRefreshLayout() {
        // Only onRefresh and onLoadMore add behavior; the two pulling callbacks just call through
        // to the base adapter.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout,fraction);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down restarts from the first page, so getList replaces the adapter's list
                // instead of appending to it.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The total from the last response marks the end. When the counts differ the next
                // page is requested, and getList undoes the increment if that request fails.
                if (adapter.getItemCount()== total) {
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
        adapter = new CanRVAdapter<CommunityMessageBean.DataBean.ListBean>(mRecyclerView, R.layout.item_community_attention) {
            @Override
            protected void setView(CanHolderHelper helper, int position, CommunityMessageBean.DataBean.ListBean bean) {
                // A missing sender gives an empty avatar URL and an empty name. addtime is in
                // seconds and is scaled to milliseconds for formatting, so 60 becomes 60000.
                GlideUtils.loadAvatar(activity,bean.getFrom_member_info() == null ? "":bean.getFrom_member_info().getAvatar(),(ImageView) helper.getView(R.id.item_avatar));
                helper.setText(R.id.item_time,StringUtils.getTimeFormatText(bean.getAddtime()*1000L));
                helper.setText(R.id.item_name, bean.getFrom_member_info() != null ? bean.getFrom_member_info().getNickname():"");

                TextView textView = helper.getTextView(R.id.btn_attention);
                // is_followed equal to 1 shows the gray followed label; any other value shows the
                // green follow button. The row has to be rebound after the flag flips for the
                // style to change.
                if (bean.getIs_followed() == 1){
                    textView.setText("已关注");
                    textView.setTextColor(Color.parseColor("#B9B9B9"));
                    textView.setBackgroundResource(R.drawable.shape_stroke_gray_radius_15);
                }else {
                    textView.setText("+关注");
                    textView.setTextColor(getTxtColor(R.color.main_green));
                    textView.setBackgroundResource(R.drawable.shape_stroke_green_radius_15);
                }

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // The whole row and the follow button report clicks, and the row also reports long
                // presses. These ids are what the switch in onItemChildClick matches.
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.btn_attention);
                helper.setItemChildLongClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // The item is read from the adapter at the clicked position. Both branches stop
                // when sender info is absent, because each needs its member id.
                final CommunityMessageBean.DataBean.ListBean info = (CommunityMessageBean.DataBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item:
                        if (info.getFrom_member_info() == null) return;
                        CommunityUserActivity.activityTo(activity,info.getFrom_member_info().getMember_id(),info.getFrom_member_info().getAvatar(),info.getFrom_member_info().getNickname());
                        break;

                    case R.id.btn_attention:
                        //关注
                        if (info.getFrom_member_info() == null) return;
                        attentionFans(info.getFrom_member_info().getMember_id(),position);
                        break;
                }
            }

            @Override
            public boolean onItemChildLongClick(View view, int position) {
                final CommunityMessageBean.DataBean.ListBean bean = (CommunityMessageBean.DataBean.ListBean) adapter.getItem(position);
                // The notice is deleted only after the right-hand dialog button is pressed; the
                // left button just closes the dialog.
                DialogHelper.defaultDialog(activity, "是否确定删除消息？", new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                        // The position captured at long-press time is passed on, and remove drops
                        // that row once the server confirms.
                        remove(bean.getId(),position);
                    }
                });

                // The dialog is already showing when this returns, and the result is whatever the
                // base listener gives.
                return super.onItemChildLongClick(view, position);
            }
        });
    }


    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        // type is fixed at 1 for this list, and page selects the slice; the page size is not sent.
        map.put("type","1");
        okHttpHelper.requestPost("https://api.example/v1/community/my_notice", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // A failed first page ends the refresh. A failed later page ends the load-more and
                // rolls page back, so the next load-more asks for the same page again. In both
                // cases the no-network placeholder is shown.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
                setNoNet(layout_no_data, txt_no_data);
            }

            @Override
            public void response(String response) {
                CommunityMessageBean bean = MGson.newGson().fromJson(response, CommunityMessageBean.class);
                if (bean.getCode() == 0) {
                    if (page == 1) {
                        // On page 1 a missing or empty list clears the adapter first, so rows from
                        // an earlier load disappear. When data is present, its list replaces the
                        // adapter contents and total is updated.
                        if (bean.getData() == null || bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            adapter.clear();
                        }
                        if (bean.getData() != null){
                            total = bean.getData().getTotal();
                            adapter.setList(bean.getData().getLists());
                        }
                    } else {
                        // On later pages rows are appended only when the page has items. An empty
                        // page leaves total unchanged and shows a toast.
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
                // Runs after every parsed response, whether the code is success or error, so the
                // empty placeholder follows the current row count. The following finish call stops
                // whichever indicator started the request.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_message), R.mipmap.ic_no_data_4, adapter.getItemCount());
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
        // The first load goes through the refresh layout, so the header shows and onRefresh makes
        // the page-1 request.
        refreshLayout.startRefresh();
    }

    //关注粉丝
    void attentionFans(String toMemberId, int position){
        // The current flag chooses the operation: op_type 0 when is_followed is 1, otherwise 1.
        final CommunityMessageBean.DataBean.ListBean data = (CommunityMessageBean.DataBean.ListBean) adapter.getItem(position);
        HashMap<String, String> map = new HashMap<>();
        map.put("to_member_id", toMemberId);
        map.put("op_type", data.getIs_followed() == 1 ? "0" :"1");

        okHttpHelper.requestPost("https://api.example/v1/community/follow", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String response) {
                BaseBean bean = MGson.newGson().fromJson(response, BaseBean.class);
                if (bean.getCode() == 0) {
                    // On success the local flag is flipped instead of reloading, for example 1
                    // becomes 0. The whole list is rebound so the button style follows, and the
                    // toast text is chosen from the new value.
                    data.setIs_followed(data.getIs_followed() == 1 ? 0 :1);
                    adapter.notifyDataSetChanged();
                    if (data.getIs_followed() == 1){
                        T.showShort(activity, "关注成功");
                    }else {
                        T.showShort(activity, "取消成功");
                    }
                    // This event also reaches this fragment's own onMessageEvent, which then
                    // reloads page 1.
                    EventBus.getDefault().post(new EventBusBean(54));
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    public void remove(String noticeId, final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("notice_id",noticeId);
        okHttpHelper.requestPost("https://api.example/v1/community/delete_notice", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                // The loading dialog covers the request, and both error and response hide it, so
                // it does not stay on screen.
                showLoading("删除中...", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String response) {
                hideLoading();
                BaseBean bean = MGson.newGson().fromJson(response, BaseBean.class);
                if (bean.getCode() == 0) {
                    // The row is removed at the position recorded at long-press time. The empty
                    // placeholder is then recomputed, because deleting the last row leaves the
                    // list empty.
                    adapter.removeItem(position);
                    adapter.notifyDataSetChanged();
                    setNoData(layout_no_data, txt_no_data,getTxtString(R.string.no_message), R.mipmap.ic_no_data_4, adapter.getItemCount());
                    T.showShort(activity, "操作成功");
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }
}
