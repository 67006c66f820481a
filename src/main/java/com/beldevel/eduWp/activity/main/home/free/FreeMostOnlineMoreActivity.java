/*
 * Shows a paged grid of free courses above a tab pager of recommendation lists. activityTo passes
 * a title and a short key. setData wires scrolling, the refresh header and listener, the grid
 * adapter and the pager, then starts a refresh. A pull to refresh resets page to 1 and calls
 * getList, while btn_more raises page and calls getList again. getList posts page, short key and
 * subject id; its response replaces the grid on page 1 or appends on later pages.
 */
package com.beldevel.eduWp.activity.main.home.free;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseOpenActivity;
import com.beldevel.eduWp.activity.main.home.free.item.GoldRecommendFragment;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.FreeVodBean;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.common.ui.widget.AutoHeightViewPager;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class FreeMostOnlineMoreActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mXTabLayout)
    XTabLayout mXTabLayout;
    @BindView(R.id.viewPager)
    AutoHeightViewPager viewPager;
    @BindView(R.id.btn_more)
    TextView btn_more;

    /**
     * Page last requested; the value 1 makes the response replace the grid instead of extending
     * it.
     */
    private int page = 1;

    /**
     * One pager tab per entry; each entry's index is passed to GoldRecommendFragment.getInstance,
     * so reordering changes which index a label is paired with.
     */
    public static String[] TITLES = new String[]{"热门推荐", "面授课程"};

    /**
     * setTitle returns the title extra, and getList sends shortStr as the "short" parameter; both
     * are reread from the intent each time.
     */
    public static void activityTo(Activity activity, String title, String shortStr) {
        Intent intent = new Intent(activity, FreeMostOnlineMoreActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("shortStr", shortStr);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.acty_free_most_online_more;
    }

    @Override
    protected String setTitle() {
        return getIntent().getStringExtra("title");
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
        // The adapter must exist before startRefresh, since the refresh ends in getList, whose
        // response writes into the adapter.
        initScroll();
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        setViewPager();
        refreshLayout.startRefresh();//进入页面自动开启刷新功能
    }

    //重置NestedScroll监听
    public void initScroll() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pull to refresh and overscroll are allowed only while the scroll view is at its
                // top (scrollY 0 or less); once scrolled, a downward drag moves the content
                // instead.
                if (scrollY <= 0) {
                    refreshLayout.setNestedScrollingEnabled(true);
                    refreshLayout.setEnableOverScroll(true); //设置是否开启越界回弹，默认：true
                    refreshLayout.setEnableRefresh(true); //是否启用下拉刷新功能
                } else {
                    refreshLayout.setNestedScrollingEnabled(false);
                    refreshLayout.setEnableOverScroll(false); //设置是否开启越界回弹，默认：true
                    refreshLayout.setEnableRefresh(false); //是否启用下拉刷新功能
                }
            }
        });
    }

    public void initRefreshLayout() {
        // A WpRefreshView serves as the pull-down header; load-more is off because further pages
        // come from btn_more.
        WpRefreshView footerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(footerView);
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
                // A refresh always starts over from the first page, so the response replaces the
                // list.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });
    }


    CanRVAdapter adapter;

    public void setRecyclerView() {
        int space = 15;
        // Two columns with 15 spacing in both directions.
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 2, (float) space, (float) space);

        adapter = new CanRVAdapter<FreeVodBean.VodBean>(mRecyclerView, R.layout.item_free_most_online_item) {
            @Override
            protected void setView(CanHolderHelper helper, final int position, final FreeVodBean.VodBean bean) {
                // Formats init_book_num into the study_over_person_number string, shows the cover
                // with ic_default_1 as placeholder and error image, then the name.
                helper.setText(R.id.item_count, String.format(getTxtString(R.string.study_over_person_number), bean.getInit_book_num()));
                GlideUtils.loadImg(activity, bean.getCover(), R.mipmap.ic_default_1, R.mipmap.ic_default_1, ((ImageView) helper.getView(R.id.item_img)));
                helper.setText(R.id.item_title, bean.getName());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only the child with id item reports clicks, which reach onItemChildClick below.
                helper.setItemChildClickListener(R.id.item);
            }

        };

        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // The position indexes the adapter's current list; the course opens by its goods
                // id.
                FreeVodBean.VodBean bean = (FreeVodBean.VodBean) adapter.getItem(position);
                CourseOpenActivity.activityTo(activity, bean.getGoods_id());

            }
        });

    }


    public void setViewPager() {

        MyFragmentPagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

        for (int i = 0; i < TITLES.length; i++) {
            pagerAdapter.addFragment(GoldRecommendFragment.getInstance(i), TITLES[i]);
        }

        viewPager.setAdapter(pagerAdapter);
        // The pager keeps no saved state of its own across recreation.
        viewPager.setSaveEnabled(false);

        mXTabLayout.setupWithViewPager(viewPager);
        // A limit equal to the number of titles keeps every tab's fragment alive while switching.
        viewPager.setOffscreenPageLimit(TITLES.length);

    }


    @OnClick(R.id.btn_more)
    void btnMore() {
        // page is incremented before the request and decremented if it fails, but not if it
        // returns nothing.
        page++;
        getList();

    }


    public void getList() {
        HashMap<String, String> params = new HashMap<>();
        // page goes out as text, for example "3" after two presses of btn_more following a
        // refresh; cate_id is mUserInfo's subject id.
        params.put("page", String.valueOf(page));
        params.put("short", getIntent().getStringExtra("shortStr"));
        params.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        String url = "https://api-app.example/v1/freevod";
        okHttpHelper.requestPost(url, params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String result) {
                // The indicator stops first, whatever the response holds.
                refreshLayout.finishRefreshing();

                FreeVodBean entity = MGson.newGson().fromJson(result, FreeVodBean.class);
                // Code 0 means success; any other code becomes a toast through CodeUtil and the
                // grid is left as it was.
                if (entity.getCode() == 0) {
                    if (page == 1) {
                        // An empty or missing first page clears the grid, so old courses don't
                        // outlive a refresh that returns nothing.
                        if (entity.getData() == null || entity.getData().size() == 0) {
                            adapter.clear();
                        }

                        adapter.setList(entity.getData());
                    } else {
                        // Later pages are appended; an empty one only shows a "no more" toast.
                        if (entity.getData() == null || entity.getData().size() == 0) {
                            T.showShort(activity, "暂无更多");
                        } else {
                            adapter.addMoreList(entity.getData());

                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(entity.getCode(), entity.getMsg()));
                }
                // btn_more appears as soon as the grid holds at least one course.
                if (adapter.getItemCount() > 0) {
                    btn_more.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void error() {
                // On a network error the indicator stops, the list is left as it was, and a page
                // raised by the "more" button is stepped back.
                refreshLayout.finishRefreshing();
                if (page > 1) {
                    page--;
                }
            }


        });


    }

}
