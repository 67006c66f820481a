/*
 * Collects the user's exam province, city and real name, then makes two chained POST requests. The
 * profile save runs first, and only if it returns code 0 does the subject save run; after that,
 * every open activity is finished and the main screen is started. The area tree is fetched once in
 * setData and must arrive before the area field responds to taps. Picker choices are held in the
 * province and city ids and names until submit sends them. All three requests share the inner
 * Callback, which shows a non-cancelable loading dialog on start and hides it before the reply is
 * parsed.
 */
package com.beldevel.eduWp.activity.main.home.city;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.MainActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.AreaBean;
import com.beldevel.eduWp.bean.BaseMoreBean;
import com.beldevel.eduWp.bean.CateSaveBean;
import com.beldevel.eduWp.bean.GeosBean;
import com.beldevel.eduWp.common.util.AppManager;
import com.beldevel.eduWp.common.util.Constant;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.http.TreeUtils;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.pick.Util;

import java.util.HashMap;
import java.util.List;

/**
 * 报考省市和真实姓名：保存资料和科目后进入首页。
 */
public class ExamCityActivity extends BaseActivity {

    private TextView txt_city;
    private EditText edit_name;
    /**
     * Null until the geos request returns code 0. While it is null, taps on the area field do
     * nothing.
     */
    private List<GeosBean> tree;
    /**
     * 0 means nothing has been picked, and submit relies on that to reject an empty choice.
     */
    private int province, city;
    /**
     * Passed back to the picker as the current choice and joined as province/city for display and
     * for the saved exam city.
     */
    private String provinceName = "", cityName = "";

    /**
     * subjectId travels as the subject_id extra and is read back only in saveSubject.
     */
    public static void activityTo(Activity activity, int subjectId) {
        Intent intent = new Intent(activity, ExamCityActivity.class);
        intent.putExtra("subject_id", subjectId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_exam_city;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.exam_city_title);
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        txt_city = findViewById(R.id.txt_city);
        edit_name = findViewById(R.id.edit_name);
        txt_city.setHint(getTxtString(R.string.please_choose_area));
        edit_name.setHint(getTxtString(R.string.exam_city_name_hint));
        // Prefills the name from the stored user info, so a returning user can submit without
        // retyping.
        edit_name.setText(mUserInfo.getRealName());
        ((TextView) findViewById(R.id.btn_submit)).setText(getTxtString(R.string.exam_city_submit));
        txt_city.setOnClickListener(v -> {
            if (tree == null) {
                return;
            }
            // The callback receives the province id and name, then the city id and name. The label
            // joins the names, so names A and B show as "A/B".
            Util.alertProvinceWheelOption(activity, R.style.Dialog_Bottom_Up, tree, provinceName, cityName, (view, p, P, c, C) -> {
                province = p;
                provinceName = P;
                city = c;
                cityName = C;
                txt_city.setText(P + "/" + C);
            });
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void setData() {
        okHttpHelper.requestPost(Constant.APP_API + "geos", new HashMap<>(), new Callback() {
            @Override
            void done(String json) {
                AreaBean bean = MGson.newGson().fromJson(json, AreaBean.class);
                if (bean.getCode() == 0) {
                    // On a nonzero code the tree stays null, the error is shown, and the area
                    // field stays inert.
                    tree = TreeUtils.getTreeList(0, bean.getData());
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    void submit() {
        // The area is checked before the name, and only the first failing check shows its hint.
        if (province == 0 || city == 0) {
            T.showShort(activity, getTxtString(R.string.please_choose_area));
            return;
        }
        if (TextUtils.isEmpty(edit_name.getText())) {
            T.showShort(activity, getTxtString(R.string.exam_city_name_hint));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("truename", edit_name.getText().toString());
        map.put("province", String.valueOf(province));
        map.put("city", String.valueOf(city));
        okHttpHelper.requestPost(Constant.APP_API + "mine/profile/save", map, new Callback() {
            @Override
            void done(String json) {
                BaseMoreBean bean = MGson.newGson().fromJson(json, BaseMoreBean.class);
                if (bean.getCode() == 0) {
                    // Local user info changes only after the server accepts the profile, and the
                    // subject is saved only after that, so a failed profile save leaves both
                    // untouched.
                    mUserInfo.setRealName(edit_name.getText().toString());
                    mUserInfo.setExamCity(provinceName + "/" + cityName);
                    saveSubject();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    private void saveSubject() {
        HashMap<String, String> map = new HashMap<>();
        // Falls back to the user's current subject id when the screen was opened without a
        // subject_id extra.
        map.put("cate_id", String.valueOf(getIntent().getIntExtra("subject_id", mUserInfo.getSubjectId())));
        okHttpHelper.requestPost(Constant.APP_API + "common/cates/save", map, new Callback() {
            @Override
            void done(String json) {
                CateSaveBean bean = MGson.newGson().fromJson(json, CateSaveBean.class);
                if (bean.getCode() == 0) {
                    // The new-user flag and price are set only when the reply marks is_new as 1.
                    // Otherwise the stored values are left as they were.
                    if (bean.getData() != null && bean.getData().getIs_new() == 1) {
                        mUserInfo.setIsNew(true);
                        mUserInfo.setNewPrice(bean.getData().getPrice());
                    }
                    // Finishes every tracked activity before starting the main screen, so back
                    // from there does not return to this form.
                    AppManager.getAppManager().finishAllActivity();
                    MainActivity.activityTo(activity);
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * Shared by all three requests. error only hides the dialog, so a failed request shows no
     * message.
     */
    abstract class Callback implements OkHttpHelper.OnOkHttpCallBack {
        @Override
        public void start() {
            showLoading("加载中", false);
        }

        @Override
        public void error() {
            hideLoading();
        }

        @Override
        public void response(String json) {
            // Hides the dialog without delay before done runs, because done may show a toast or
            // leave the screen.
            hideLoadingNoDelay();
            done(json);
        }

        abstract void done(String json);
    }
}
