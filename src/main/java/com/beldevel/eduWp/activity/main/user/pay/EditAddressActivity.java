/*
 * Lets the user view and edit one postal address, loading the saved address and a region tree on
 * start and posting the form back on save. setData starts two independent requests: geos fills
 * tree, which areaChoose needs before it can open the province/city/county wheel, and getAddress
 * prefills the form and the six region fields. Those region ids and names are shared state,
 * written both by the picker callback and by the loaded address, and save sends the ids. On a
 * successful save the screen posts an EventBusBean built from 3, then closes.
 */
package com.beldevel.eduWp.activity.main.user.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AddressBean;
import com.beldevel.eduWp.bean.AreaBean;
import com.beldevel.eduWp.bean.BaseBean;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.bean.GeosBean;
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
import org.json.JSONException;
import org.json.JSONObject;

public class EditAddressActivity extends BaseActivity {

    /**
     * Starts this screen with a zoom transition and no extras, so the screen fetches all of its
     * data itself.
     */
    public static void activityTo(Activity activity) {
        Intent intent = new Intent(activity, EditAddressActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @BindView(R.id.edit_addressee)
    EditText edit_addressee;
    @BindView(R.id.edit_mobile)
    EditText edit_mobile;
    @BindView(R.id.txt_area)
    TextView txt_area;
    @BindView(R.id.edit_address)
    EditText edit_address;

    @Override
    protected String setTitle() {
        return getTxtString(R.string.edit_address);
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_edit_address;
    }

    @Override
    protected void initData() {
        // tree starts as an empty list rather than null, so areaChoose sees size 0 until a geos
        // response replaces it.
        tree = new ArrayList<>();
    }

    @Override
    protected void setData() {
        // Neither request waits on the other, so their responses may arrive in either order; the
        // area picker stays unusable until the geos response sets tree.
        geos();
        getAddress();
    }

    @OnClick({R.id.btn_save})
    void save() {
        // The checks run in field order and return at the first empty field, so each tap shows at
        // most one toast; TextUtils.isEmpty only tests for zero length, so whitespace-only input
        // passes.
        if(TextUtils.isEmpty(edit_addressee.getText())){
            T.showShort(activity,getTxtString(R.string.please_input_addressee));
            return;
        }
        if(TextUtils.isEmpty(edit_mobile.getText())){
            T.showShort(activity,getTxtString(R.string.please_input_mobile));
            return;
        }
        // In this code only the picker callback and getAddress set txt_area's text, and both set
        // the region ids and names together with it.
        if(TextUtils.isEmpty(txt_area.getText())){
            T.showShort(activity,getTxtString(R.string.please_choose_area));
            return;
        }
        if(TextUtils.isEmpty(edit_address.getText())){
            T.showShort(activity,getTxtString(R.string.please_input_address));
            return;
        }
        JSONObject addressObj = new JSONObject();
        try {
            addressObj.put("addressee",edit_addressee.getText().toString());
            addressObj.put("mobile",edit_mobile.getText().toString());
            addressObj.put("area",provinceName+"-"+cityName+"-"+countyName);
            addressObj.put("address",edit_address.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the numeric region ids, not the names, with the text fields exactly as typed.
        EditAddressActivity.this.postAddress(edit_addressee.getText().toString(),edit_mobile.getText().toString(),
                province,city,county,
                edit_address.getText().toString());
    }
    @OnClick({R.id.btn_area})
    void areaChoose(){
       // If geos has not answered yet, failed, or returned a nonzero code, tree is still the
       // initial empty list and only a toast is shown.
       if(tree == null||tree.size()==0){
           T.showShort(activity,getTxtString(R.string.data_no_content));
        }else {
            Util.alertProvinceWheelOption(activity, R.style.Dialog_Bottom_Up, tree,provinceName,cityName,countyName, new Util.OnProvinceViewClick() {
                @Override
                public void onClick(View v, int content, String pickerForPickerViewProvince, int cityContent, String pickerForPickerViewCity, int countyContent, String pickerForPickerViewCounty) {
                    // The int arguments become the ids that save sends, and the strings become the
                    // displayed names; the label joins the names with no separator, so names A, B
                    // and C show as "ABC".
                    province = content;
                    city = cityContent;
                    county = countyContent;
                    provinceName = pickerForPickerViewProvince;
                    cityName = pickerForPickerViewCity;
                    countyName = pickerForPickerViewCounty;

                    txt_area.setText(provinceName+cityName+countyName);
                }
            });
        }
    }

    /**
     * Region selection shared by the picker, the loaded address and save; ids of 0 and empty names
     * mean nothing has been chosen yet.
     */
    int province = 0;
    int city = 0;
    int county = 0;
    String provinceName = "";
    String cityName = "";
    String countyName = "";
    private List<GeosBean> tree ;


    /**
     * Sends a GET with an empty parameter map; error() does nothing, and a nonzero code shows the
     * message built by CodeUtil.
     */
    public void getAddress() {
        HashMap<String, String> map = new HashMap<>();
        okHttpHelper.requestGet("https://api.app.example/v1/mine/address", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String json) {
                hideLoading();
                AddressBean bean = MGson.newGson().fromJson(json, AddressBean.class);
                if (bean.getCode() == 0) {
                    // The form is filled only when data is present and its id is positive;
                    // otherwise the fields stay as they were.
                    if(bean.getData()!=null&&bean.getData().getId()>0){
                        AddressBean.AddressChildBean data = bean.getData();
                        edit_addressee.setText(data.getName());
                        edit_mobile.setText(data.getPhone());
                        provinceName = data.getProvince_name();
                        cityName = data.getCity_name();
                        countyName = data.getTown_name();
                        // The stored ids are copied too, so saving without reopening the picker
                        // resends the stored region ids.
                        province = data.getProvince();
                        city = data.getCity();
                        county = data.getTown();
                        txt_area.setText(provinceName+cityName+countyName);
                        edit_address.setText(data.getAddr());
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(),bean.getMsg()));
                }
            }
        });
    }

    /**
     * Every parameter is sent as a string; the region ids go through String.valueOf, so an id of 5
     * is sent as "5".
     */
    public void postAddress(String name, String phone,int prov,int city,int town,String addr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        map.put("prov", String.valueOf(prov));
        map.put("city", String.valueOf(city));
        map.put("town", String.valueOf(town));
        map.put("addr", addr);
        okHttpHelper.requestPost("https://api.app.example/v1/mine/address/save", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String json) {
                hideLoadingNoDelay();
                BaseBean bean = MGson.newGson().fromJson(json, BaseBean.class);
                if (bean.getCode() == 0) {
                    T.showShort(activity, "保存成功");

                    // Subscribers are notified before close() so they receive the event while this
                    // screen is still finishing.
                    EventBus.getDefault().post(new EventBusBean(3));
                    close();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(),bean.getMsg()));
                }
            }
        });
    }

    /**
     * POSTs with no parameters and turns the flat response data into a tree with
     * TreeUtils.getTreeList, using 0 as the root argument; both error and response hide the
     * loading indicator.
     */
    public void geos() {
        HashMap<String, String> map = new HashMap<>();
        okHttpHelper.requestPost("https://api.app.example/v1/geos", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String json) {
                hideLoading();
                AreaBean bean = MGson.newGson().fromJson(json, AreaBean.class);
                if (bean.getCode() == 0) {
                   // Replaces tree entirely; on a nonzero code the old list, empty at first, is
                   // kept, so areaChoose keeps showing the no-content toast.
                   tree = TreeUtils.getTreeList(0,bean.getData());
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(),bean.getMsg()));
                }
            }
        });
    }

}
