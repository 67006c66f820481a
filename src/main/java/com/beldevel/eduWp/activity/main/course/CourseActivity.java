/*
 * Shows a two-column grid of course goods, either from a list passed in as JSON or paged from the
 * server's goods list with pull-to-refresh and auto load-more. activityTo packs the title, group
 * id, short filter and optional JSON into the Intent. initData reads the filters, and setData
 * picks the mode. In paged mode the refresh listener drives getList and shares page and isLoadOver
 * with it: refresh resets both to the first page, load-more advances page, and each response
 * either replaces or appends to the adapter. initScroll lets pull-down refresh act only while the
 * scroll view sits at its top.
 */
package com.beldevel.eduWp.activity.main.course;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.GoodsListBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

/**
 * 金牌课程
 */

public class CourseActivity extends BaseActivity {



    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;



    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;



    CanRVAdapter adapter;



    @BindView(R.id.layout_data_bottom)
    LinearLayout layout_data_bottom;


   /**
    * Page number sent with the next request. It starts at 1, is reset to 1 on refresh, is raised
    * before each load-more, and is lowered again when a load-more fails so the same page is asked
    * for next time.
    */
   private int page = 1;
   /**
    * Group filter from the Intent; it is 0 when absent, and then it is left out of the request.
    */
   private int group_id;
   private String shortStr;
    /**
     * Set once a later page comes back empty; while true, load-more no longer advances page.
     */
    private boolean isLoadOver=false;



