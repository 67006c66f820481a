// Stand-in for the Umeng one-tap verify SDK, written from the app's calls: look of the one-tap page (never shown here, so the settings are not kept).
package com.umeng.umverify.view;

import android.graphics.drawable.Drawable;

public class UMAuthUIConfig {
    private UMAuthUIConfig() {
    }

    /**
     * Each setter drops its arguments and returns the same builder, so chained calls run but
     * change nothing, whereas the SDK's builder stores each value for the page it draws.
     */
    public static class Builder {
        public Builder setAppPrivacyOne(String a, String b) {
            return this;
        }

        public Builder setAppPrivacyTwo(String a, String b) {
            return this;
        }

        public Builder setAuthPageActIn(String a, String b) {
            return this;
        }

        public Builder setAuthPageActOut(String a, String b) {
            return this;
        }

        public Builder setAppPrivacyColor(int a, int b) {
            return this;
        }

        public Builder setNavHidden(boolean v) {
            return this;
        }

        public Builder setLogoHidden(boolean v) {
            return this;
        }

        public Builder setSloganHidden(boolean v) {
            return this;
        }

        public Builder setSwitchAccHidden(boolean v) {
            return this;
        }

        public Builder setPrivacyState(boolean v) {
            return this;
        }

        public Builder setCheckboxHidden(boolean v) {
            return this;
        }

        public Builder setLightColor(boolean v) {
            return this;
        }

        public Builder setNumFieldOffsetY(int v) {
            return this;
        }

        public Builder setLogBtnOffsetY(int v) {
            return this;
        }

        public Builder setWebNavTextColor(int v) {
            return this;
        }

        public Builder setWebNavTextSize(int v) {
            return this;
        }

        public Builder setWebViewStatusBarColor(int v) {
            return this;
        }

        public Builder setWebNavColor(int v) {
            return this;
        }

        public Builder setStatusBarColor(int v) {
            return this;
        }

        public Builder setStatusBarUIFlag(int v) {
            return this;
        }

        public Builder setWebNavTextSizeDp(int v) {
            return this;
        }

        public Builder setNumberSizeDp(int v) {
            return this;
        }

        public Builder setNumberColor(int v) {
            return this;
        }

        public Builder setScreenOrientation(int v) {
            return this;
        }

        public Builder setCheckedImgDrawable(Drawable v) {
            return this;
        }

        public Builder setUncheckedImgDrawable(Drawable v) {
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable v) {
            return this;
        }

        public Builder setWebNavReturnImgDrawable(Drawable v) {
            return this;
        }

        public Builder setVendorPrivacyPrefix(String v) {
            return this;
        }

        public Builder setVendorPrivacySuffix(String v) {
            return this;
        }

        public Builder setLogoImgPath(String v) {
            return this;
        }

        public Builder setLogBtnBackgroundPath(String v) {
            return this;
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig();
        }
    }
}
