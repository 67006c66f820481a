/*
 * Sets up process-wide services once per process: logging, a StrictMode reset, one OkHttp client
 * shared with Glide, and the push, crash-reporting and Polyv video SDKs. Push and crash reporting
 * wait for the stored privacy-agreement flag. The instance and its application context are kept in
 * static fields for global access. A version check compares the local version code with a server
 * reply and, through update, shows a dialog that sends the user to an app store or to an in-app
 * download.
 */
package com.beldevel.eduWp;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.easefun.polyv.businesssdk.PolyvThirdSDKClient;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.beldevel.eduWp.bean.VersionBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.util.VersionUtil;
import com.beldevel.eduWp.common.util.bugly.BuglyHelper;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.permission.PermissionsChecker;
import com.beldevel.eduWp.common.util.polyv.PolyvInitHelper;
import com.beldevel.eduWp.common.util.push.MyPreferences;
import com.beldevel.eduWp.common.util.push.PushHelper;
import com.beldevel.eduWp.common.util.update.AppMarketUtils;
import com.beldevel.eduWp.common.util.update.UpdateManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AppContext extends Application {

	public static boolean isDowning = false;     /*是否正在下载*/

	public static Context context;

	protected static AppContext mInstance;

	private PolyvInitHelper polyvInitHelper;

	/**
	 * Returns the instance that initData stored; only when none has been stored yet does it
	 * construct one and run onCreate on it itself.
	 */
	public static AppContext getApp() {
		if (mInstance == null) {
			mInstance = new AppContext();
			mInstance.onCreate();
		}
		return mInstance;
	}

	public void onCreate() {
		super.onCreate();
		// initData runs before the static context is assigned, so code inside it must use this
		// rather than that field.
		initData();
		context = getApplicationContext();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		//支持多dex
		MultiDex.install(this);
	}

	public void initData() {
		// Stored first so getApp calls made by the initialisers below return this instance instead
		// of building another.
		mInstance = this;
		initLogger();
		cameraSet();
		initOkHttp();
		polyvInitHelper = new PolyvInitHelper();
		PushHelper.preInit(this);
		PolyvThirdSDKClient.initAppUtils(this); //会同时初始化保利威其他sdk
		initBugly();
		initPushSDK();
		// Runs after initAppUtils, which per its comment brings up the other Polyv SDKs, and after
		// the helper was created above.
		initPolyv();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle bundle) {

			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}
		});
	}

	/**
	 * 保利威初始化
	 */
	public void initPolyv(){
		if (polyvInitHelper != null){
			polyvInitHelper.initPolyv(this);
		}
	}

	/**
	 * 重置 StrictMode 的 VM 策略（相机调用适配）
	 */
	public void cameraSet() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			// An empty builder enables no checks, so installing it replaces whatever VM policy was
			// in force on API 24 and up.
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
		}
	}

	public void initOkHttp() {
		//okhttp初始化
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(30000, TimeUnit.MILLISECONDS)
				.readTimeout(30000, TimeUnit.MILLISECONDS)
				// System property api.base (e.g. http://127.0.0.1:8080), when set, takes every request to its scheme/host/port
				.addInterceptor(chain -> {
					// The property is read on every request, so a change applies to the next call;
					// if it does not parse as a URL the request goes out unchanged, and path and
					// query are kept either way.
					okhttp3.HttpUrl base = okhttp3.HttpUrl.parse(System.getProperty("api.base", ""));
					okhttp3.Request req = chain.request();
					return chain.proceed(base == null ? req : req.newBuilder().url(req.url().newBuilder()
							.scheme(base.scheme()).host(base.host()).port(base.port()).build()).build());
				})
				.build();
		// OkHttpUtils requests then use this client, so they get the 30-second timeouts and the
		// interceptor above.
		OkHttpUtils.initClient(client);
		// Glide's images go through the same client
		Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
	}

	private void initPushSDK() {
		// Push starts only after the privacy agreement was accepted and only in the main process,
		// on a new thread so onCreate is not held up.
		if (MyPreferences.getInstance(this).hasAgreePrivacyAgreement()
				&& PushHelper.isMainProcess(this)) {
			new Thread(() -> PushHelper.init(getApplicationContext())).start();
		}
	}

	private void initBugly() {
		if (MyPreferences.getInstance(this).hasAgreePrivacyAgreement()) {
			BuglyHelper.init(this);
		}
	}

	private void initLogger() {
		PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
				.methodCount(5)
				.tag("eduWp")
				.build();
		Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
			@Override
			public boolean isLoggable(int priority, String tag) {
				// Always false, so nothing is printed through this adapter; the five-method stack
				// depth and tag above have no visible effect.
				return false;
			}
		});
	}

	private void version(Activity activity) {
		//版本更新
		HashMap<String, String> map = new HashMap<>();
		map.put("client", "android");
		OkHttpHelper okhttpHelper = new OkHttpHelper(activity);
		okhttpHelper.requestPost("https://api.edu-app.example/v1/common/version_manager", map, new OkHttpHelper.OnOkHttpCallBack() {
			@Override
			public void start() {

			}

			@Override
			public void error() {

			}

			@Override
			public void response(String json) {
				VersionBean bean = MGson.newGson().fromJson(json, VersionBean.class);
				if (bean.getCode() == 0 && bean.getData() != null) {
					// A forced update wins: local version code 10 with force_version 12 opens the
					// dialog with update=1. With force_version 8 and version 11 the dialog appears
					// only when status is 1. A reply with a non-zero code or no data is ignored.
					if (VersionUtil.getVerCode(activity) < bean.getData().getForce_version()) {
						update(bean.getData().getName(), 1, bean.getData().getDetails(), bean.getData().getDownload_url(), activity);
					} else if (VersionUtil.getVerCode(activity) < bean.getData().getVersion()) {
						if (bean.getData().getStatus() == 1){
							update(bean.getData().getName(), bean.getData().getStatus(), bean.getData().getDetails(), bean.getData().getDownload_url(), activity);
						}
					}

				}
			}
		});
	}

	public void update(String name, int update, String details, String url, Activity activity) {
		DialogHelper.updateDialog(activity, name, update, details
				, new DialogHelper.OnClick() {
					@Override
					public void onClickLeft(Dialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onClickRight(Dialog dialog) {

						//去各应用商店下载上装
						if (AppMarketUtils.goMarketDetail(activity)) {
							dialog.dismiss();
						}else {
							if (PermissionsChecker.requestStorage(activity)) {
								dialog.dismiss();
								//下载服务器上装
								new UpdateManager(getApplicationContext(),url).showDownloadDialog();
							}
						}
					}
				});
	}
}
