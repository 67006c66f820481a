/*
 * Shows an unpaid order fetched by its serial number, counts down the time left to pay, and starts
 * payment through Alipay or WeChat. setData loads the order with getData and hooks up the payment
 * radio group. The order's times start MyCountDownTimer; when the timer finishes, or the order has
 * already expired, the screen switches to OrderDetailCompleteActivity and closes. EventBus events,
 * registered for in initData and unregistered in onDestroy, can close the screen or set a chosen
 * address that getAddressMore then shows. submit posts the serial, the payment method and, when a
 * recipient name is shown, address_id, and the reply goes to the matching payment SDK.
 */
package com.beldevel.eduWp.activity.main.user.mine.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.gcssloop.widget.RCImageView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.info.address.AddressListActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AddressListBean;
import com.beldevel.eduWp.bean.OrderDetailBean;
import com.beldevel.eduWp.bean.PayBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.ParseContent;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.Utils;
import com.beldevel.eduWp.common.util.alipay.PayUtil;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailUnpaidActivity extends BaseActivity {

    /**
     * Payment method sent to the server. It starts as wechat, and orderMake treats it like any
     * other value that is not alipay.
     */
    private String payment = "wechat";
    /**
     * Set from a bus event or by getAddressMore; it is sent with the order only when a recipient
     * name is displayed.
     */
    private long address_id;
    /**
     * Created at most once, by the first successful order load, and cancelled in onDestroy so its
     * ticks stop touching views after the screen closes.
     */
    private MyCountDownTimer myCountDownTimer;//内部类CountDownTimer
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.txt_unpaid_time)
    TextView txt_unpaid_time;
    @BindView(R.id.img_cover)
    RCImageView img_cover;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_sku)
    TextView txt_sku;
    @BindView(R.id.txt_sn)
    TextView txt_sn;
    @BindView(R.id.txt_add_time)
    TextView txt_add_time;
    @BindView(R.id.txt_money_price)
    TextView txt_money_price;
    @BindView(R.id.txt_money_amount)
    TextView txt_money_amount;
    @BindView(R.id.txt_price)
    TextView txt_price;
    @BindView(R.id.txt_value)
    TextView txt_value;
    @BindView(R.id.txt_user_name)
    TextView txt_user_name;
    @BindView(R.id.txt_user_address)
    TextView txt_user_address;
    @BindView(R.id.txt_actual_pay)
    TextView txt_actual_pay;
    @BindView(R.id.layout_address)
    LinearLayout layout_address;


    /**
     * The sn extra put here is read back by getData, orderMake and the timer's finish, so callers
     * must pass the order serial.
     */
    public static void activityTo(Activity activity, String sn) {
        Intent intent = new Intent(activity, OrderDetailUnpaidActivity.class);
        intent.putExtra("sn", sn);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_order_detail_unpaid;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.order_detail);
    }


    @Override
    protected void initData() {
        // onDestroy unregisters this, so the bus does not keep delivering events to a destroyed
        // screen.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void setData() {
        getData();
        setRadioGroup();
    }

    public void setRadioGroup() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two payment buttons leave payment unchanged.
                switch (checkedId) {
                    case R.id.btn_alipay:
                        payment = "alipay";
                        break;
                    case R.id.btn_wx:
                        payment = "wechat";
                        break;
                }

            }
        });
    }

    //提交订单按钮点击事件
    @OnClick(R.id.btn_submit)
    void submit() {
        // Uses whichever payment method the radio group last set.
        orderMake(payment);
    }
    //修改地址或添加地址点击事件
    @OnClick(R.id.layout_edit_address)
    void editAddress() {
        AddressListActivity.activityTo(activity, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null if the order never loaded or had already expired, hence the check.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);

    }

    //这个方法用来监听数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        // Tag 18 closes this screen. Tag 32 carries an address id as the event object's string
        // form; it is parsed (a non-integer throws NumberFormatException) and then loaded with
        // getAddressMore. Other tags are ignored.
        int tag = event.getTag();
        switch (tag) {
            case 18:
                close();
                break;
            case 32:
                address_id = Integer.parseInt(event.getObject().toString());
                getAddressMore();
                break;
        }
    }

    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sn", getIntent().getStringExtra("sn"));
        // The order serial from the launching intent is the only query parameter, and the loading
        // dialog cannot be cancelled.
        okHttpHelper.requestGet("https://api.example/v1/orders/detail", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("加载中", false);
            }

            @Override
            public void response(String results) {
                hideLoading();
                // 结果解析处理
                OrderDetailBean bean = MGson.newGson().fromJson(results, OrderDetailBean.class);
                if (bean.getCode() == 0) {
                    if (bean.getData() != null) {
                        OrderDetailBean.DataBean data = bean.getData();
                        // The null check keeps a repeated load from starting a second countdown.
                        if (myCountDownTimer == null) {
                            // The deadline is add time plus the pay window minus the server's
                            // current time, in seconds scaled to ms; using server time avoids
                            // relying on the device clock. For example, addtime 1000, pay_overtime
                            // 1800 and server_time 2000 give (1000+1800-2000)*1000 = 800000 ms,
                            // which is 13 minutes 20 seconds.
                            long time = data.getAddtime() * 1000L + data.getPay_overtime() * 1000L - data.getServer_time() * 1000L;
                            if (time > 0) {
                                myCountDownTimer = new MyCountDownTimer(time, 1000);
                                myCountDownTimer.start();
                            } else {
                                // With no time left, the order is shown as finished instead and
                                // this screen closes, before the fields below are filled.
                                OrderDetailCompleteActivity.activityTo(activity, getTxtString(R.string.order_detail), getIntent().getStringExtra("sn"));
                                close();
                            }
                        }
                        GlideUtils.loadImg(activity, bean.getData().getImage(), R.mipmap.ic_default_2, R.mipmap.ic_default_2, img_cover);
                        txt_title.setText(data.getName());
                        txt_sku.setText(data.getSku_name());
                        txt_sn.setText("订单号：" + data.getSn());
                        txt_add_time.setText(StringUtils.formatDate(data.getAddtime() * 1000L));
                        // Price, amount and actual pay all show the same price string; only
                        // txt_price leaves out the currency sign.
                        txt_money_price.setText("￥" + data.getPrice());
                        txt_money_amount.setText("￥" + data.getPrice());
                        txt_price.setText(data.getPrice());
                        txt_actual_pay.setText("￥" + data.getPrice());
                        // The address block is shown only when the order carries a recipient name;
                        // otherwise it keeps the visibility set in the layout.
                        if (data.getExpress_name() != null && !TextUtils.isEmpty(data.getExpress_name())) {
                            layout_address.setVisibility(View.VISIBLE);
                            txt_user_name.setText(data.getExpress_name() + "      " + data.getExpress_phone());
                            String province = data.getExpress_province();
                            String city = data.getExpress_city();
                            String area = data.getExpress_town();
                            txt_user_address.setText(province + city + area + "  " + data.getExpress_addr());
                            findViewById(R.id.address_icon).setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A non-zero code shows a short message built from the code and the server's
                    // message.
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }


    /**
     * Looks up one address by address_id through the address list endpoint, shows the first result
     * and overwrites address_id with that entry's id. Unlike getData, it shows no loading dialog
     * and ignores network errors.
     */
    public void getAddressMore() {
        HashMap<String, String> params = new HashMap<>();
        params.put("address_id", String.valueOf(address_id));
        okHttpHelper.requestPost("https://api.example/v1/mine/address/list", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void response(String results) {
                // 结果解析处理
                AddressListBean bean = MGson.newGson().fromJson(results, AddressListBean.class);
                if (bean.getCode() == 0) {
                    // Empty or missing data leaves the address already shown untouched.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        AddressListBean.DataBean address = bean.getData().get(0);
                        address_id = address.getId();
                        txt_user_name.setText(address.getName() + "      " + address.getPhone());
                        String province = address.getProvince_name();
                        String city = address.getCity_name();
                        String area = address.getTown_name();
                        txt_user_address.setText(province + city + area + "  " + address.getAddr());
                        findViewById(R.id.address_icon).setVisibility(View.VISIBLE);
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {
            }
        });
    }

    /**
     * Posts the pay request for the current order. payment is a final parameter, so the callback
     * uses the value chosen at submit time even if the radio selection changes before the reply.
     */
    public void orderMake(final String payment) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sn", getIntent().getStringExtra("sn"));
        params.put("payment", payment);
        params.put("client", "android");
        // address_id goes out only when a recipient name is shown, that is, after the order came
        // with an address or one was picked through the event bus.
        if (!TextUtils.isEmpty(txt_user_name.getText())) {
            params.put("address_id", String.valueOf(address_id));
        }
        okHttpHelper.requestPost("https://api.example/v1/orders/direct_pay", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("下单中", false);
            }

            @Override
            public void response(String results) {
                hideLoading();
                // 结果解析处理
                PayBean bean = MGson.newGson().fromJson(results, PayBean.class);
                if (bean.getCode() == 0) {
                    // Alipay gets the order info string from the parsed bean. Any other payment
                    // takes the WeChat path, which pulls data.orderinfo from the raw reply text
                    // for wxPay; a JSON failure there is only logged, so the user sees nothing.
                    if ("alipay".equals(payment)) {
                        PayUtil payUtil = new PayUtil(activity);
                        payUtil.pay(bean.getData().getOrderinfo());
                    } else {
                        try {
                            wxPay(ParseContent.getExistWord(results, "data", "orderinfo"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (bean.getCode() == 15007) {
                    // Any reply with this code opens a dialog whose only action is to dismiss it.
                    DialogHelper.contactTeacher(activity, "课程下架提醒", "该课已下架，请查看最新课程", "去选课", "取消", R.mipmap.ic_contact_teacher_top_, new DialogHelper.SingleClick() {
                        @Override
                        public void click(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {
                hideLoading();
            }
        });
    }

    /**
     * 微信支付
     *
     * @throws JSONException
     */
    public void wxPay(String json) throws JSONException {
        // Builds a WeChat PayReq from the fields the server sent. optString gives an empty string
        // for any missing key, so only malformed JSON throws.
        JSONObject data = new JSONObject(json);
        PayReq req = new PayReq();
        req.appId = data.optString("appid");
        req.partnerId = data.optString("partnerid");
        req.prepayId = data.optString("prepayid");
        req.nonceStr = data.optString("noncestr");
        req.timeStamp = data.optString("timestamp");
        req.packageValue = data.optString("package");
        req.sign = data.optString("sign");
        req.extData = "app data";
        // The API object is created and registered on every call before the request is sent.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID");
        iwxapi.registerApp("YOUR_WX_APP_ID");
        iwxapi.sendReq(req);
    }

    /**
     * Ticks every second (getData passes a 1000 ms interval) over the remaining pay time; as an
     * inner class it can reach the activity's views and intent.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick formats the remaining milliseconds and highlights that substring in the
            // given color at 14dp inside the unpaid-time text.
            String time = StringUtils.generateTime(millisUntilFinished);
            txt_unpaid_time.setText(StringUtils.matcherSearchText(Color.parseColor("#FD953F"), Utils.dip2px(activity, 14), 0, String.format(getTxtString(R.string.unpaid_time), time), time));
        }

        @Override
        public void onFinish() {
            // When time runs out, the screen switches to the completed-order view, the same as for
            // an order already expired on load.
            OrderDetailCompleteActivity.activityTo(activity, getTxtString(R.string.order_detail), getIntent().getStringExtra("sn"));
            close();

        }
    }
}
