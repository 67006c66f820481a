/*
 * Confirms a purchase and runs payment in two server steps. orders/create returns an order number
 * (sn), then orders/direct_pay returns payment data that goes to PayUtil for Alipay or to the
 * WeChat SDK. The launcher passes the goods, SKU and display fields. For physical goods (is_entity
 * == 1) the screen also loads and requires a delivery address, keeping its id in address_id.
 * Results arrive on the EventBus, registered in initData and unregistered in onDestroy: success
 * closes the screen, and failure opens the unpaid order detail for sn.
 */
package com.beldevel.eduWp.activity.main.user.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.info.address.AddressListActivity;
import com.beldevel.eduWp.activity.main.user.mine.order.OrderDetailUnpaidActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AddressListBean;
import com.beldevel.eduWp.bean.PayBean;
import com.beldevel.eduWp.common.util.Constant;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.alipay.PayUtil;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 确认订单：课程、价格、（实物课程的）收货地址，下单后用微信或支付宝支付。
 */
public class OrderSureActivity extends BaseActivity {

    private TextView txt_address;
    /**
     * Id of the selected address. 0 means none is chosen yet, which blocks ordering for physical
     * goods and leaves the address out of both requests.
     */
    private long address_id;
    /**
     * Order number from orders/create. It is null until an order exists, which is why the failure
     * event is ignored before then.
     */
    private String sn;

