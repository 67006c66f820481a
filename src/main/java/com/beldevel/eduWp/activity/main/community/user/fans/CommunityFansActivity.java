/*
 * Shows a paged list of users for the member id passed in the intent: followers when the "type"
 * extra is 0, and followed users for any other type. Each row can open that user's page or follow
 * and unfollow them. setData prepares the refresh header and footer, the listeners and the
 * adapter, then starts a refresh. onRefresh resets page to 1 and onLoadMore advances it, and both
 * call getList, which posts to the list endpoint and replaces or extends the adapter's rows. The
 * page and total fields are shared between the refresh listener and the response callbacks.
 * attention flips one row's follow flag after a successful post and posts an EventBus event.
 */
package com.beldevel.eduWp.activity.main.community.user.fans;

import android.app.Activity;
import android.content.Intent;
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
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.FansBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CommunityFansActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    /**
     * page counts from 1 and is the page to request next. total is the count the server last
     * reported, and load-more compares it with the rows held by the adapter.
     */
    private int page = 1;
    private int total = 0;
    CanRVAdapter adapter;
    /**
     * type goes into the "type" extra and uid into "member_id"; getList sends both with every list
     * request.
     */
    public static void activityTo(Activity activity,int type,String uid){
        Intent intent=new Intent(activity,CommunityFansActivity.class);
        intent.putExtra("member_id",uid);
        intent.putExtra("type",type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin,R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_default;
    }

    @Override
    protected String setTitle() {
        // A missing "type" extra reads as 0, so the screen falls back to the followers title.
        if(getIntent().getIntExtra("type",0)==0){
            return "粉丝";
        }
        return "我的关注";
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void setData() {
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        // startRefresh fires onRefresh, which loads page 1. This call therefore has to come after
        // the listener and the adapter are set up, because the response writes into the adapter.
        refreshLayout.startRefresh();
    }

    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView view = new LoadingView(activity);
        refreshLayout.setBottomView(view);
        // Load-more runs on its own when the list reaches its end, and pulling past the end does
        // not show the refresh header.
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
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Stops when every row the server counted is loaded. For example, with total 25
                // and 20 rows held, page goes from 1 to 2 and the next page is fetched. With 25 of
                // 25 held, the footer closes with a toast instead.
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
        adapter = new CanRVAdapter<FansBean.DataBean.ListBean>(mRecyclerView, R.layout.item_community_fans) {
            @Override
            protected void setView(CanHolderHelper helper, int position, FansBean.DataBean.ListBean data) {
                GlideUtils.loadAvatar(activity, data.getAvatar(), (ImageView) helper.getView(R.id.item_avatar));
                helper.setText(R.id.item_name, data.getNickname());
                TextView btn_attention =helper.getTextView(R.id.btn_attention);
                // Only a value of 1 counts as followed and gets the gray "已关注" style; any other
                // value shows the green follow button.
                if(data.getIs_followed()==1){
                    btn_attention.setText("已关注");
                    btn_attention.setTextColor(Color.parseColor("#B9B9B9"));
                    btn_attention.setBackgroundResource(R.drawable.shape_stroke_gray_radius_15);
                }else{
                    btn_attention.setText("+关注");
                    btn_attention.setTextColor(getTxtColor(R.color.main_green));
                    btn_attention.setBackgroundResource(R.drawable.shape_stroke_green_radius_15);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Registers the whole row and its button for child clicks, so both ids reach
                // onItemChildClick below.
                helper.setItemChildClickListener(R.id.item );
                helper.setItemChildClickListener(R.id.btn_attention );
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                FansBean.DataBean.ListBean data = (FansBean.DataBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item:
                        String toMemberId;
                        // On the followers list (type 0) the other user's id is read from
                        // member_id; otherwise it is read from to_member_id. The follow button
                        // below uses the same rule.
                        if (getIntent().getIntExtra("type",0)==0) {
                            toMemberId = data.getMember_id();
                        } else {
                            toMemberId = data.getTo_member_id();
                        }
                        CommunityUserActivity.activityTo(activity,toMemberId,data.getAvatar(),data.getNickname());
                        break;
                    case R.id.btn_attention:
                        String uid;
                        if (getIntent().getIntExtra("type",0)==0) {
                            uid = data.getMember_id();
                        } else {
                            uid = data.getTo_member_id();
                        }
                        attention(uid, position);
                        break;
                }
            }
        });
    }

    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        // The member id comes straight from the intent, and the requested page number is sent as
        // text.
        map.put("member_id", getIntent().getStringExtra("member_id"));
        map.put("page", String.valueOf(page));
        map.put("type", String.valueOf(getIntent().getIntExtra("type",0)));
        okHttpHelper.requestPost("https://api.app-host.example/v1/community/follow_fans", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // A failed first page only closes the refresh. A failed later page undoes the
                // page++ from onLoadMore, so the next load-more asks for the same page again.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
                setNoNet(layout_no_data, txt_no_data);
            }

            @Override
            public void response(String result) {
                // A code of 0 means success; any other code shows a toast built by CodeUtil from
                // the code and message.
                FansBean bean = MGson.newGson().fromJson(result, FansBean.class);
                if (bean.getCode() == 0) {
                    if (page == 1) {
                        // On page 1, an empty or missing list clears the adapter. When data is
                        // present, total is updated and the rows are replaced as a whole.
                        if (bean.getData() == null || bean.getData().getLists() == null || bean.getData().getLists().size() == 0)
                            adapter.clear();
                        if (bean.getData() != null) {
                            total = bean.getData().getTotal();
                            adapter.setList(bean.getData().getLists());
                        }
                    } else {
                        // On later pages, an empty result only shows a toast, while a non-empty
                        // one updates total and appends its rows to those already shown.
                        if (bean.getData() == null || bean.getData().getLists() == null || bean.getData().getLists().size() == 0)
                            T.showShort(activity, "暂无更多");
                        else {
                            total = bean.getData().getTotal();
                            adapter.addMoreList(bean.getData().getLists());
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                // Runs after every parsed response, whether or not it succeeded. It passes the
                // adapter's row count, which decides whether the empty-list view shows.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_collect), R.mipmap.ic_no_data_8, adapter.getItemCount());
                // Closes whichever animation started this request, the header for page 1 and the
                // footer for later pages.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }
    void attention(String uid, int position) {
        // The row object is fetched before the request starts, and the response below changes that
        // same object.
        FansBean.DataBean.ListBean data = (FansBean.DataBean.ListBean) adapter.getItem(position);
        HashMap<String, String> map = new HashMap<>();
        map.put("to_member_id", uid);
        // op_type "0" is sent when the row is already followed, so the request unfollows; "1" is
        // sent otherwise, so it follows.
        map.put("op_type", data.getIs_followed() == 1 ? "0" : "1");
        okHttpHelper.requestPost("https://api.app-host.example/v1/community/follow", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String result) {
                BaseBean bean = MGson.newGson().fromJson(result, BaseBean.class);
                if (bean.getCode() == 0) {
                    // The flag is flipped on the device rather than reloading the list, and
                    // notifyDataSetChanged redraws the button in its new style.
                    data.setIs_followed( data.getIs_followed()==1?0:1);
                    adapter.notifyDataSetChanged();
                    if (data.getIs_followed() == 1) {
                        T.showShort(activity, "关注成功");
                    } else {
                        T.showShort(activity, "取消成功");
                    }
                    // Posts an EventBusBean carrying 54 on the default bus after each successful
                    // follow or unfollow.
                    EventBus.getDefault().post(new EventBusBean(54));
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }
}