    /**
     * Starts this screen; a non-empty goodsStr is a GoodsListBean JSON that is shown as-is instead
     * of loading from the server.
     */
    public static void activityTo(Activity mActivity,String title,int group_id,String shortStr,String goodsStr) {
        Intent intent = new Intent(mActivity, CourseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("group_id", group_id);
        intent.putExtra("shortStr", shortStr);
        intent.putExtra("goodsJson", goodsStr);


        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected void initData() {

        group_id = getIntent().getIntExtra("group_id", 0);
        shortStr = getIntent().getStringExtra("shortStr");



    }



    @Override
    protected void setData() {

        String jsonStr = getIntent().getStringExtra("goodsJson");
        // With no preset JSON, the scroll, header, footer and listener are wired before
        // startRefresh, because starting the refresh leads to onRefresh and getList, whose
        // response writes into the adapter made by setRecyclerView.
        if (TextUtils.isEmpty(jsonStr)){
            initScroll();
            initRefreshLayout();
            setRefreshLayout();

            setRecyclerView();

            refreshLayout.startRefresh();

        }else{

            // With preset JSON, pull, overscroll, refresh and load-more are all switched off, so
            // the list stays exactly what was passed in.
            refreshLayout.setNestedScrollingEnabled(false);
            refreshLayout.setEnableOverScroll(false);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);

            GoodsListBean bean = MGson.newGson().fromJson(jsonStr, GoodsListBean.class);

            // The adapter only exists after setRecyclerView, so that call must come before
            // setList.
            setRecyclerView();
            adapter.setList(bean.getData());
        }






    }

    @Override
    protected String setTitle() {

        return getIntent().getStringExtra("title");
    }

    public void initScroll(){

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


                // Refresh is allowed only while the scroll view is at its top (scrollY 0); once
                // scrolled down, e.g. scrollY 120, a downward drag scrolls content instead of
                // starting a refresh.
                if (scrollY <= 0) {
                    refreshLayout.setNestedScrollingEnabled(true);
                    refreshLayout.setEnableOverScroll(true);
                    refreshLayout.setEnableRefresh(true);
                }else {
                    refreshLayout.setNestedScrollingEnabled(false);
                    refreshLayout.setEnableOverScroll(false);
                    refreshLayout.setEnableRefresh(false);
                }
            }
        });
    }


    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(activity);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setAutoLoadMore(true);//设置自动加载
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
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A refresh starts over: first page, load-over flag cleared, and load-more
                // re-enabled because reaching the end of the list may have disabled it.
                page = 1;
                isLoadOver=false;
                refreshLayout.setEnableLoadmore(true);
                getList();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // Once the list end was reached, no request is made and page stays where it is.
                if(!isLoadOver){
                    page++;
                    getList();
                }

            }
        });
    }


    public void setRecyclerView() {
        // Sets up two columns, with spacing values of 15 passed to the helper.
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 2, 15, 15, 15);

        adapter = new CanRVAdapter<GoodsListBean.GoodsBean>(mRecyclerView, R.layout.item_course_item_vertical) {
            @Override
            protected void setView(CanHolderHelper helper, int position, GoodsListBean.GoodsBean item) {
                helper.setText(R.id.item_count, String.format(getTxtString(R.string.sign_over_person_number), String.valueOf(item.getInit_sale_num())));

                // Positions 0 and 1 fill the first row of the two-column grid, so only that row
                // shows layout_top.
                if (position == 0 || position == 1) {
                    helper.setVisibility(R.id.layout_top, View.VISIBLE);
                } else {
                    helper.setVisibility(R.id.layout_top, View.GONE);
                }

                GlideUtils.loadImg(activity, item.getCover(), R.mipmap.ic_default_1, R.mipmap.ic_default_1, (ImageView) helper.getView(R.id.item_img));

                helper.setText(R.id.item_title, item.getName());
                helper.setText(R.id.item_price, item.getPrice());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only taps on the child R.id.item are reported, and they reach onItemChildClick
                // below.
                helper.setItemChildClickListener(R.id.item);
            }
        };


        mRecyclerView.setAdapter(adapter);



        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // Opens the detail screen for the tapped goods by its id.
                GoodsListBean.GoodsBean bean = (GoodsListBean.GoodsBean) adapter.getItem(position);
                CourseGoldActivity.activityTo(activity, bean.getId());
            }
        });

    }





    public void getList() {

        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Optional filters are sent only when set: group_id when above 0, and short when it is
        // non-null and non-empty.
        if (group_id > 0) {
            params.put("group_id", String.valueOf(group_id));
        }

        if (shortStr != null && !"".equals(shortStr)) {
            params.put("short", shortStr);
        }

        params.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        params.put("type", "pack");


        okHttpHelper.requestPost("https://api-app.edu-shop.example/v1/goods/lists", params, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {

            }

            @Override
            public void response(String data) {
                GoodsListBean bean = MGson.newGson().fromJson(data, GoodsListBean.class);
                if (bean.getCode() == 0) {
                    // The first page replaces the whole list and hides the bottom row.
                    if (page == 1) {

                        if (bean.getData() == null || bean.getData().size() == 0) {
                            adapter.clear();
                        }

                        adapter.setList(bean.getData());
                        layout_data_bottom.setVisibility(View.GONE);
                    } else {

                        // A later page with no items marks the end: the bottom row shows,
                        // isLoadOver is set, and load-more is turned off until the next refresh.
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            layout_data_bottom.setVisibility(View.VISIBLE);
                            isLoadOver=true;
                            refreshLayout.setEnableLoadmore(false);
                        } else {
                            adapter.addMoreList(bean.getData());
                            layout_data_bottom.setVisibility(View.GONE);
                        }

                    }

                } else {

                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));

                }

                // Runs for both success and error codes, so the empty view reflects the adapter's
                // current item count.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_data), R.mipmap.ic_no_data_1, adapter.getItemCount());
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    // A load-more that returns an error code rolls page back, e.g. from 3 to 2, so
                    // the next load-more asks for 3 again; page 1 needs no rollback.
                    if (bean.getCode() != 0) {
                        page--;
                    }
                }
            }

            @Override
            public void error() {
                // A network failure ends whichever animation is running and, as with error codes,
                // rolls back a failed load-more page before showing the no-network view.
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


    @Override
    protected int getLayoutId() {
        return R.layout.acty_course;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }
}
