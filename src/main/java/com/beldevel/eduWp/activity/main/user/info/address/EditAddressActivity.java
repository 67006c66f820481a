/*
 * Lets the user add a new address or edit a stored one, picked by an address_id extra; a nonzero
 * id switches the title, loads the record with getData and shows a delete action. On start, geos
 * fetches the region tree into tree. The area picker and the location lookup both read it to set
 * the province, city and county codes and names held in fields. Saving checks the four inputs,
 * then postAddress sends an add or an update request. A successful save or delete posts
 * EventBusBean(3) and closes the screen. Choosing an area passes through the permission check,
 * which may reverse-geocode the last network fix on a worker thread and preselect a matching
 * region while the picker is already open.
 */
package com.beldevel.eduWp.activity.main.user.info.address;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AddressListBean;
import com.beldevel.eduWp.bean.AreaBean;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.GeosBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.http.TreeUtils;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.pick.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增/编辑地址界面
 */
public class EditAddressActivity extends BaseActivity {

    /**
     * Set by EditAddressActivity_ViewBinding when the activity is bound, and set back to null by
     * its unbind.
     */
    @BindView(R.id.edit_addressee)
    EditText edit_addressee;
    @BindView(R.id.edit_mobile)
    EditText edit_mobile;
    @BindView(R.id.txt_area)
    TextView txt_area;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.edit_address)
    EditText edit_address;
    @BindView(R.id.img_switch)
    ImageView img_switch;
    /**
     * Province nodes, each holding city children that hold district children, rebuilt from the
     * geos response. It stays empty until that request succeeds, and showCity refuses to open
     * while it is empty.
     */
    private List<GeosBean> tree;
    /**
     * Codes of the current selection, where 0 means no choice at that level. postAddress sends the
     * codes; the names only fill txt_area and preset the picker wheel.
     */
    int province = 0, city = 0, county = 0;
    String provinceName = "", cityName = "", countyName = "";

    /**
     * 1 marks the address as default and 0 does not. imgSwitch toggles it, getData loads it, and
     * postAddress sends it unchanged.
     */
    int is_default = 0;

    /**
     * Passing 0 as address_id opens an empty form for a new address. Any other value edits that
     * stored address and allows deleting it.
     */
    public static void activityTo(Activity activity,long address_id) {
        Intent it = new Intent(activity, EditAddressActivity.class);
        it.putExtra("address_id", address_id);
        activity.startActivity(it);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_edit_address;
    }

    @Override
    protected String setTitle() {
        // Uses the same default of 0 as setData and the requests, so a missing extra is treated as
        // a new address.
        if (getIntent().getLongExtra("address_id", 0) != 0) {
            return getTxtString(R.string.edit_address);
        } else {

            return getTxtString(R.string.add_address);
        }
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        tree = new ArrayList<>();
    }

    @Override
    protected void setData() {
        // The region tree is requested in both modes because the picker and the location match
        // depend on it.
        geos();
        if (getIntent().getLongExtra("address_id", 0) != 0) {
            getData();
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("删除");
        }
    }

    @OnClick(R.id.btn_save)
    void save() {
        // Fields are checked in form order and the first empty one returns with its hint, so each
        // tap shows at most one toast.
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
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("addressee", edit_addressee.getText().toString());
            jsonObject.put("mobile", edit_mobile.getText().toString());
            jsonObject.put("area", provinceName + "-" + cityName + "-" + countyName);
            jsonObject.put("address", edit_address.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the codes from the last picker choice, location match or getData load, together
        // with the current switch state.
        postAddress(edit_addressee.getText().toString(), edit_mobile.getText().toString(), province, city, county, edit_address.getText().toString(), is_default);
    }

    /**
     * The picker is opened through isHasPermission, so a location fix can try to preselect a
     * region.
     */
    @OnClick(R.id.btn_area)
    void areaChoose() {
        // 省市区选择器
        isHasPermission();
    }

    private void showCity() {
        // A null or empty tree means geos has not returned or did not succeed, so a toast is shown
        // instead of the picker.
        if (tree == null || tree.size() == 0) {
            T.showShort(activity, getTxtString(R.string.data_no_content));
            return;
        }
        // The current names preset the wheel. The callback replaces all six selection fields at
        // once, so codes and names stay paired.
        Util.alertProvinceWheelOption(activity, R.style.Dialog_Bottom_Up, tree, provinceName,cityName,countyName, (dialog, provinceCode, province, cityCode, city, countyCode, county) -> {
            // The this. prefix is needed because the callback parameters have the same names as
            // the fields.
            this.province = provinceCode;
            this.city = cityCode;
            this.county = countyCode;
            this.provinceName = province;
            this.cityName = city;
            this.countyName = county;
            txt_area.setText(provinceName + cityName + countyName);
        });
    }

    @OnClick(R.id.img_switch)
    void imgSwitch() {
        // The field and the switch image change together, so the icon always shows the value that
        // save will send.
        if (is_default == 1) {
            // 取消设置为默认地址
            is_default = 0;
            img_switch.setImageResource(R.mipmap.is_set_down_n);
        } else {
            // 设置为默认地址
            is_default = 1;
            img_switch.setImageResource(R.mipmap.is_set_down_p);
        }
    }

    @OnClick(R.id.tv_right)
    void rightBtn() {// 弹出对话框，是否删除地址
        // Deletion only runs from the right-hand button of this confirmation, and the dialog is
        // dismissed before the request starts.
        DialogHelper.defaultDialog(activity, "是否确定删除地址?", new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                dialog.dismiss();
                del();// 调用删除接口
            }
        });
    }

    /**
     * Maps the form to the server's field names; the county code is sent under the key town.
     */
    public void postAddress(String addressee, String mobile, int province, int city, int county, String address, int is_default) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", addressee);
        params.put("phone", mobile);
        params.put("province", String.valueOf(province));
        params.put("city", String.valueOf(city));
        params.put("town", String.valueOf(county));
        params.put("addr", address);
        params.put("is_default", String.valueOf(is_default));

        String url = "https://api.app-server.example/v1/mine/address/idadd";
        // A nonzero id switches to the update endpoint and adds address_id. Otherwise the request
        // adds a new address.
        long address_id =getIntent().getLongExtra("address_id", 0);
        if (address_id != 0) {
            // 修改地址
            url = "https://api.app-server.example/v1/mine/address/idsave";
            params.put("address_id", String.valueOf(address_id));
        }

        okHttpHelper.requestPost(url, params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {

            }

            @Override
            public void response(String s) {
                // Code 0 counts as success. Any other code shows the message that CodeUtil maps
                // from the returned code and msg.
                hideLoadingNoDelay();
                BaseBean bean = MGson.newGson().fromJson(s, BaseBean.class);
                if (bean.getCode() == 0) {
                    T.showShort(activity, "保存成功");
                    // EventBusBean(3) lets subscribers elsewhere in the app react to the changed
                    // address list before this screen closes.
                    EventBus.getDefault().post(new EventBusBean(3));
                    close();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * Posts with no parameters. TreeUtils.getTreeList, called with root argument 0, builds the
     * nested list from the returned data, and that list replaces tree only when the code is 0.
     */
    public void geos() {
        HashMap<String, String> params = new HashMap<>();
        okHttpHelper.requestPost("https://api.app-server.example/v1/geos", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String s) {
                hideLoading();
                AreaBean geosBean = MGson.newGson().fromJson(s, AreaBean.class);
                if (geosBean.getCode() == 0) {
                    tree = TreeUtils.getTreeList(0, geosBean.getData());
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(geosBean.getCode(), geosBean.getMsg()));
                }

            }
        });
    }

    /**
     * Asks the list endpoint for the given address_id and fills the form from the first entry
     * only. An empty or missing list leaves the form blank.
     */
    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("address_id", String.valueOf(getIntent().getLongExtra("address_id", 0)));
        okHttpHelper.requestPost("https://api.app-server.example/v1/mine/address/list", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
            }

            @Override
            public void response(String s) {
                AddressListBean bean = MGson.newGson().fromJson(s, AddressListBean.class);
                if (bean.getCode() == 0) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        AddressListBean.DataBean dataBean = bean.getData().get(0);
                        edit_addressee.setText(dataBean.getName());
                        edit_mobile.setText(dataBean.getPhone());
                        // Both names and codes come from the record, so saving without reopening
                        // the picker sends the stored region again.
                        provinceName = dataBean.getProvince_name();
                        cityName = dataBean.getCity_name();
                        countyName = dataBean.getTown_name();
                        province = dataBean.getProvince();
                        city = dataBean.getCity();
                        county = dataBean.getTown();
                        txt_area.setText(provinceName + cityName + countyName);
                        edit_address.setText(dataBean.getAddr());

                        // The switch icon follows the loaded value, so the icon and is_default
                        // agree from the start.
                        is_default = dataBean.getIs_default();
                        if (is_default == 1) {
                            img_switch.setImageResource(R.mipmap.is_set_down_p);
                        } else {
                            img_switch.setImageResource(R.mipmap.is_set_down_n);
                        }

                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * Sends the current address_id to the remove endpoint, with a blocking loading dialog shown
     * from start until error or response.
     */
    public void del() {
        HashMap<String, String> params = new HashMap<>();
        params.put("address_id", String.valueOf(getIntent().getLongExtra("address_id", 0)));
        okHttpHelper.requestPost("https://api.app-server.example/v1/mine/address/idremove", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("删除中", false);
            }

            @Override
            public void error() {
                hideLoadingNoDelay();
            }

            @Override
            public void response(String s) {
                hideLoadingNoDelay();
                AddressListBean bean = MGson.newGson().fromJson(s, AddressListBean.class);
                // On code 0, subscribers are notified and the screen closes. The toast below runs
                // whatever the code is.
                if (bean.getCode() == 0) {
                    EventBus.getDefault().post(new EventBusBean(3));
                    close();
                }
                T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
            }
        });
    }

    /**
     * Fetched again on every getLocation call; only the network provider is ever queried.
     */
    private LocationManager myLocationManager;
    private String locationProvider = null;

    /**
     * On Android 6 and later without fine location, a dialog offers a manual choice, which only
     * opens the picker, or quick location. Quick location requests both location permissions, then
     * calls getLocation and showCity straight away. With the permission already held, or on older
     * versions, it locates and opens the picker directly.
     */
    private void isHasPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                DialogHelper.defaultDialog(activity, "即将获取定位权限，用于自动选择省市区", "手动选择", "快速定位", new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.cancel();
                        showCity();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.cancel();
                        // 1365 is the request code that onRequestPermissionsResult checks before
                        // retrying getLocation.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1365);
                        getLocation();
                        showCity();
                    }
                });
            } else {
                getLocation();
                showCity();
            }
        } else {
            getLocation();
            showCity();
        }
    }

    //获取当前位置
    private void getLocation() {
        // 获取定位管理器
        myLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the cached last known fix is read and no updates are requested. When it is null,
        // nothing is filled and the picker keeps its current selection.
        locationProvider = LocationManager.NETWORK_PROVIDER;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both fine and coarse must be granted here. Otherwise permissions are requested again
            // and the result callback may call this method once more.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                @SuppressLint("MissingPermission") Location location = myLocationManager.getLastKnownLocation(locationProvider);
                if (location != null) {
                    getAddress(location);
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1365);
            }
        } else {
            @SuppressLint("MissingPermission") Location location = myLocationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                getAddress(location);
            }
        }
    }

    // 根据经纬度解析出省市区
    private void getAddress(Location location) {
        if (location != null) {
            // 解析经纬度 获取 地址
            // The geocoder lookup blocks, so it runs on its own thread; the match is made on the
            // main thread.
            new Thread(() -> {
                try {
                    //  纬度
                    double latitude = location.getLatitude();
                    // 经度
                    double longitude = location.getLongitude();
                    // An empty result makes get(0) throw, and the catch below absorbs it, so the
                    // selection stays unchanged.
                    List<Address> addressList = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                    Address address = addressList.get(0);
                    // Admin area, locality and sub-locality stand for province, city and district.
                    // Any of them may be null, and a null name simply matches nothing in
                    // setLocation.
                    String province = address.getAdminArea();// 省,例如广东省
                    String city = address.getLocality();// 市,例如广州市
                    String area = address.getSubLocality();//区,例如天河区
                    // Passed back to the main thread because setLocation changes the selection
                    // fields and txt_area.
                    runOnUiThread(() -> setLocation(province, city, area));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();

        }
    }

    /**
     * Names must match the tree exactly as Geocoder returns them in the default locale. A matched
     * province replaces the province code and name. A city or district without an exact match
     * keeps its earlier code and name while the level above it stays the same, and is cleared
     * when that level changes.
     */
    public void setLocation(String province, String city, String county) {
        // 按名称在省市区数据中匹配并选中
        if (tree != null && tree.size() > 0) {
            // Compares names only with equals, so a spelling or language difference from the tree
            // means no match at that level.
            for (GeosBean geosBean : tree) {
                if (geosBean.getName().equals(province)) {
                    // 选中这个省
                    if (this.province != geosBean.getCode()) {
                        this.city = 0;
                        this.cityName = "";
                        this.county = 0;
                        this.countyName = "";
                    }
                    // Code and name are set only after the reset above, so the province is updated
                    // while lower levels start empty if it changed.
                    this.province = geosBean.getCode();
                    this.provinceName = province;
                    for (GeosBean geosBean1 : geosBean.getChildren()) {
                        if (geosBean1.getName().equals(city)) {
                            // 选中这个市
                            if (this.city != geosBean1.getCode()) {
                                this.county = 0;
                                this.countyName = "";
                            }
                            // Example: with city 5 and county 9 stored, a match on city code 5
                            // keeps county 9 unless a district name matches. A match on code 6
                            // first resets the county to 0 and an empty name.
                            this.city = geosBean1.getCode();
                            this.cityName = city;
                            for (GeosBean geosBean2 : geosBean1.getChildren()) {
                                if (geosBean2.getName().equals(county)) {
                                    // 选中这个区
                                    this.county = geosBean2.getCode();
                                    this.countyName = county;
                                }
                            }
                        }
                    }
                    // Runs only inside a province match, so with no matching province both the
                    // fields and the label stay as they were.
                    txt_area.setText(provinceName + cityName + countyName);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code 1365 is the one used by isHasPermission and getLocation.
        switch (requestCode) {
            case 1365:
                if (permissions.length > 0 && grantResults.length > 0) {
                    if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // 0 equals PackageManager.PERMISSION_GRANTED. Only the first result, for
                        // fine location, is checked; a denial does nothing further.
                        if (grantResults[0] == 0) {
                            getLocation();
                        }
                    }
                }
                break;
        }
    }

    private void stopLocation() {
    }

}
