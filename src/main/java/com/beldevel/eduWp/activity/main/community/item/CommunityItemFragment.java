/*
 * Shows one tab of community posts as a paged, pull-to-refresh list. The tab position passed to
 * getInstance decides which filter getList sends to the server. A refresh sets page to 1 and the
 * response replaces the adapter contents. A load-more raises page and appends, and the total from
 * each response stops further loading once the adapter holds that many items. Row taps open
 * detail, user or report screens, or a popup whose requests hide a post or an author, while a long
 * click lets the owner delete a post; a removed post drops only its row. EventBus messages with
 * certain tags reload page 1 of the matching tabs.
 */
package com.beldevel.eduWp.activity.main.community.item;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.community.detail.CommunityDetailActivity;
import com.beldevel.eduWp.activity.main.community.item.report.CommunityReportActivity;
import com.beldevel.eduWp.activity.main.community.user.CommunityUserActivity;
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
import com.beldevel.eduWp.common.util.Utils;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every request here goes through the base class's okHttpHelper, with callbacks that update the
 * list adapter and the refresh layout on response or error.
 */
public class CommunityItemFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.btn_top)
    ImageView btn_top;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Post adapter created in setRecyclerView; getList, onLoadMore and the remove callbacks all
     * read or change it, so setData has to run before any of them.
     */
    CanRVAdapter adapter;

    /**
     * 1-based page number sent to the server: reset to 1 on refresh, raised on load-more, and
     * lowered again in error() when a load-more fails.
     */
    private int page = 1;
    /**
     * Post count from the last successful response; onLoadMore compares it with the adapter's item
     * count to decide whether another page is requested.
     */
    private int total = 0;
    /**
     * Tab position from the arguments: 0 sends show_follow=1, 1 sends type=0, 2 sends type=2, and
     * any other value sends only subject and page.
     */
    private int index;
    /**
     * Running sum of every onScrolled dy in pixels, so scrolling back up lowers it again.
     */
    private int scrollY = 0;

    /**
     * Stores the tab position under the "index" key, where onCreate reads it back, including when
     * the system recreates the fragment from its arguments.
     */
    public static CommunityItemFragment getInstance(int index){
        CommunityItemFragment fragment = new CommunityItemFragment();
        Bundle args = new Bundle();
        args.putInt("index",index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle!=null){
            // Falls back to 0 when no index was stored; without any arguments index keeps its
            // default of 0.
            index = bundle.getInt("index",0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        // The subscription made here is dropped in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads page 1 of this tab when a broadcast tag applies to it: tag 53 affects tabs 1 and 2,
     * tag 54 only tab 0, and all other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        int tag = eventBusBean.getTag();
        switch (tag) {
            case 53:
                if(index==1||index==2){
                    page =1;
                    getList();
                }
                break;
            case 54:
                if(index==0){
                    page = 1;
                    getList();
                }
                break;
        }
    }

    @OnClick(R.id.btn_top)
    void btn_top(){
        btn_top.setVisibility(View.GONE);
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_no_bar;
    }

    @Override
    protected void setData() {
        // Header, footer, listener and adapter must all exist before startRefresh below triggers
        // onRefresh, which calls getList and writes to the adapter.
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        // Tab 1 starts loading here unless the base class's isLoadOver flag is set; the other tabs
        // wait for lazyLoad.
        if(index==1){
            if(!isLoadOver){
                refreshLayout.startRefresh();
            }
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY = scrollY + dy;
                // The button is visible only while the summed dy exceeds the pixel value that
                // dip2px returns for 600dp.
                if(scrollY>Utils.dip2px(activity,600)){
                    btn_top.setVisibility(View.VISIBLE);
                }else{
                    btn_top.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Tab 1 is left out because setData already started its refresh.
        if(index!=1){
            refreshLayout.startRefresh();
        }
    }

    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView =new LoadingView(activity);

        refreshLayout.setBottomView(bottomView);
        refreshLayout.setOverScrollRefreshShow(false);
        // With auto load-more, reaching the bottom calls onLoadMore without a pull.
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
                // A refresh always restarts at page 1, which makes getList's response replace the
                // list instead of appending.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: with total 45 and 45 items loaded, the footer closes with a toast and
                // no request is sent; with 20 items loaded, page goes from 1 to 2 and getList
                // appends.
                if(adapter.getItemCount()==total){
                    T.showShort(activity,"暂无更多");
                    refreshLayout.finishLoadmore();
                }else{
                    page++;
                    getList();
                }
            }
        });
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<CommunityBean.DataBean.ListBean>(mRecyclerView,R.layout.item_community) {

            @Override
            protected void setView(CanHolderHelper holderHelper, int position, CommunityBean.DataBean.ListBean bean) {

                GlideUtils.loadAvatar(activity,bean.getAvatar(),holderHelper.getView(R.id.item_avatar));
                // Type 1 shows the question and answer labels with title and content; type 2 hides
                // them and puts the title in the content view; any other type hides them and shows
                // the content.
                if(bean.getType()==1){
                    holderHelper.setVisibility(R.id.item_question, View.VISIBLE);
                    holderHelper.setVisibility(R.id.item_answer, View.VISIBLE);
                    holderHelper.setText(R.id.item_question, bean.getTitle());
                    holderHelper.setText(R.id.item_content, bean.getContent());
                }else{
                    holderHelper.setVisibility(R.id.item_question, View.GONE);
                    holderHelper.setVisibility(R.id.item_answer, View.GONE);
                    if(bean.getType()==2){
                        holderHelper.setText(R.id.item_content, bean.getTitle());
                    }else{
                        holderHelper.setText(R.id.item_content, bean.getContent());
                    }
                }

                holderHelper.setText(R.id.item_name,bean.getNickname());
                // addtime is multiplied by 1000 as a long, so a seconds value reaches the
                // formatter as milliseconds without int overflow.
                holderHelper.setText(R.id.item_time,StringUtils.getTimeFormatText(bean.getAddtime()*1000l));
                holderHelper.setText(R.id.item_praise,String.valueOf(bean.getStar_num()));
                holderHelper.setText(R.id.item_comment,String.valueOf(bean.getComment_num()));
                holderHelper.setText(R.id.item_view,"阅读 "+bean.getRead_num());

                // This local shadows the fragment's list field and is the row's own nested image
                // grid.
                RecyclerView mRecyclerView = holderHelper.getView(R.id.mRecyclerView);
                // A row with images gets a fresh grid adapter on every bind; a row without images
                // hides the grid.
                if(!StringUtils.isEmpty(bean.getImages())){
                    mRecyclerView.setVisibility(View.VISIBLE);
                    setRecyclerView(mRecyclerView,bean.getImages());
                }else{
                    mRecyclerView.setVisibility(View.GONE);
                }
                // Member types "g" and "t" each show the badge with its own label; every other
                // value hides it.
                if("g".equals(bean.getMember_type())){
                    holderHelper.setVisibility(R.id.item_official,View.VISIBLE);
                    holderHelper.setText(R.id.item_official,"官方");
                }else if("t".equals(bean.getMember_type())){
                    holderHelper.setVisibility(R.id.item_official,View.VISIBLE);
                    holderHelper.setText(R.id.item_official,"老师");
                }else {
                    holderHelper.setVisibility(R.id.item_official,View.GONE);
                }
                // Pinned posts show the top marker on every tab except tab 0.
                if(bean.getIs_top()==1){
                    if(index==0){
                        holderHelper.setVisibility(R.id.item_top,View.GONE);
                    }else{
                        holderHelper.setVisibility(R.id.item_top,View.VISIBLE);
                    }
                }else{
                    holderHelper.setVisibility(R.id.item_top,View.GONE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper viewHolderHelper) {

                // The item root is registered for both click and long click; avatar and name are
                // handled by one shared case below.
                viewHolderHelper.setItemChildLongClickListener(R.id.item);
                viewHolderHelper.setItemChildClickListener(R.id.item);
                viewHolderHelper.setItemChildClickListener(R.id.btn_more);
                viewHolderHelper.setItemChildClickListener(R.id.item_avatar);
                viewHolderHelper.setItemChildClickListener(R.id.item_name);
            }



        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int pos) {
                super.onItemChildClick(v, pos);
                // pos indexes the adapter's current list, so getItem returns the post that was
                // tapped.
                CommunityBean.DataBean.ListBean bean = (CommunityBean.DataBean.ListBean) adapter.getItem(pos);
                switch (v.getId()){
                    case R.id.btn_more:
                        btnMore(bean,pos);
                        break;
                    case R.id.item:
                        CommunityDetailActivity.activityTo(activity,bean.getId());
                        break;
                    case R.id.item_avatar:
                    case R.id.item_name:
                        CommunityUserActivity.activityTo(activity,bean.getMember_id(),bean.getAvatar(),bean.getNickname());
                        break;
                }
            }

            @Override
            public boolean onItemChildLongClick(View v, int pos) {
                CommunityBean.DataBean.ListBean bean = (CommunityBean.DataBean.ListBean) adapter.getItem(pos);
                // Delete is offered only when the post's member id equals the logged-in user's id;
                // on other posts the long click goes straight to the default result.
                if(bean.getMember_id().equals(mUserInfo.getUser_id())){
                    DialogHelper.defaultDialog(activity, "是否确定删除帖子？", new DialogHelper.OnClick() {
                        @Override
                        public void onClickLeft(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickRight(Dialog dialog) {
                            dialog.dismiss();
                            removeDynamic(bean.getId(),pos);
                        }
                    });
                }
                return super.onItemChildLongClick(v, pos);
            }
        });




    }

    /**
     * Anchors the popup under the row's more button, looked up through the layout manager by the
     * clicked position.
     */
    public void btnMore(CommunityBean.DataBean.ListBean bean, int position){
        View itemView = mRecyclerView.getLayoutManager().findViewByPosition(position);
        ImageView btn_more = itemView.findViewById(R.id.btn_more);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.pop_community, null, true);
        final PopupWindow popWin = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside touch lets a tap outside the popup
        // dismiss it.
        popWin.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popWin.setOutsideTouchable(true);
        popWin.showAsDropDown(btn_more);

        // Each action dismisses the popup first: dislike removes just this row, hiding the author
        // reloads the whole tab, and report opens a separate screen.
        layout.findViewById(R.id.btn_dislike).setOnClickListener(v1 -> {
            popWin.dismiss();
            unLikeDynamic(bean.getId(),position);
        });
        layout.findViewById(R.id.btn_invisiable).setOnClickListener(v12 -> {
            popWin.dismiss();
            unLikeUser(bean.getMember_id());
        });
        layout.findViewById(R.id.btn_report).setOnClickListener(v13 -> {
            popWin.dismiss();
            CommunityReportActivity.activityTo(activity,bean.getId());
        });
        layout.findViewById(R.id.btn_cancel).setOnClickListener(v14 -> popWin.dismiss());
    }

    /**
     * Binds a comma-separated image string into a three-column grid; imageViews collects each
     * bound cell's ImageView by position so the viewer receives the views together with all URLs
     * and the tapped index.
     */
    public void setRecyclerView(RecyclerView mRecyclerView, String images) {
        // Example: "u1,u2,u3" gives three cells, and a trailing comma adds no empty cell because
        // String.split drops trailing empty strings.
        String[] strings = images.split(",");
        List<String> list = Arrays.asList(strings);
        ImageView[] imageViews = new ImageView[list.size()];
        RecyclerViewHelp.setGrid(activity, mRecyclerView,3, 5f, 5f);
        CanRVAdapter adapter = new CanRVAdapter<String>(mRecyclerView,R.layout.item_community_image) {

            @Override
            protected void setView(CanHolderHelper holderHelper, int position, String obj) {
                imageViews[position] = holderHelper.getView(R.id.item_img);
                GlideUtils.loadImg(activity, obj, R.color.grey_200, R.color.grey_200, holderHelper.getView(R.id.item_img));
            }

            @Override
            protected void setItemListener(CanHolderHelper viewHolderHelper) {
                viewHolderHelper.setItemChildClickListener(R.id.item_img);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int pos) {
                super.onItemChildClick(v, pos);
                ImageShowActivity.startImageActivity(activity,imageViews,strings,pos);
            }
        });

        adapter.setList(list);
    }

    /**
     * Builds the request from subject id, current page and the tab's filter; every callback closes
     * the refresh or load-more animation that matches page.
     */
    public void getList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("subject_id",String.valueOf(mUserInfo.getSubjectId()));
        params.put("page",String.valueOf(page));
        if(index==0){
            params.put("show_follow","1");
        }else if(index==1){
            params.put("type","0");
        }else if(index==2){
            params.put("type","2");
        }

        okHttpHelper.requestPost("https://api.example/v1/community/lists", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // The refresh or load-more animation is closed based on the page that was
                // requested, and the no-network state is shown. A failed load-more steps page back
                // so the same page is requested again.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    page--;
                    refreshLayout.finishLoadmore();
                }

                setNoNet(layout_no_data,txt_no_data);
            }

            @Override
            public void response(String err) {
                // On code 0, page 1 replaces the list while later pages append only a non-empty
                // list and otherwise show a toast; a non-zero code shows the server's message
                // instead.
                CommunityBean bean = MGson.newGson().fromJson(err, CommunityBean.class);
                if (bean.getCode()==0) {
                    if (page==1) {
                        // When data is present but its list is empty, this clear is followed by
                        // setList with that empty list, so the adapter ends up empty either way.
                        if(bean.getData()==null||bean.getData().getLists()==null||bean.getData().getLists().size()==0){
                            adapter.clear();
                        }
                        if(bean.getData()!=null){
                            total = bean.getData().getTotal();
                            adapter.setList(bean.getData().getLists());
                        }
                    } else {
                        if(bean.getData()!=null&&bean.getData().getLists()!=null&&bean.getData().getLists().size()!=0){
                            total = bean.getData().getTotal();
                            adapter.addMoreList(bean.getData().getLists());
                        }else{
                            T.showShort(activity, "暂无更多");
                        }
                    }

                }else{
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(),bean.getMsg()));
                }
                // The empty state is recomputed from the adapter count after every parsed
                // response, error codes included, before the animation is closed.
                setNoData(layout_no_data,txt_no_data,getTxtString(R.string.no_data), R.mipmap.ic_no_data_1,adapter.getItemCount());
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });

    }




    /**
     * Hides an author's posts on the server; success reloads the tab through startRefresh, which
     * resets page to 1, instead of removing single rows.
     */
    public void unLikeUser(String userId){
        HashMap<String, String> params = new HashMap<>();
        params.put("to_member_id",userId);
        okHttpHelper.requestPost("https://api.example/v1/community/unlike_author", params, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {
                showLoading("提交中...",false);
            }

            @Override
            public void error() {
                hideLoading();
            }


            @Override
            public void response(String err) {
                hideLoading();
                BaseBean bean = MGson.newGson().fromJson(err, BaseBean.class);
                if (bean.getCode() == 0) {
                    refreshLayout.startRefresh();
                    T.showShort(activity, "操作成功");
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(),bean.getMsg()));
                }

            }
        });

    }




    /**
     * Hides one post; on success only the row at the position captured when the popup opened is
     * removed.
     */
    public void unLikeDynamic(String postsId,int position){
        HashMap<String, String> params = new HashMap<>();
        params.put("posts_id",postsId);
        okHttpHelper.requestPost("https://api.example/v1/community/unlike_posts", params, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {
                showLoading("提交中...",false);
            }

            @Override
            public void error() {
                hideLoading();
            }


            @Override
            public void response(String err) {
                hideLoading();
                BaseBean bean = MGson.newGson().fromJson(err, BaseBean.class);
                if (bean.getCode() == 0) {
                    adapter.removeItem(position);
                    adapter.notifyDataSetChanged();
                    // Recomputed here because removing the last row leaves the adapter empty.
                    setNoData(layout_no_data,txt_no_data,getTxtString(R.string.no_data), R.mipmap.ic_no_data_1,adapter.getItemCount());
                    T.showShort(activity, "操作成功");
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(),bean.getMsg()));
                }

            }
        });

    }

    /**
     * Deletes the user's own post, reached only from the long-click confirmation, then removes its
     * row the same way unLikeDynamic does.
     */
    public void removeDynamic(String postsId,int position){
        HashMap<String, String> params = new HashMap<>();
        params.put("posts_id",postsId);
        okHttpHelper.requestPost("https://api.example/v1/community/delete_posts", params, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {
                showLoading("删除中...",false);
            }

            @Override
            public void error() {
                hideLoading();
            }


            @Override
            public void response(String err) {
                hideLoading();
                BaseBean bean = MGson.newGson().fromJson(err, BaseBean.class);
                if (bean.getCode() == 0) {
                    adapter.removeItem(position);
                    adapter.notifyDataSetChanged();
                    setNoData(layout_no_data,txt_no_data,getTxtString(R.string.no_data), R.mipmap.ic_no_data_1,adapter.getItemCount());
                    T.showShort(activity, "操作成功");
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(),bean.getMsg()));
                }

            }
        });

    }



}
