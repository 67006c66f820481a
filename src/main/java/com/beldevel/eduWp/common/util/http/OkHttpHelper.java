/*
 * Sends GET and POST requests through OkHttpUtils, rewriting the URL for the chosen server
 * environment and attaching freshly signed headers from DataCenter on every call. Each response
 * body is decrypted with AesUtils and parsed as a BaseBean to detect an authentication failure.
 * Only then does it go, as the decrypted JSON string, to the caller's OnOkHttpCallBack. An
 * authentication failure clears stored user data except a few kept settings, closes all activities
 * and opens the login screen instead of calling the callback. Network failures show a toast and
 * call error().
 */
package com.beldevel.eduWp.common.util.http;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.auth.LoginActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.CacheDownBean;
import com.beldevel.eduWp.common.util.AesUtils;
import com.beldevel.eduWp.common.util.AppManager;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.data.UserInfo;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class OkHttpHelper {

    private Context mContext;
    private UserInfo mUserInfo;

    public OkHttpHelper(Context context) {
        // Only the application context is stored, so no Activity passed in is kept alive by this
        // helper.
        this.mContext = context.getApplicationContext();
        mUserInfo = UserInfo.getDefaultInstant(context);
    }

    /**
     * Rewrites known host prefixes according to the stored ipStatus: "produce" turns development
     * hosts into production ones and "dev" turns them back. Any other value, or a URL with none of
     * these prefixes, comes back unchanged.
     */
    public String getUrl(String urlPath) {
        String ipStatus = mUserInfo.getIpStatus();
        if (ipStatus.equals("produce")) {
            urlPath = urlPath.replace("http://dev.api.app.eduplatform.example/v1/", "https://api-app.eduplatform.example/v1/");
            urlPath = urlPath.replace("http://dev-api-eva.eduplatform.example/v2/", "https://api-eva.eduplatform.example/v2/");
            urlPath = urlPath.replace("http://dev-api-eva.eduplatform.example/", "https://api-eva.eduplatform.example/");
        } else if (ipStatus.equals("dev")) {
            urlPath = urlPath.replace("https://api-app.eduplatform.example/v1/", "http://dev.api.app.eduplatform.example/v1/");
            urlPath = urlPath.replace("https://api-eva.eduplatform.example/v2/", "https://dev-api-eva.eduplatform.example/v2/");
            urlPath = urlPath.replace("https://api-eva.eduplatform.example/", "https://dev-api-eva.eduplatform.example/");
        }
        return urlPath;
    }


    /**
     * params is copied into body, so later changes by the caller do not alter what onBefore logs.
     * A null params throws here.
     */
    public void requestPost(final String path, Map<String, String> params, final OnOkHttpCallBack callBack) {
        final HashMap<String, String> body = new HashMap<>();
        body.putAll(params);
        final String new_path = getUrl(path);
        OkHttpUtils
                .post()
                .url(new_path)
                .headers(DataCenter.getHeaderMap(mContext))
                .params(body)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Gson gson = new Gson();
                        String json = gson.toJson(body);
                        Logger.i(new_path + json);

                        // start() runs before the request is sent; the call then ends in error(),
                        // in response(), or, when the reply decrypts to nothing or signals an
                        // expired login, in neither.
                        callBack.start();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        T.showShort(mContext, mContext.getResources().getText(R.string.no_net));
                        callBack.error();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.i(new_path + response);
                        // Logged here before decryption, unlike requestGet, which logs the
                        // decrypted text.
                        String decrypt = AesUtils.decrypt(response);

                        // A null or empty decryption result ends the call without response() or
                        // error().
                        if (decrypt != null && !TextUtils.isEmpty(decrypt)) {
                            BaseBean bean = MGson.newGson().fromJson(decrypt, BaseBean.class);
                            // Auth failures are handled entirely inside loginInvalid, so callers
                            // never receive those codes.
                            if (loginInvalid(bean))
                                return;

                            // Passes the decrypted JSON string rather than the parsed BaseBean, so
                            // each caller parses it into its own type.
                            callBack.response(decrypt);
                        }
                    }
                });
    }

    public void requestGet(final String path, Map<String, String> params, final OnOkHttpCallBack callBack) {
        final HashMap<String, String> body = new HashMap<>();
        body.putAll(params);
        final String new_path = getUrl(path);
        OkHttpUtils
                .get()
                .url(new_path)
                .headers(DataCenter.getHeaderMap(mContext))
                .params(body)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Gson gson = new Gson();
                        String json = gson.toJson(body);
                        Logger.i(new_path + json);
                        callBack.start();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        T.showShort(mContext, mContext.getResources().getText(R.string.no_net));
                        callBack.error();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String decrypt = AesUtils.decrypt(response);


                        Logger.i(new_path + decrypt);

                        if (decrypt != null && !TextUtils.isEmpty(decrypt)) {

                            BaseBean bean = MGson.newGson().fromJson(decrypt, BaseBean.class);
                            if (loginInvalid(bean))
                                return;
                            callBack.response(decrypt);
                        }
                    }
                });
    }

    /**
     * start() is called from onBefore, response() with the decrypted JSON, and error() after a
     * network failure.
     */
    public interface OnOkHttpCallBack {
        void start();

        void response(String result);

        void error();
    }

    /**
     * Returns true and forces a re-login when the code lies in 10001..10099 and
     * getShowLoginOutDialog() is false. Example: code 10007 logs the user out, while 10104 or 0
     * returns false and the response reaches the caller.
     */
    private boolean loginInvalid(BaseBean bean) {
        if (bean.getCode() >= CodeUtil.auth_header_not_exist && bean.getCode() <= CodeUtil.auth_sign_error && !mUserInfo.getShowLoginOutDialog()) {
            // These values are read before clearAll() wipes the stored user data and are written
            // back afterwards, so the environment, download cache, guide and splash settings
            // survive the logout. Any new setting that must be kept has to be saved and restored
            // here the same way.
            String splashAd = mUserInfo.getSplashAd();
            boolean noticePractise = mUserInfo.getNoticePractise();
            boolean guide = mUserInfo.getGuide();
            int homeGuide = mUserInfo.getHomeGuide();
            List<CacheDownBean> cache = mUserInfo.getCache();
            String ipStatus = mUserInfo.getIpStatus();
            mUserInfo.clearAll();
            AppManager.getAppManager().finishAllActivity();
            mUserInfo.setIpStatus(ipStatus);
            mUserInfo.setCache(cache);
            mUserInfo.setNoticePractise(noticePractise);
            mUserInfo.setGuide(guide);
            mUserInfo.setSplashAd(splashAd);
            mUserInfo.setHomeGuide(homeGuide);
            T.showShort(mContext, "请重新登录");
            LoginActivity.activityTo(scanForActivity(mContext));
            return true;
        }
        return false;
    }

    /**
     * Follows getBaseContext() through ContextWrapper layers until it finds an Activity. It
     * returns null for a null context or for a chain that ends without one.
     */
    private Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }
}
