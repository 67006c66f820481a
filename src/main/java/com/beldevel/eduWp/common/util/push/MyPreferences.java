/*
 * Wraps the private preferences file "privacy", which holds one boolean flag. getInstance returns
 * a new wrapper on each call, and all wrappers read and write the same file.
 */
package com.beldevel.eduWp.common.util.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 是否已同意隐私协议（SharedPreferences）。推送、崩溃上报和保利威只在同意后初始化。
 */
public class MyPreferences {
    private static final String KEY_AGREE = "agree_privacy_agreement";
    private final SharedPreferences sp;

    private MyPreferences(Context context) {
        // Uses the application context, so a wrapper never keeps an Activity alive.
        sp = context.getApplicationContext().getSharedPreferences("privacy", Context.MODE_PRIVATE);
    }

    public static MyPreferences getInstance(Context context) {
        return new MyPreferences(context);
    }

    public boolean hasAgreePrivacyAgreement() {
        // Defaults to false when the flag was never written.
        return sp.getBoolean(KEY_AGREE, false);
    }

    public void setAgreePrivacyAgreement(boolean agree) {
        // apply writes to disk asynchronously but updates the in-memory value at once, so a
        // following hasAgreePrivacyAgreement sees it.
        sp.edit().putBoolean(KEY_AGREE, agree).apply();
    }
}
