/*
 * Shows the user's past mock exam attempts as a paged list with pull-to-refresh and auto
 * load-more. Each page is fetched by a POST that sends the current exam id, the page number and a
 * fixed size of 10. Tapping a row opens that attempt's details. If the unit's stored share flag is
 * 0 and the config carries an appid, the user is first asked to share a mini program card to
 * WeChat. An EventBus event with tag 67 then records the share and opens the details, and tag 68
 * reloads from page 1. The handlers share the fields page, curBean and sysDateBean.
 */
package com.beldevel.eduWp.activity.main.exam.simulation_test.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.simulation_test.SimulationTestDetailsActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.SysConfigBean;
import com.beldevel.eduWp.bean.simulator.SimulatorHistoryBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.FileUtil;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.wxapi.WXEntryActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryExamRecordFragment extends BaseFragment {


    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CanRVAdapter adapter;
    /**
     * The page number is 1-based. onRefresh resets it to 1, onLoadMore increments it before the
     * request, and a failed load-more rolls it back.
     */
    private int page = 1;
    /**
     * Holds the row tapped last. onMessageEvent and toSimulationTest read it, and it stays null
     * until the first tap.
     */
    private SimulatorHistoryBean.DataBean.Lists curBean;
    private IWXAPI api;
    /**
     * Stays null when no config JSON was supplied, which turns off the share prompt for every row.
     */
    private SysConfigBean.DataBean sysDateBean;

    /**
     * The JSON is stored under the key "sysJson", which onCreate reads back.
     */
    public static HistoryExamRecordFragment getInstance(String sysJson) {
        HistoryExamRecordFragment fragment = new HistoryExamRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sysJson",sysJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_default_no_bar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String sysJson = "";
        Bundle bundle = getArguments();
        if (bundle != null){
            sysJson = bundle.getString("sysJson");
        }
        // A missing or empty argument skips parsing, so sysDateBean stays null.
        if (!TextUtils.isEmpty(sysJson)){
            sysDateBean = new Gson().fromJson(sysJson, SysConfigBean.DataBean.class);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registering here is needed so that tags 67 and 68 reach onMessageEvent. It is paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initWx();
    }

    @Override
    protected void setData() {
        // The order matters. The adapter must exist before getList runs, because the response
        // callback writes into it.
        initRefresh();
        setRefreshLayout();
        setRecyclerView();
        getList();
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initRefresh() {
        WpRefreshView headerView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(activity);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setOverScrollRefreshShow(false);
        // With auto load-more on, scrolling near the end fires onLoadMore without a pull.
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
                // Going back to page 1 makes the response replace the list instead of appending to
                // it.
                page = 1;
                getList();
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request. error() undoes this if the request
                // fails.
                page+=1;
                getList();
            }
        });
    }
    public void initWx() {
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
    /**
     * The response is handled by page number: page 1 replaces the rows, and later pages append to
     * them. Afterwards the matching refresh or load-more animation is finished.
     */
    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("subject_id", mUserInfo.getCurrent_exam_id());
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(10));

        okHttpHelper.requestPost("https://api.exam-app.example/pc_mock/home/history", map, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void response(String result) {
                SimulatorHistoryBean bean = MGson.newGson().fromJson(result, SimulatorHistoryBean.class);
                if (bean.getCode() == 0) {
                    if (bean.getData() != null){
                        // On the first page an empty result clears the adapter before setList. A
                        // later page with no rows only shows a "no more" toast and keeps the
                        // current rows.
                        if (page == 1){
                            if (bean.getData() == null  || bean.getData().getLists().size() == 0){
                                adapter.clear();
                            }
                            adapter.setList(bean.getData().getLists());

                        }else {
                            if (bean.getData() == null  || bean.getData().getLists().size() == 0){
                                T.showShort(activity,"暂无更多");
                            }else{
                                adapter.addMoreList(bean.getData().getLists());
                            }
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                // The empty view is chosen from the adapter's item count after the update, so it
                // appears only when no rows are left.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_data), R.mipmap.ic_no_data_1, adapter.getItemCount());

                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }

            }

            @Override
            public void error() {
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    // If loading page 3 fails, page goes back to 2, and the next load-more asks
                    // for page 3 again.
                    page -= 1;
                    refreshLayout.finishLoadmore();
                }
                // The network-error view is shown whether the failed request was a refresh or a
                // load-more.
                setNoNet(layout_no_data, txt_no_data);
            }
        });
    }

    private void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        adapter = new CanRVAdapter<SimulatorHistoryBean.DataBean.Lists>(mRecyclerView,
                R.layout.item_history_exam_record) {

            @Override
            protected void setView(CanHolderHelper helper, int position, SimulatorHistoryBean.DataBean.Lists lists) {

                // The 1000L literal forces long arithmetic. A seconds value such as 1700000000
                // becomes 1700000000000 milliseconds without int overflow.
                helper.setText(R.id.tv_name,lists.getBatch_name())
                        .setText(R.id.tv_score,lists.getMy_score())
                        .setText(R.id.tv_exam_time, StringUtils.formatDate(lists.getAddtime()*1000L))
                        .setText(R.id.tv_exam_when,StringUtils.timeConversion(lists.getSpend_time()));
            }

            @Override
            protected void setItemListener(CanHolderHelper holder) {
                // Only the child view with id item takes clicks, and they are delivered to
                // onItemChildClick below.
                holder.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);

                // The adapter is used as a raw type, so the row must be cast back to its bean
                // type.
                curBean = (SimulatorHistoryBean.DataBean.Lists) adapter.getList().get(position);

                // 0未分享 1已分享
                if (mUserInfo.getInt(curBean.getUnit_id()) == 0 && sysDateBean != null && !TextUtils.isEmpty(sysDateBean.getAppid())){
                    // The prompt appears only when all three checks pass. Otherwise the details
                    // open at once.
                    showShareDialog();
                }else{
                    toSimulationTest();
                }
            }

        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        switch (eventBusBean.getTag()) {
            case 67://提升成绩模考分享
                // The unit id is marked as shared, so later taps on rows of this unit skip the
                // prompt. This relies on curBean still holding the row tapped before the share.
                mUserInfo.put(curBean.getUnit_id(),1);
                toSimulationTest();
                break;
            case 68:
                // Reloads the list from page 1, replacing the current rows.
                page = 1;
                getList();
                break;
        }
    }

    /**
     * Cancel only dismisses the dialog. The right-hand button dismisses it and starts share().
     */
    private void showShareDialog() {
        DialogHelper.defaultDialog(activity, getTxtString(R.string.result_share_title),
                getTxtString(R.string.cancel),
                getTxtString(R.string.immediately_share),
                new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                        share();
                    }
                });
    }

    /**
     * The config image is loaded as a Bitmap first, and the WeChat request is built only once it
     * is ready. Nothing is sent if the fragment is already destroyed. This method is reached only
     * through the share prompt, which has already checked sysDateBean for null.
     */
    public void share(){
        String img = sysDateBean.getImg();
        if (!isDestroy()){
            Glide.with(activity)
                    .asBitmap()  //强制Glide返回一个Bitmap对象
                    .load(img)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                            WXEntryActivity.mini_app_share_simulator_test = 1;
                            // bitmap就是我们要的Bitmap对象
                            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                            miniProgram.webpageUrl = "https://wxs.exam-app.example/#/app-h5"; // 兼容低版本的网页链接

                            // Uses the release type when the IP status is "produce", and the
                            // preview type otherwise.
                            miniProgram.miniprogramType = "produce".equals(mUserInfo.getIpStatus()) ? WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE : WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;// 正式版:0，测试版:1，体验版:2
                            miniProgram.userName = sysDateBean.getAppid(); // 小程序原始id
                            miniProgram.path = sysDateBean.getPath();            //小程序页面路径
                            WXMediaMessage msg = new WXMediaMessage(miniProgram);
                            msg.title = sysDateBean.getTitle();                   // 小程序消息title
                            // The cover is scaled to 500x400 before it is converted to bytes.
                            msg.thumbData = FileUtil.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 500, 400, true)) ;  // 小程序消息封面图片

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.message = msg;
                            req.scene = 0;
                            api.sendReq(req);
                        }
                    });
        }
    }


    private void toSimulationTest() {
        SimulationTestDetailsActivity.activityTo(activity,curBean.getBatch_num(),curBean.getBatch_name(),0,2,"");
    }
}
