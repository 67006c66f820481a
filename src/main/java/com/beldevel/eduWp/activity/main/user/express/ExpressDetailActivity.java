/*
 * Shows the shipping state of one order. Launched with an order id, it posts that id to the detail
 * endpoint and, on a code 0 reply, fills a list of shipment entries and the order header. The
 * reply is stored in bean, and setRecyclerView and setView both read from it, so they run only
 * after a successful response. Each shipment row shows its status; rows with a tracking number
 * also show the carrier and the number.
 */
package com.beldevel.eduWp.activity.main.user.express;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.ExpressDetailBean;
import com.beldevel.eduWp.bean.ShipDetailsBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.TypeUtils;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class ExpressDetailActivity extends BaseActivity {
    @BindView(R.id.tv_course_name)
    TextView tv_course_name;
    @BindView(R.id.rec_express)
    RecyclerView rec_express;
    @BindView(R.id.tv_express_name)
    TextView tv_express_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_goods_cover)
    ImageView iv_goods_cover;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    /**
     * Order id from the launch intent, sent unchanged as the request's id; it is null if the extra
     * is absent.
     */
    private String detailId;
    /**
     * Whole server reply; each response replaces it, failed ones included, and both view-filling
     * methods read it.
     */
    private ExpressDetailBean bean;

    public static void activityTo(Activity activity, String id) {
        Intent intent = new Intent(activity, ExpressDetailActivity.class);
        intent.putExtra("detailId", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.express_detail);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_express_detail;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        detailId = getIntent().getStringExtra("detailId");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setData() {
        getDetail();
    }

    private void getDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", detailId);
        okHttpHelper.requestPost("https://api.edu-app.example/v1/express/detail", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("加载中", false);
            }

            @Override
            public void response(String json) {
                hideLoadingNoDelay();
                // Parsing happens before the code check, so bean is overwritten even when the
                // reply is an error.
                bean = MGson.newGson().fromJson(json, ExpressDetailBean.class);
                if (bean.getCode() == 0) {
                    // The list is built before the header, and both read bean's data.
                    setRecyclerView();
                    setView();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            @Override
            public void error() {
                hideLoadingNoDelay();
            }
        });
    }

    private void setRecyclerView() {
        RecyclerViewHelp.setVertical(activity, rec_express);
        CanRVAdapter adapter = new CanRVAdapter<ShipDetailsBean>(rec_express, R.layout.item_express_info) {
            @Override
            protected void setView(CanHolderHelper helper, int position, ShipDetailsBean bean) {
                // A non-empty express number counts as shipped; without one the carrier and number
                // rows are hidden.
                boolean isShipping = !StringUtils.isEmpty(bean.getExpress_no());
                // Status 1 is coloured f2932e and every other status 009697; the divider is hidden
                // only on the last row, so with three rows only position 2 has none.
                helper.setText(R.id.tv_goods_name, bean.getEntity_name())
                        .setText(R.id.tv_express_state, TypeUtils.getExpressStatus(bean.getFahuo_status()))
                        .setTextColorRes(R.id.tv_express_state, bean.getFahuo_status() == 1 ? R.color.color_f2932e : R.color.color_009697)
                        .setVisibility(R.id.li_express_name, isShipping ? View.VISIBLE : View.GONE)
                        .setVisibility(R.id.li_express_no, isShipping ? View.VISIBLE : View.GONE)
                        .setVisibility(R.id.view_split, position == getList().size() - 1 ? View.GONE : View.VISIBLE)
                        .setText(R.id.tv_express_name, bean.getExpress_name())
                        .setText(R.id.tv_express_no, bean.getExpress_no());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only the copy button is registered for child clicks, so onItemChildClick below
                // fires for it alone.
                helper.setItemChildClickListener(R.id.tv_copy);
            }
        };
        rec_express.setAdapter(adapter);
        adapter.setList(bean.getData().getExpress_details());
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                super.onItemChildClick(view, position);
                // The tapped row's own item is fetched by position, shadowing the activity's bean,
                // and its tracking number is handed to StringUtils.onCopy.
                ShipDetailsBean bean = (ShipDetailsBean) adapter.getItem(position);
                StringUtils.onCopy(activity, bean.getExpress_no());
            }
        });
    }

    private void setView() {
        tv_course_name.setText(bean.getData().getGoods_name());
        // Recipient name and phone are joined by one space.
        tv_express_name.setText(new StringBuffer().append(bean.getData().getName()).append(" ").append(bean.getData().getPhone()).toString());
        StringBuffer sb = new StringBuffer().append("邮寄地址：").append(bean.getData().getProvince()).append(bean.getData().getCity()).append(bean.getData().getTown()).append(bean.getData().getAddr());
        SpannableString value = new SpannableString(sb);
        // The span covers indices 0 to 5, exactly the five characters of the address prefix, so
        // only that label is grey and the address keeps the default colour.
        value.setSpan(new ForegroundColorSpan(getTxtColor(R.color.main_999)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_address.setText(value);
        GlideUtils.loadImg(activity, bean.getData().getGoods_image(), iv_goods_cover);
        tv_goods_name.setText(bean.getData().getGoods_name());
        // The addtime seconds are scaled by 1000L to milliseconds in long arithmetic before
        // formatting, as on the edit screen.
        tv_order_time.setText(new StringBuffer().append("下单时间：").append(StringUtils.formatDate(bean.getData().getAddtime() * 1000L)).toString());
    }
}
