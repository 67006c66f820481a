/*
 * Sets up the one-tap login authorization page by registering a custom portrait XML layout and a
 * full UI style with the verify helper. configAuthPage first clears any earlier view or XML
 * registration and picks a screen orientation from the OS level. It then attaches click handlers
 * for the layout's back and switch buttons. Last, it applies the style: two app agreements and
 * their colours, a hidden nav bar, logo, slogan and switch-account entry, an unticked privacy
 * checkbox, offsets for the number field and login button, drawables, web page and status bar
 * colours, and transition animations. It uses the activity and helper stored by BaseUIConfig.
 */
package com.beldevel.eduWp.activity.auth.verify;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;
import com.beldevel.eduWp.R;

/**
 * BaseUIConfig的自定义实现类，通过XML文件配置授权页面的UI
 */
public class CustomXmlConfig extends BaseUIConfig {

    public CustomXmlConfig(Activity activity, UMVerifyHelper authUIHelper) {
        super(activity, authUIHelper);
    }

    /**
     * 实现BaseUIConfig中的抽象方法，用于配置授权页面UI
     * 通过XML文件来配置授权页面的UI
     */
    @Override
    public void configAuthPage() {
        //移除之前配置的自定义授权页面view控件或xml配置
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        // Only API level 26 takes the first branch; every other level, older or newer, locks to
        // sensor portrait, upright or upside down.
        int screenOrientation;

        // 安卓8.0上透明Activity不能固定屏幕方向，改为跟随上一个Activity
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        /**自定义授权页面布局，竖屏使用*/
        mAuthHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port,
                        new UMAbstractPnsViewDelegate() {
                            // Runs after the helper inflates custom_full_port; findViewById
                            // searches that inflated layout, so both ids must exist in it.
                            @Override
                            public void onViewCreated(View view) {
                                findViewById(R.id.btn_back).setOnClickListener(view1 -> mAuthHelper.quitLoginPage());

                                // The switch text acts just like the back button: both only call
                                // quitLoginPage.
                                findViewById(R.id.tv_switch).setOnClickListener(view1 -> mAuthHelper.quitLoginPage());
                            }
                        })
                .build());

        //授权页正文App自己定义的服务条款1的URL
        String privacyOne = "http://h5.eduapp.example/user-agreement";
        //授权页正文App自己定义的服务条款2的URL
        String privacyTwo = "http://h5.eduapp.example/privacy-policy";
        // The style is applied after the XML registration. setPrivacyState(false) with a visible
        // checkbox means the agreements start unticked. The plain text is #666666 and the
        // agreement names are #009697. The number field offset of 260 and the login button offset
        // of 320 place the button 60 units lower.
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                //自定义服务条款1的名称和URL
                .setAppPrivacyOne("《用户注册协议》", privacyOne)
                //自定义服务条款2的名称和URL
                .setAppPrivacyTwo("《隐私条款》", privacyTwo)
                //设置授权页面服务条款字体颜色值（普通字体颜色，服务条款颜色）
                .setAppPrivacyColor(Color.parseColor("#666666"), Color.parseColor("#009697"))
                //隐藏导航栏、logo、slogan和切换账号
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                //false：checkbox默认不选中；true：checkbox默认选中
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setLightColor(true)
                //授权页手机号栏偏移量(y)
                .setNumFieldOffsetY(260)
                //授权页登录按钮偏移量(y)
                .setLogBtnOffsetY(320)
                //checkbox选中与未选中时的图片
                .setCheckedImgDrawable(mContext.getResources().getDrawable(R.mipmap.ic_login_check_p))
                .setUncheckedImgDrawable(mContext.getResources().getDrawable(R.mipmap.ic_login_check))
                //授权页登录按钮的背景
                .setLogBtnBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_solid_green_radius_23))
                .setWebNavReturnImgDrawable(mContext.getResources().getDrawable(R.mipmap.ic_back))
                .setWebNavTextColor(Color.parseColor("#333333"))
                .setWebNavTextSize(18)
                .setWebViewStatusBarColor(Color.WHITE)
                .setWebNavColor(Color.WHITE)
                .setStatusBarColor(Color.WHITE)
                //状态栏深色图标，布局延伸到状态栏
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSizeDp(20)
                //设置授权页号码栏字体大小
                .setNumberSizeDp(25)
                // 授权页号码栏字体颜色
                .setNumberColor(Color.BLACK)
                //打开授权页前Activity进入动画以及打开授权页后之前Activity退出动画
                .setAuthPageActIn("in_activity", "out_activity")
                //关闭授权页时Activity进入动画以及关闭授权页时当前Activity的退出动画
                .setAuthPageActOut("in_activity", "out_activity")
                //服务条款前缀
                .setVendorPrivacyPrefix("《")
                //服务条款后缀
                .setVendorPrivacySuffix("》")
                //授权页logo图像名称
                .setLogoImgPath("mytel_app_launcher")
                //登录按钮背景图片名称
                .setLogBtnBackgroundPath("login_btn_bg")
                //配置授权页面屏幕方向
                .setScreenOrientation(screenOrientation)
                .create()
        );
    }
}
