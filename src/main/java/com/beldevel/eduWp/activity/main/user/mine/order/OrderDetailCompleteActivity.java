/*
 * Shows one order's detail, fetched by the sn passed in the Intent, in one of two layout states
 * chosen from the title extra. activityTo builds the Intent. setData picks the state by comparing
 * the title with the order_success string, then calls getData, whose callback fills the views and
 * keeps the response in data. The study and buy-again handlers act only after data is set: they
 * ask AppManager to finish CourseGoldActivity, start a new one for the order's goods_id, and close
 * this screen.
 */
package com.beldevel.eduWp.activity.main.user.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gcssloop.widget.RCImageView;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.OrderDetailBean;
import com.beldevel.eduWp.common.util.AppManager;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailCompleteActivity extends BaseActivity {

    /**
     * Launches without sku_index, so btn_ready_study later passes -1 to CourseGoldActivity.
     */
    public static void activityTo(Activity activity, String title, String sn) {
        Intent intent = new Intent(activity, OrderDetailCompleteActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sn", sn);
        activity.startActivity(intent);
        // Called right after startActivity so the zoom transition applies to this launch.
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    public static void activityTo(Activity activity, String title, String sn, int index) {
        Intent intent = new Intent(activity, OrderDetailCompleteActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("sn", sn);
        // Read back only by btn_ready_study.
        intent.putExtra("sku_index", index);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_order_detail_complete;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        // setData compares this same extra to choose the layout state.
        return getIntent().getStringExtra("title");
    }

    @BindView(R.id.txt_status)
    TextView txt_status;//支付状态
    @BindView(R.id.txt_price_symbol)
    TextView txt_price_symbol;
    @BindView(R.id.txt_price)
    TextView txt_price;

    @BindView(R.id.img_cover)
    RCImageView img_cover;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_sku)
    TextView txt_sku;
    @BindView(R.id.txt_value)
    TextView txt_value;
    @BindView(R.id.layout_address)
    LinearLayout layout_address;
    @BindView(R.id.txt_user_name)
    TextView txt_user_name;
    @BindView(R.id.txt_user_phone)
    TextView txt_user_phone;
    @BindView(R.id.txt_user_address)
    TextView txt_user_address;

    @BindView(R.id.txt_money_price)
    TextView txt_money_price;
    @BindView(R.id.txt_money_amount)
    TextView txt_money_amount;
    @BindView(R.id.txt_actual_pay)
    TextView txt_actual_pay;

    @BindView(R.id.txt_sn)
    TextView txt_sn;
    @BindView(R.id.txt_add_time)
    TextView txt_add_time;

    @BindView(R.id.layout_pay_time)
    LinearLayout layout_pay_time;
    @BindView(R.id.txt_pay_time)
    TextView txt_pay_time;
    @BindView(R.id.layout_pay_type)
    LinearLayout layout_pay_type;
    @BindView(R.id.txt_pay_type)
    TextView txt_pay_type;

    @BindView(R.id.btn_ready_study)
    TextView btn_ready_study;
    @BindView(R.id.layout_buy_again)
    LinearLayout layout_buy_again;

    @BindView(R.id.line_pay_time)
    View line_pay_time;

    @Override
    protected void setData() {
        String title = getIntent().getStringExtra("title");

        // Exact string match: any other title, including null, takes the else branch. The constant
        // is the receiver of equals, so a missing extra cannot throw here.
        if (getTxtString(R.string.order_success).equals(title)) {
            txt_status.setText(getTxtString(R.string.order_success));
            txt_price_symbol.setVisibility(View.GONE);
            txt_price.setVisibility(View.GONE);
            txt_value.setVisibility(View.GONE);
            btn_ready_study.setVisibility(View.VISIBLE);

            line_pay_time.setVisibility(View.VISIBLE);
            layout_pay_time.setVisibility(View.VISIBLE);
            layout_pay_type.setVisibility(View.VISIBLE);
            layout_buy_again.setVisibility(View.GONE);
        } else {
            txt_status.setText(getTxtString(R.string.order_fail));
            txt_price_symbol.setVisibility(View.VISIBLE);
            txt_price.setVisibility(View.VISIBLE);
            btn_ready_study.setVisibility(View.GONE);
            line_pay_time.setVisibility(View.GONE);
            layout_pay_time.setVisibility(View.GONE);
            layout_pay_type.setVisibility(View.GONE);
            layout_buy_again.setVisibility(View.VISIBLE);
        }

        // The layout state is set before the request, so the screen looks right while it loads.
        getData();
    }

    /**
     * Stays null until a response with code 0 and non-null data arrives; until then both click
     * handlers do nothing.
     */
    private OrderDetailBean.DataBean data;

    @OnClick(R.id.btn_ready_study)
    void btn_ready_study() {
        if (data != null) {
            AppManager.getAppManager().finishActivity(CourseGoldActivity.class);
            // sku_index is -1 when the launcher used the overload without an index.
            CourseGoldActivity.activityTo(activity, data.getGoods_id(), 1, getIntent().getIntExtra("sku_index", -1));
            close();
        }
    }

    @OnClick(R.id.layout_buy_again)
    void buyAgain() {
        if (data != null) {
            AppManager.getAppManager().finishActivity(CourseGoldActivity.class);
            // Uses the overload that takes only goods_id, unlike the study button.
            CourseGoldActivity.activityTo(activity, data.getGoods_id());
            close();
        }
    }

    public void getData() {
        Map<String, String> map = new HashMap<>();
        // Only sn is sent; if the extra is missing, the map holds null for it.
        map.put("sn", getIntent().getStringExtra("sn"));

        okHttpHelper.requestGet("https://api.example/v1/orders/detail", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                // Both error and response hide this dialog again.
                showLoading("加载中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                hideLoading();
                OrderDetailBean bean = MGson.newGson().fromJson(json, OrderDetailBean.class);
                if (bean.getCode() == 0) {
                    // A code of 0 with null data changes nothing on screen and leaves data null.
                    if (bean.getData() != null) {
                        data = bean.getData();

                        GlideUtils.loadImg(activity, bean.getData().getImage(), R.mipmap.ic_default_2, R.mipmap.ic_default_2, img_cover);
                        txt_title.setText(data.getName());
                        txt_sku.setText(data.getSku_name());
                        txt_sn.setText(data.getSn());

                        // Seconds times 1000L gives milliseconds in long arithmetic.
                        txt_add_time.setText(StringUtils.formatDate(data.getAddtime() * 1000L));
                        // Falls back to addtime when pay_time is 0 or negative; for example,
                        // pay_time 0 shows the creation time in both rows.
                        if (data.getPay_time() > 0) {
                            txt_pay_time.setText(StringUtils.formatDate(data.getPay_time() * 1000L));
                        } else {
                            txt_pay_time.setText(StringUtils.formatDate(data.getAddtime() * 1000L));
                        }
                        // payment is checked before channel, and both channel values map to the
                        // same label. If nothing matches, txt_pay_type keeps its layout text.
                        if ("wechat".equals(data.getPayment())) {
                            txt_pay_type.setText("微信支付");
                        } else if ("alipay".equals(data.getPayment())) {
                            txt_pay_type.setText("支付宝支付");
                        } else if ("adminopen".equals(data.getChannel())) {
                            txt_pay_type.setText("总部赠送");
                        } else if ("generalopen".equals(data.getChannel())) {
                            txt_pay_type.setText("总部赠送");
                        }

                        txt_money_price.setText("￥" + data.getPrice());
                        txt_money_amount.setText("￥" + data.getPay_amount());

                        // txt_price gets no currency prefix, unlike the other amount fields;
                        // setData shows and hides txt_price_symbol together with it.
                        txt_price.setText(data.getPrice());
                        txt_value.setText("￥" + data.getOrig_price());
                        txt_actual_pay.setText("￥" + data.getPrice());

                        // The address block appears only for a non-empty express_name; otherwise
                        // it keeps its layout visibility. Province, city and town are joined with
                        // no separator.
                        if (data.getExpress_name() != null && !TextUtils.isEmpty(data.getExpress_name())) {
                            layout_address.setVisibility(View.VISIBLE);
                            txt_user_name.setText(data.getExpress_name() + "      " + data.getExpress_phone());
                            String province = data.getExpress_province();
                            String city = data.getExpress_city();
                            String town = data.getExpress_town();
                            txt_user_address.setText(province + city + town + "  " + data.getExpress_addr());
                        }
                    }
                } else {
                    // A nonzero code shows a toast built by CodeUtil from the code and message,
                    // and the views keep what they held before.
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }
}
