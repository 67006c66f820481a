/*
 * Shows the signed-in user's unpaid orders as a paged, pull-to-refresh list in which each row
 * counts down the time left to pay. getList fetches a page, fills the adapter and then rebuilds
 * countDownTimers so that index i holds the timer for adapter item i, or null when time has run
 * out. Tapping pay stores the order's sn and amount, builds the pay dialog and shows it only after
 * goodsStatus reports the goods as available. orderMake then asks the server for payment data and
 * hands it to the chosen pay SDK. A finished countdown calls payOverTime, which reloads page 1 on
 * success.
 */
package com.beldevel.eduWp.activity.main.user.mine.order;

import android.app.Dialog;
import android.os.CountDownTimer;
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
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.course.CourseMainActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.GoodsStatusBean;
import com.beldevel.eduWp.bean.OrderBean;
import com.beldevel.eduWp.bean.PayBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.ParseContent;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.alipay.PayUtil;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待付款
 */
public class OrderUnpaidFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Typed as a raw CanRVAdapter, so items read back through getItem must be cast to
     * OrderBean.DataBean.ListBean.
     */
    CanRVAdapter adapter;
    /**
     * 1-based page sent to the server. It is reset to 1 on refresh, incremented on load-more and
     * decremented again if that load-more fails, so the next attempt asks for the same page.
     */
    private int page = 1;
    /**
     * Kept index-aligned with the adapter: entry i belongs to item i, and a null entry marks an
     * order whose pay window has already closed.
     */
    private List<MyCountDownTimer> countDownTimers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    public static OrderUnpaidFragment getInstance() {
        return new OrderUnpaidFragment();
    }

    @Override
    protected void lazyLoad() {
        // Starts the refresh animation, whose onRefresh callback in setRefreshLayout resets page
        // to 1 and loads the first page.
        refreshLayout.startRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
        // Cancelling every timer here stops a later onFinish from calling payOverTime after the
        // fragment is gone.
        if (countDownTimers != null && countDownTimers.size() > 0) {
            for (MyCountDownTimer countDownTimer : countDownTimers) {
                if (countDownTimer != null){
                    countDownTimer.cancel();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        // Any other tag is ignored; tag 18 reloads from the first page, which also rebuilds all
        // the countdowns.
        if (eventBusBean.getTag() == 18) {
            page = 1;
            getList();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration must happen before events arrive, and it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData() {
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
        // With auto load-more on, scrolling to the end fires onLoadMore, which advances page.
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
                page++;
                getList();
            }
        });
    }

    public void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, mRecyclerView);

        adapter = new CanRVAdapter<OrderBean.DataBean.ListBean>(mRecyclerView, R.layout.item_order) {
            @Override
            protected void setView(CanHolderHelper holderHelper, int position, OrderBean.DataBean.ListBean data) {
                // The bottom section is shown only on the last row, so it appears once under the
                // whole list.
                if (position == adapter.getItemCount() - 1) {
                    holderHelper.setVisibility(R.id.layout_bottom, View.VISIBLE);
                } else {
                    holderHelper.setVisibility(R.id.layout_bottom, View.GONE);
                }
                holderHelper.setVisibility(R.id.layout_order_pay_success, View.GONE);
                holderHelper.setVisibility(R.id.layout_order_pay_unpaid, View.VISIBLE);

                holderHelper.setText(R.id.item_sn, String.format(getTxtString(R.string.order_no), data.getSn()));
                holderHelper.setText(R.id.item_count, String.format(getTxtString(R.string.sign_over_person_number), data.getSale_num()));
                GlideUtils.loadImg(activity, data.getImage(), R.mipmap.ic_default_2, R.mipmap.ic_default_2, (ImageView) holderHelper.getView(R.id.item_img));
                holderHelper.setText(R.id.item_name, data.getName());
                holderHelper.setText(R.id.item_sku, data.getSku_name());
                holderHelper.setText(R.id.item_pay_money, "￥" + data.getAmount());

                holderHelper.setText(R.id.txt_pay_status, "待付金额：");

                TextView txt_time_hour = holderHelper.getTextView(R.id.txt_time_hour);
                TextView txt_time_minute = holderHelper.getTextView(R.id.txt_time_minute);
                TextView txt_time_second = holderHelper.getTextView(R.id.txt_time_second);
                // A position past the end of the list, or a null entry for an expired order,
                // leaves the time fields as they are.
                if (position < countDownTimers.size() && countDownTimers.get(position) != null){
                    MyCountDownTimer myCountDownTimer = countDownTimers.get(position);
                    // Points the timer at this holder's text views and order sn on every bind. The
                    // started flag makes sure start runs only on the first bind.
                    myCountDownTimer.setTextView(txt_time_hour, txt_time_minute, txt_time_second, data.getSn());
                    if (!myCountDownTimer.started) {
                        myCountDownTimer.started = true;
                        myCountDownTimer.start();
                    }
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper holderHelper) {
                // Clicks on the pay button and on the row body are routed to onItemChildClick
                // below.
                holderHelper.setItemChildClickListener(R.id.btn_pay);
                holderHelper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                OrderBean.DataBean.ListBean bean = (OrderBean.DataBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btn_pay:
                        // sn and money must be set before initPayDialog, because the dialog shows
                        // money and the pay callback reads sn.
                        sn = bean.getSn();
                        money = bean.getAmount();
                        initPayDialog();
                        // The dialog built above is shown only when this check succeeds and
                        // reports status 1.
                        goodsStatus(bean.getGoods_id());
                        break;
                    case R.id.item:
                        OrderDetailUnpaidActivity.activityTo(activity, bean.getSn());
                        break;
                }
            }
        });
    }

    /**
     * The order currently being paid, filled in by the pay-button click.
     */
    private String sn, money;
    public Dialog payDialog;

    public void initPayDialog(){
        payDialog = DialogHelper.payDialog(activity, money, new DialogHelper.OnClickData() {
            @Override
            public void onClickLeft(Dialog dialog) {
                // The left button opens a confirmation. Its left choice closes both dialogs, and
                // its right choice closes only the confirmation, leaving the pay dialog open.
                DialogHelper.cancelPayNewDialog(activity, new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                        payDialog.dismiss();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onClickRight(Dialog dialog, String payType) {
                dialog.dismiss();
                // Maps the dialog's pay type to the server's payment value: "alipay" stays
                // "alipay" and "wx" becomes "wechat". Any other value sends no request.
                if ("alipay".equals(payType)) {
                    orderMake("alipay", sn);
                } else if ("wx".equals(payType)) {
                    orderMake("wechat", sn);
                }
            }
        });
    }

    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // Status "0" limits the server list to unpaid orders.
        map.put("status", "0");
        okHttpHelper.requestPost("https://api.edu.example/v1/orders", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                // A failed first page only ends the refresh. A failed later page also rolls page
                // back by one.
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
                setNoNet(layout_no_data, txt_no_data);
            }

            @Override
            public void response(String data) {
                OrderBean bean = MGson.newGson().fromJson(data, OrderBean.class);

                // Old timers are cancelled and cleared only on a successful response, so a failed
                // response leaves the current countdowns running. Clearing also covers load-more,
                // because the loop below rebuilds timers for every item, not just the new ones.
                if (bean.getCode() == 0 && countDownTimers !=null && countDownTimers.size() > 0){
                    for (MyCountDownTimer countDownTimer : countDownTimers) {
                        if (countDownTimer != null){
                            countDownTimer.cancel();
                        }
                    }
                    countDownTimers.clear();
                }
                if (bean.getCode() == 0) {
                    if (page == 1) {
                        // An empty first page empties the adapter so older rows do not stay on
                        // screen.
                        if (bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            adapter.clear();
                        }
                        adapter.setList(bean.getData().getLists());
                    } else {
                        // An empty later page adds nothing. The loop below still rebuilds timers
                        // for the existing items.
                        if (bean.getData().getLists() == null || bean.getData().getLists().size() == 0) {
                            T.showShort(activity, "暂无更多");
                        } else {
                            adapter.addMoreList(bean.getData().getLists());
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
                // Runs after the adapter update, so it receives the new item count.
                setNoData(layout_no_data, txt_no_data, getTxtString(R.string.no_data), R.mipmap.ic_no_data_1, adapter.getItemCount());
                if (page == 1) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
                // remaining payment time per order, relative to the server clock
                for (int i = 0; bean.getCode() == 0 && i < adapter.getItemCount(); i++){
                    // Remaining milliseconds = (addtime + pay_overtime - server_time) * 1000, all
                    // in seconds from the server. For example, addtime 1000, pay_overtime 1800 and
                    // server_time 2000 give 800000 ms, which is 13 min 20 s. Using the server's
                    // clock keeps the result independent of the device clock.
                    long time = ((OrderBean.DataBean.ListBean) adapter.getItem(i)).getAddtime() * 1000L + bean.getData().getPay_overtime() * 1000L - bean.getData().getServer_time() * 1000L;
                    // A null entry is still added when time is up, so list indexes keep matching
                    // adapter positions.
                    countDownTimers.add(time > 0 ? new MyCountDownTimer(time, 1000) : null);
                }
            }
        });
    }

    public void goodsStatus(int id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", String.valueOf(id));
        okHttpHelper.requestGet("https://api.edu.example/v1/goods/status", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String data) {
                hideLoading();
                GoodsStatusBean bean = MGson.newGson().fromJson(data, GoodsStatusBean.class);
                // A non-zero code or an unavailable status leaves the dialog hidden and only shows
                // a message.
                if (bean.getCode() == 0) {
                    if (bean.getData().getStatus() == 1) {
                        // Skips show when the activity is closing or the dialog is already open,
                        // for example after a repeated tap.
                        if (!activity.isFinishing() && !payDialog.isShowing()) {
                            payDialog.show();
                        }
                    } else {
                        T.showShort(activity, "商品已下架");
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }

            }
        });
    }

    public void orderMake(String payment, String sn) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sn", sn);
        map.put("payment", payment);
        map.put("client", "android");
        okHttpHelper.requestPost("https://api.edu.example/v1/orders/direct_pay", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                // Shows a loading dialog, passing false. Every branch below hides it again:
                // hideLoadingNoDelay for code 15007 and hideLoading for the rest.
                showLoading("下单中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String data) {
                PayBean bean = MGson.newGson().fromJson(data, PayBean.class);
                if (bean.getCode() == 0) {
                    hideLoading();
                    if ("alipay".equals(payment)) {
                        PayUtil payUtil = new PayUtil(activity);
                        // The orderinfo string from the response goes straight to PayUtil.
                        payUtil.pay(bean.getData().getOrderinfo());
                    } else {
                        try {
                            // The WeChat branch re-reads data.orderinfo from the raw response text
                            // and parses it as a JSON object in wxPay.
                            wxPay(ParseContent.getExistWord(data, "data", "orderinfo"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (bean.getCode() == 15007) {
                    hideLoadingNoDelay();
                    DialogHelper.contactTeacher(activity, "课程下架提醒", "该课已下架，请查看最新课程", "去选课", "取消", R.mipmap.ic_contact_teacher_top_, new DialogHelper.SingleClick() {
                        @Override
                        public void click(Dialog dialog) {
                            dialog.dismiss();
                            CourseMainActivity.activityTo(activity);
                        }
                    });
                } else {
                    hideLoading();
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    public void wxPay(String data) throws JSONException {
        // optString returns an empty string for a missing key, so an incomplete orderinfo still
        // builds a request rather than throwing.
        JSONObject json = new JSONObject(data);
        PayReq request = new PayReq();
        request.appId = json.optString("appid");
        request.partnerId = json.optString("partnerid");
        request.prepayId = json.optString("prepayid");
        request.nonceStr = json.optString("noncestr");
        request.timeStamp = json.optString("timestamp");
        request.packageValue = json.optString("package");
        request.sign = json.optString("sign");
        request.extData = "app data";

        // The app must be registered with the API before sendReq can hand the request to the
        // WeChat app.
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(request);
    }

    /**
     * Reports to the server that the order's payment window has closed. On success it reloads page
     * 1, which cancels the old timers and rebuilds them from fresh server times.
     */
    public void payOverTime(String sn) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sn", sn);
        okHttpHelper.requestPost("https://api.edu.example/v1/orders/overtime", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String data) {
                hideLoading();
                BaseBean bean = MGson.newGson().fromJson(data, BaseBean.class);
                if (bean.getCode() == 0) {
                    page = 1;
                    getList();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }


    /**
     * One countdown per unpaid order. It writes hours, minutes and seconds into the row views it
     * was last bound to, and reports the order when time runs out.
     */
    public class MyCountDownTimer extends CountDownTimer {
        private TextView txt_time_hour;
        private TextView txt_time_minute;
        private TextView txt_time_second;
        /**
         * The order reported to payOverTime in onFinish; set by setTextView during binding.
         */
        private String sn;
        /**
         * Set by the adapter the first time the row is bound, so rebinding a recycled row does not
         * restart the countdown.
         */
        private boolean started;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void setTextView(TextView txt_time_hour, TextView txt_time_minute, TextView txt_time_second, String sn) {
            this.txt_time_hour = txt_time_hour;
            this.txt_time_minute = txt_time_minute;
            this.txt_time_second = txt_time_second;
            this.sn = sn;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String result = StringUtils.generateTime(millisUntilFinished);
            // The formatted time is used only when it splits into exactly three ":"-separated
            // parts. Any other result leaves the views unchanged for this tick.
            if (result.contains(":") && result.split(":").length == 3){
                if (txt_time_hour != null){
                    txt_time_hour.setText(result.split(":")[0]);
                }
                if (txt_time_minute != null){
                    txt_time_minute.setText(result.split(":")[1]);
                }
                if (txt_time_second != null){
                    txt_time_second.setText(result.split(":")[2]);
                }
            }
        }

        @Override
        public void onFinish() {
            payOverTime(sn);
        }
    }
}
