/*
 * Lets the user edit the recipient, phone, region and street address of one order and submit the
 * change. activityTo passes the order as JSON, initData parses it into bean, and setData fills the
 * form from it before geos fetches the region list into tree. Tapping the area row opens a
 * province/city/county wheel built from tree, and its picks are kept in the three name fields.
 * Tapping confirm validates the form and posts it, then on success posts an event and closes the
 * screen.
 */
package com.beldevel.eduWp.activity.main.user.express;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AreaBean;
import com.beldevel.eduWp.bean.BaseMoreBean;
import com.beldevel.eduWp.bean.GeosBean;
import com.beldevel.eduWp.bean.NoticeListBean;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.http.TreeUtils;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.pick.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeExpressAddressActivity extends BaseActivity {
    @BindView(R.id.iv_goods_cover)
    ImageView iv_goods_cover;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_entity_name)
    TextView tv_entity_name;
    @BindView(R.id.edit_addressee)
    EditText edit_addressee;
    @BindView(R.id.edit_mobile)
    EditText edit_mobile;
    @BindView(R.id.txt_area)
    TextView txt_area;
    @BindView(R.id.edit_address)
    EditText edit_address;

    /**
     * Order parsed from the launch JSON; it stays null when the extra is missing or empty, and
     * setView and confirmAddress read it directly, so the screen expects a non-empty "json" extra.
     */
    private NoticeListBean.DataBean bean;
    /**
     * Currently selected region parts; setView seeds them from the order, the wheel picker
     * replaces them, and confirm sends them as province, city and town.
     */
    String provinceName = "";
    String cityName = "";
    String countyName = "";
    /**
     * Region tree for the picker; it stays empty until geos gets a code 0 reply, and the area
     * click checks for that.
     */
    private List<GeosBean> tree;

    /**
     * The caller supplies the order already serialized as JSON, and initData reads it back under
     * the same "json" key.
     */
    public static void activityTo(Activity activity, String json) {
        Intent intent = new Intent(activity, ChangeExpressAddressActivity.class);
        intent.putExtra("json", json);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.change_address);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_change_address;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        String json = getIntent().getStringExtra("json");
        if (!StringUtils.isEmpty(json)) {
            bean = MGson.newGson().fromJson(json, NoticeListBean.DataBean.class);
        }
        // Starting with an empty list rather than null lets the area click report no data while
        // the region request is still pending or has failed.
        tree = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setData() {
        // The form is filled synchronously from the order first; the region request only affects
        // the picker.
        setView();
        geos();
    }

    @OnClick({R.id.btn_area, R.id.tv_sure})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_area:
                // Keeps the picker closed until geos has produced a tree, for example right after
                // launch or after an error reply.
                if (tree == null || tree.size() == 0) {
                    T.showShort(activity, getTxtString(R.string.data_no_content));
                    return;
                }
                // The current names are handed to the picker, and its callback overwrites all
                // three before showing them again.
                Util.alertProvinceWheelOption(activity, R.style.Dialog_Bottom_Up, tree, provinceName, cityName, countyName, (view, provinceIndex, str1, cityIndex, str2, countryIndex, str3) -> {
                    provinceName = str1;
                    cityName = str2;
                    countyName = str3;
                    // The parts are joined with no separator, so picks "A", "B" and "C" show as
                    // "ABC".
                    txt_area.setText(provinceName + cityName + countyName);
                });
                break;
            case R.id.tv_sure:
                confirmAddress();
                break;
        }
    }

    private void setView() {
        GlideUtils.loadImg(activity, bean.getGoods_image(), iv_goods_cover);
        tv_goods_name.setText(bean.getGoods_name());
        // Multiplying by the long 1000L turns the seconds timestamp into milliseconds in long
        // arithmetic, e.g. 1700000000 becomes 1700000000000.
        tv_order_time.setText(new StringBuffer().append("下单时间：").append(StringUtils.formatDate(bean.getAddtime() * 1000L)).toString());
        tv_entity_name.setText(bean.getEntity_name());
        edit_addressee.setText(bean.getName());
        edit_mobile.setText(bean.getPhone());
        provinceName = bean.getProvince();
        cityName = bean.getCity();
        countyName = bean.getTown();
        txt_area.setText(provinceName + cityName + countyName);
        edit_address.setText(bean.getAddr());
    }

    /**
     * Posts an empty form; start shows no indicator, yet response and error both hide the loading
     * indicator.
     */
    public void geos() {
        HashMap<String, String> map = new HashMap<>();
        okHttpHelper.requestPost("https://api.edu-app.example/v1/geos", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String json) {
                hideLoading();
                AreaBean bean = MGson.newGson().fromJson(json, AreaBean.class);
                if (bean.getCode() == 0) {
                    // Builds the nested region list starting at parent id 0 and replaces tree as a
                    // whole; a non-zero code leaves the previous tree in place.
                    tree = TreeUtils.getTreeList(0, bean.getData());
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
     * Checks the four fields in order and stops at the first empty one with its own message, so
     * each tap shows at most one prompt.
     */
    private void confirmAddress() {
        if (TextUtils.isEmpty(edit_addressee.getText())) {
            T.showShort(activity, getTxtString(R.string.please_input_addressee));
            return;
        }
        if (TextUtils.isEmpty(edit_mobile.getText())) {
            T.showShort(activity, getTxtString(R.string.please_input_mobile));
            return;
        }
        if (TextUtils.isEmpty(txt_area.getText())) {
            T.showShort(activity, getTxtString(R.string.please_choose_area));
            return;
        }
        if (TextUtils.isEmpty(edit_address.getText())) {
            T.showShort(activity, getTxtString(R.string.please_input_address));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The order id from the launch JSON identifies the record, and the fixed action "modify"
        // is sent with the new recipient fields.
        map.put("id", bean.getId());
        map.put("action", "modify");
        map.put("name", edit_addressee.getText().toString());
        map.put("phone", edit_mobile.getText().toString());
        map.put("province", provinceName);
        map.put("city", cityName);
        map.put("town", countyName);
        map.put("addr", edit_address.getText().toString());
        okHttpHelper.requestPost("https://api.edu-app.example/v1/express/confirm_place", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                // The loading dialog is shown with false as its second argument and is dismissed
                // without delay in both outcomes.
                showLoading("提交中", false);
            }

            @Override
            public void response(String json) {
                hideLoadingNoDelay();
                BaseMoreBean bean = MGson.newGson().fromJson(json, BaseMoreBean.class);
                if (bean.getCode() == 0) {
                    // On success an EventBusBean carrying 84 is posted on the default bus before
                    // the screen closes; on failure the server's message is shown as is and the
                    // form stays open.
                    EventBus.getDefault().post(new EventBusBean(84));
                    close();
                } else {
                    T.showShort(activity, bean.getMsg());
                }
            }

            @Override
            public void error() {
                hideLoadingNoDelay();
            }
        });
    }
}
