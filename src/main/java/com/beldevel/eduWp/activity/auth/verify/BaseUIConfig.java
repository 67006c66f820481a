/*
 * Holds the activity, its application context and the verify helper that auth-page setups share,
 * plus helpers for building a text switch view and for working out screen size in dp for a
 * requested orientation. The static init always returns a CustomXmlConfig, so callers work through
 * the AuthPageConfig interface: configAuthPage, then onResume as needed, then release when done.
 * release clears the helper's listeners and its view and XML registrations, so the helper no
 * longer holds this page's objects.
 */
package com.beldevel.eduWp.activity.auth.verify;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.umverify.UMVerifyHelper;
import com.beldevel.eduWp.common.util.Utils;

/**
 * 抽象基类，实现授权页面配置接口，提供基本配置方法
 */
public abstract class BaseUIConfig implements AuthPageConfig {

    // 上下文
    public Context mContext;

    // 活动对象
    public Activity mActivity;

    // 一键登录工具类
    public UMVerifyHelper mAuthHelper;

    // 屏幕宽度高度(dp)
    public int mScreenWidthDp;
    /**
     * Set only by updateScreenSize; both stay 0 until it has run.
     */
    public int mScreenHeightDp;

    public static AuthPageConfig init(Activity activity, UMVerifyHelper authHelper) {
        return new CustomXmlConfig(activity, authHelper);
    }

    public BaseUIConfig(Activity activity, UMVerifyHelper authHelper) {
        this.mActivity = activity;
        // mContext is the application context, while mActivity is kept for window, display
        // rotation and requested-orientation queries.
        this.mContext = activity.getApplicationContext();
        this.mAuthHelper = authHelper;
    }

    /**
     * 创建切换到短信登录的文字按钮
     *
     * @param topContent 距离顶部位置的dp值
     * @return 切换样式的TextView对象
     */
    protected View initSwitchView(int topContent) {
        TextView switchTextView = new TextView(mContext);
        RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                Utils.dip2px(mContext, 50.0F));
        // The view is 50 dp tall and wraps its width, is centred horizontally and sits topContent
        // dp below the parent's top edge.
        tvLayoutParams.setMargins(0, Utils.dip2px(mContext, topContent), 0, 0);
        tvLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        switchTextView.setText("切换到短信登录页面");
        switchTextView.setTextColor(Color.BLACK);
        switchTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        switchTextView.setLayoutParams(tvLayoutParams);
        return switchTextView;
    }

    /**
     * 更新屏幕尺寸，根据当前屏幕方向调整屏幕宽度和高度的对应关系
     *
     * @param requestOrientation 屏幕方向
     */
    protected void updateScreenSize(int requestOrientation) {
        int screenWidthDp = Utils.px2dip(mContext, Utils.getScreenHeight(mContext));
        int screenHeightDp = Utils.px2dip(mContext, Utils.getScreenHeight(mContext));

        // The display's real rotation is the default; the switch below overrides it only for a
        // fixed landscape or portrait request, and any other request, such as unspecified or
        // sensor, keeps it.
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();

        if (requestOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            // 跟随上一个Activity时，取当前Activity请求的方向
            requestOrientation = mActivity.getRequestedOrientation();
        }

        // 明确指定横屏或竖屏时，以指定的方向为准
        switch (requestOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                // Any landscape request counts as a 90-degree rotation, so the swap branch below
                // runs however the device is held.
                rotation = Surface.ROTATION_90;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                // Portrait requests map to 180, which shares the no-swap branch with 0.
                rotation = Surface.ROTATION_180;
                break;
        }

        // 横屏时交换宽高
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                mScreenWidthDp = screenWidthDp;
                mScreenHeightDp = screenHeightDp;
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                // In the 90 and 270 branch the two dp values trade places before they are stored.
                mScreenWidthDp = screenHeightDp;
                mScreenHeightDp = screenWidthDp;
                break;
        }
    }

    @Override
    public void onResume() {

    }

    /**
     * 释放授权页面相关资源，避免内存泄漏
     */
    @Override
    public void release() {
        // Both listeners are cleared and both the view-based and the XML-based registrations are
        // removed, so the helper keeps no reference to this page's objects.
        mAuthHelper.setAuthListener(null);
        mAuthHelper.setUIClickListener(null);
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removeAuthRegisterXmlConfig();
    }
}
