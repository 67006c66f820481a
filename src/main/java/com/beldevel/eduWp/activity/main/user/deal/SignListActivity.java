/*
 * Shows a pull-to-refresh, paged list of signed agreements fetched by a POST request, and opens
 * each one as a web page when tapped. setData sets up the refresh header and footer, the listeners
 * and the adapter, then starts a refresh. onRefresh resets page to 1 and onLoadMore raises it, and
 * both call getList. The getList callbacks read page to decide whether to replace or append rows
 * and whether to end the refresh or the load-more animation. Load-more stops once the adapter
 * holds as many rows as the last reported total.
 */
package com.beldevel.eduWp.activity.main.user.deal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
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
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.SignListBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

/**
 * 签名记录
 */
public class SignListActivity extends BaseActivity {


    /**
     * Page counter shared by the listeners and the request callbacks: 1 makes the next response
     * replace the list, and any higher value makes it append.
     */
    private int page = 1;
    /**
     * Row count reported by the server in the latest non-empty or first-page response; onLoadMore
     * compares the adapter size against it before asking for more.
     */
    private int total = 0;
    CanRVAdapter adapter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;



    /**
     * Opens this screen from any activity, using the zoom enter and exit animations.
     */
    public static void activityTo(final Activity activity) {
        Intent intent = new Intent(activity, SignListActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

  @Override
    protected int getLayoutId() {
        return R.layout.acty_default;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.course_sign);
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

        layout.setBackgroundColor(getTxtColor(R.color.background));

        initRefreshLayout();
        setRefreshLayout();
        setRecyclerView();

        // Fires onRefresh, so the first load takes the same path as a pull-down. It must come
        // after setRefreshLayout and setRecyclerView, because the listener and getList both use
        // the adapter.
        refreshLayout.startRefresh();

    }

    public void initRefreshLayout() {

        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);

        LoadingView bottomView = new LoadingView(activity);
        refreshLayout.setBottomView(bottomView);
        // Loads the next page on reaching the bottom without a pull, and hides the header while
        // over-scrolling.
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
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {

                page = 1;
                getList();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);


                // For example, with total 20 and 20 rows shown, no request is made, a "no more"
                // toast appears and the footer is closed at once. With 10 rows shown, page goes
                // from 1 to 2 and getList runs.
                if (adapter.getItemCount() == total) {
                    T.showShort(activity, "暂无更多");
                    refreshLayout.finishLoadmore();
                } else {
                    page += 1;
                    getList();
                }


            }


        });
    }

    private void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        // Each row shows a name, a serial number and a signing date. addtime is in seconds and is
        // multiplied by 1000 for the millisecond formatter, so 1700 becomes 1700000 ms.
        adapter = new CanRVAdapter<SignListBean.DataBean.Lists>(mRecyclerView, R.layout.item_course_sign) {

            @Override
            protected void setView(CanHolderHelper helper, int position, SignListBean.DataBean.Lists itemData) {
                helper.setText(R.id.tv_sign_name, itemData.getName())
                        .setText(R.id.tv_sn, "编号：" + itemData.getSn())
                        .setText(R.id.tv_time, "签署日期：" + StringUtils.formatDateTime_(itemData.getAddtime() * 1000L));
                // Status 0 shows grey "closed" and 2 shows red "expired"; 1 clears a label that a
                // reused row still shows, and any other value leaves tv_status as it already is.
                int status = itemData.getStatus();
                switch (status) {
                    case 0:
                        helper.setText(R.id.tv_status, "已关闭").setTextColor(R.id.tv_status, getTxtColor(R.color.main_999));
                        break;
                    case 2:
                        helper.setText(R.id.tv_status, "已过期").setTextColor(R.id.tv_status, getTxtColor(R.color.text_red));
                        break;
                    case 1:
                        helper.setText(R.id.tv_status, "");
                        break;
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Registers clicks on the child view R.id.item, which are delivered to
                // onItemChildClick below rather than to a whole-row click.
                helper.setItemChildClickListener(R.id.item);
            }


        };

        mRecyclerView.setAdapter(adapter);


        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
                public void onItemChildClick(View view, int positon) {
                super.onItemChildClick(view, positon);
                SignListBean.DataBean.Lists item= (SignListBean.DataBean.Lists) adapter.getItem(positon);
                String url = "";
                String title = "";
                // Type 1 content is shown as it is. Any other type is treated as an agreement, and
                // its "[signature_img]" placeholder is replaced by an img tag that points at the
                // item's signature image, 80px wide.
                if (item.getType()==1){//课程须知
                    url=item.getContent();
                    title="课程须知";
                }else{
                    url= item.getContent().replace("[signature_img]","<img src="+ item.getImage() +" style=\"width:80px;margin:10px\">");
                    title="课程协议";
                }

                // Passes the HTML or content string, the title, an empty third argument and mode 2
                // to the web screen.
                WebActivity.activityTo(activity,url,title,"",2);
            }
        });
    }


    private void getList() {
        HashMap<String, String> map = new HashMap<>();

        okHttpHelper.requestPost("https://api-app.example/v1/contract/signed_lists", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

                // A failed request still has to end whichever animation is running, which is
                // chosen by the same page test as on success. The no-network view is shown
                // afterwards.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }

                setNoNet(layout_no_data, txt_no_data);

            }

            @Override
            public void response(String response) {
                SignListBean bean = MGson.newGson().fromJson(response, SignListBean.class);

                if (bean.getCode() == 0) {
                    if (page == 1) {

                        // An empty or missing first page clears the old rows, so a refresh that
                        // returns nothing leaves the list empty.
                        if (bean.getData() == null || bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            adapter.clear();

                        }

                        if (bean.getData() != null) {
                            total = bean.getData().getTotal();
                            adapter.setList(bean.getData().getLists());

                        }
                    } else {
                        // A later page is appended only when it has rows, and only then is total
                        // updated. An empty page shows the "no more" toast instead.
                        if (bean.getData() != null && bean.getData().getLists() != null && bean.getData().getLists().size() != 0) {
                            total = bean.getData().getTotal();
                            adapter.addMoreList(bean.getData().getLists());

                        } else {
                            T.showShort(activity, "暂无更多");
                        }
                    }
                } else {
                    // A non-zero code leaves the rows untouched and shows the message that
                    // CodeUtil maps from the code and the server text.
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                // The empty-state view is decided from the adapter's row count after every
                // response, whichever branch ran above.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_course_sign), R.mipmap.ic_no_data_8, adapter.getItemCount());

                // Ends the refresh for page 1 or the load-more for later pages, so the layout can
                // accept the next pull.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }
}
