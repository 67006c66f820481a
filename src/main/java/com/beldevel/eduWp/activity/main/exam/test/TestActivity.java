/*
 * Shows a paged list of past exam papers for the user's current exam subject, and opens the detail
 * screen for a tapped paper. setData sets up the refresh layout's header, footer and listener,
 * then the adapter, and finally starts a refresh. Pull-down resets page to 1, and load-more
 * advances it while it is below total; both then call getList. The getList callback fills or
 * extends the adapter, updates total, toggles the empty-state view, and ends whichever refresh or
 * load-more animation is running, chosen by whether page is 1.
 */
package com.beldevel.eduWp.activity.main.exam.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.ExamTestBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class TestActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.tv_go)
    TextView tv_go;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    CanRVAdapter adapter;
    /**
     * Page of the current request. It is 1-based, changes just before a request is sent, and steps
     * back when a load-more request fails.
     */
    private int page = 1;
    /**
     * Set from the response's count on each successful non-empty page and compared with page in
     * onLoadMore, so it acts as a page count. It stays 0 until the first success, so a load-more
     * before then just stops with a no-more toast.
     */
    private int total;

    /**
     * Starts this screen from the given activity with the zoomin/zoom transition pair; no extras
     * are passed.
     */
    public static void activityTo(Activity activity) {
        Intent i = new Intent(activity, TestActivity.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_default;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.exam_true_topic_practise);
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
        // The adapter must exist before startRefresh, because the refresh it starts reaches
        // onRefresh and then getList, whose callback writes into adapter.
        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();
        refreshLayout.startRefresh();
    }

    @OnClick(R.id.tv_go)
    void go() {
        finish();
    }

    public void initRefreshLayout() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(activity);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setOverScrollRefreshShow(false);
        // With auto load-more on, reaching the end of the list fires onLoadMore without a pull.
        refreshLayout.setAutoLoadMore(true);
    }

    public void setRefreshLayout() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float percent) {
                super.onPullDownReleasing(refreshLayout, percent);
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resets to the first page so the response replaces the rows instead of appending
                // to them.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: with total 3, pages 1 and 2 each request the next page. At page 3 the
                // footer is closed and a no-more toast shows, and no request is sent.
                if (page < total) {
                    page++;
                    getList();
                } else {
                    refreshLayout.finishLoadmore();
                    T.showShort(activity, "暂无更多");
                }
            }
        });
    }

    public void setRecyclerView() {
        //初始化列表
        RecyclerViewHelp.setVertical(activity, mRecyclerView);
        adapter = new CanRVAdapter<ExamTestBean.DataBean.ListBean>(mRecyclerView, R.layout.item_exam_test) {
            @Override
            protected void setView(CanHolderHelper holderHelper, int po, ExamTestBean.DataBean.ListBean o) {
                holderHelper.setText(R.id.txt_title, o.getName());
                holderHelper.setText(R.id.txt_detail, o.getDo_num() + "人做过");
                // Any is_new value other than 0 shows the new badge.
                holderHelper.setVisibility(R.id.iv_new, o.getIs_new() == 0 ? View.GONE : View.VISIBLE);

                // Both branches set the visibility of btn_do and img_arrow, so a recycled row
                // never keeps the previous item's state. The button's text and colours are set
                // only in the branch that shows it.
                if (o.getIs_do() == 1) {
                    holderHelper.setVisibility(R.id.btn_do, View.VISIBLE);
                    holderHelper.setVisibility(R.id.img_arrow, View.GONE);
                    holderHelper.setText(R.id.btn_do, "继续");
                    holderHelper.setTextColorRes(R.id.btn_do, R.color.main_green);
                    holderHelper.setBackgroundRes(R.id.btn_do, R.drawable.shape_stroke_green_radius_15);
                } else {
                    holderHelper.setVisibility(R.id.btn_do, View.GONE);
                    holderHelper.setVisibility(R.id.img_arrow, View.VISIBLE);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only clicks on the R.id.item child are reported, and they arrive in
                // onItemChildClick below.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int po) {
                super.onItemChildClick(view, po);
                ExamTestBean.DataBean.ListBean bean = (ExamTestBean.DataBean.ListBean) adapter.getItem(po);
                // Type 1 opens the detail screen in practice mode, which picks the practice title
                // and keeps its start-time line hidden.
                TestInfoActivity.activityTo(activity, 1, bean.getName(), bean.getId());
            }
        });
    }

    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // The list is scoped to the user's current exam subject. page is read when the request is
        // built, so callers change it before calling this.
        map.put("subject_id", mUserInfo.getCurrent_exam_id());
        okHttpHelper.requestGet("https://api.learnhub.example/v2/previous/lists", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
                // A failed first page only stops the refresh. A failed later page also undoes the
                // increment from onLoadMore, so the next load-more asks for the same page again.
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
                ExamTestBean bean = MGson.newGson().fromJson(result, ExamTestBean.class);
                if (bean.getCode() == 0) {
                    // On the first page, an empty or missing list clears the old rows; otherwise
                    // setList replaces them with the new page.
                    if (page == 1) {
                        if (bean.getData() == null || bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            adapter.clear();
                        }
                        if (bean.getData() != null) {
                            total = bean.getData().getCount();
                            adapter.setList(bean.getData().getLists());
                        }

                    } else {
                        // An empty later page leaves the rows and total unchanged and only shows a
                        // no-more toast.
                        if (bean.getData() == null || bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            T.showShort(activity, "暂无更多");
                        } else {
                            if (bean.getData() != null) {
                                total = bean.getData().getCount();
                                adapter.addMoreList(bean.getData().getLists());
                            }

                        }
                    }
                } else {
                    // A nonzero code shows the mapped error text and leaves the adapter as it was,
                    // but the steps below still run.
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }

                // Runs for every parsed response, successful or not, so the empty-state view
                // follows the adapter's item count; tv_go is revealed here as well.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_questions), R.mipmap.ic_no_data_8, adapter.getItemCount());
                tv_go.setVisibility(View.VISIBLE);
                // page still holds the value this request was sent with, and that value picks the
                // animation to end.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }
}