    public static void activityTo(Activity activity, int goodsId, int skuId, String cover, String title, String price,
                                  int skuPosition, int isEntity, String entityInfo) {
        Intent intent = new Intent(activity, OrderSureActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("sku_id", skuId);
        intent.putExtra("cover", cover);
        intent.putExtra("title", title);
        intent.putExtra("price", price);
        intent.putExtra("sku_position", skuPosition);
        intent.putExtra("is_entity", isEntity);
        intent.putExtra("entity_info", entityInfo);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_order_sure;
    }

    @Override
    protected String setTitle() {
        return "确认订单";
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        // Pairs with the unregister call in onDestroy. The address picker and the payment results
        // reach onMessageEvent only through this registration.
        EventBus.getDefault().register(this);
        GlideUtils.loadImg(activity, getIntent().getStringExtra("cover"), (ImageView) findViewById(R.id.img_cover));
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.txt_price)).setText("¥" + getIntent().getStringExtra("price"));
        txt_address = findViewById(R.id.txt_address);
        // The address row is shown only for is_entity == 1. For other goods address_id stays 0 and
        // is never sent.
        txt_address.setVisibility(getIntent().getIntExtra("is_entity", 0) == 1 ? View.VISIBLE : View.GONE);
        txt_address.setText("请选择收货地址");
        // The chosen address comes back as a selectAddress event, not as an activity result.
        txt_address.setOnClickListener(v -> AddressListActivity.activityTo(activity, 1));
        findViewById(R.id.btn_pay).setOnClickListener(v -> orderMake());
    }

    @Override
    protected void setData() {
        if (getIntent().getIntExtra("is_entity", 0) == 1) {
            // Passing 0 asks for the default address.
            getAddress(0);
        }
    }

    //收货地址：address_id 为 0 时取默认地址（没有默认则取第一个）
    private void getAddress(long id) {
        HashMap<String, String> params = new HashMap<>();
        // With an id, the request targets that address. Without one, page 1 is fetched and the
        // default is picked in the response.
        if (id > 0) {
            params.put("address_id", String.valueOf(id));
        } else {
            params.put("page", "1");
        }
        okHttpHelper.requestPost(Constant.APP_API + "mine/address/list", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String json) {
                AddressListBean bean = MGson.newGson().fromJson(json, AddressListBean.class);
                // On an error code or an empty list, the placeholder text and address_id stay as
                // they were.
                if (bean.getCode() != 0 || bean.getData() == null || bean.getData().isEmpty()) {
                    return;
                }
                // Starts from the first entry and switches to any entry flagged is_default == 1.
                // If several are flagged, the last one wins.
                AddressListBean.DataBean address = bean.getData().get(0);
                for (AddressListBean.DataBean item : bean.getData()) {
                    if (item.getIs_default() == 1) {
                        address = item;
                    }
                }
                address_id = address.getId();
                // Name and phone go on the first line; the region names joined together and the
                // street go on the second.
                txt_address.setText(address.getName() + "      " + address.getPhone() + "\n" + address.getProvince_name()
                        + address.getCity_name() + address.getTown_name() + "  " + address.getAddr());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        if (event.getTag() == EventBusBean.selectAddress) {
            // The event object holds the address id and is converted through its string form; a
            // non-numeric value throws NumberFormatException.
            getAddress(Long.parseLong(String.valueOf(event.getObject())));
        } else if (event.getTag() == EventBusBean.RechargeSuccess) {
            close();
        } else if (event.getTag() == EventBusBean.RechargeFail && sn != null) {
            // 未支付：订单留在待支付中
            OrderDetailUnpaidActivity.activityTo(activity, sn);
            // The screen closes after opening the unpaid detail, so Back does not return to an
            // order that already exists.
            close();
        }
    }

    void orderMake() {
        // Physical goods need an address before an order can be created.
        if (getIntent().getIntExtra("is_entity", 0) == 1 && address_id == 0) {
            T.showShort(activity, "请选择收货地址");
            return;
        }
        // Any checked button other than rb_alipay, including none at all, pays with "wechat".
        final String payment = ((RadioGroup) findViewById(R.id.rg_pay)).getCheckedRadioButtonId() == R.id.rb_alipay ? "alipay" : "wechat";
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", String.valueOf(getIntent().getIntExtra("goods_id", 0)));
        params.put("sku_id", String.valueOf(getIntent().getIntExtra("sku_id", 0)));
        if (address_id > 0) {
            params.put("address_id", String.valueOf(address_id));
        }
        okHttpHelper.requestPost(Constant.APP_API + "orders/create", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("下单中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                hideLoadingNoDelay();
                PayBean bean = MGson.newGson().fromJson(json, PayBean.class);
                if (bean.getCode() == 0 && bean.getData() != null) {
                    // sn is kept for pay() and for the failure event. Payment starts only after
                    // the order exists.
                    sn = bean.getData().getSn();
                    pay(payment);
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    private void pay(final String payment) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sn", sn);
        params.put("payment", payment);
        params.put("client", "android");
        // The address is sent again with the payment request when one is set.
        if (address_id > 0) {
            params.put("address_id", String.valueOf(address_id));
        }
        okHttpHelper.requestPost(Constant.APP_API + "orders/direct_pay", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("下单中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                hideLoadingNoDelay();
                PayBean bean = MGson.newGson().fromJson(json, PayBean.class);
                if (bean.getCode() != 0 || bean.getData() == null) {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                } else if ("alipay".equals(payment)) {
                    // For Alipay, orderinfo goes to PayUtil unchanged; for WeChat it is parsed as
                    // JSON first.
                    new PayUtil(activity).pay(bean.getData().getOrderinfo());
                } else {
                    wxPay(bean.getData().getOrderinfo());
                }
            }
        });
    }

    private void wxPay(String json) {
        JSONObject data;
        try {
            // If orderinfo cannot be parsed, a toast is shown and no payment request is sent.
            data = new JSONObject(json);
        } catch (Exception e) {
            T.showShort(activity, "支付失败");
            return;
        }
        PayReq req = new PayReq();
        // Each PayReq field is copied from the matching lowercase key in the server data.
        req.appId = data.optString("appid");
        req.partnerId = data.optString("partnerid");
        req.prepayId = data.optString("prepayid");
        req.nonceStr = data.optString("noncestr");
        req.timeStamp = data.optString("timestamp");
        req.packageValue = data.optString("package");
        req.sign = data.optString("sign");
        req.extData = "app data";
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID");
        iwxapi.registerApp("YOUR_WX_APP_ID");
        // sendReq returns without waiting for the outcome; this screen only reacts to later
        // events.
        iwxapi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, this destroyed screen no longer receives address or payment events.
        EventBus.getDefault().unregister(this);
    }
}
