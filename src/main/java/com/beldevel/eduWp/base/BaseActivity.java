/*
 * Abstract base for the app's screens. onCreate sets window flags and portrait orientation,
 * creates the user-info and HTTP helpers, and registers the screen with AppManager. It then
 * inflates the layout from getLayoutId, binds views, and calls initData, fills the title bar and
 * calls setData, in that order. Subclasses supply the layout, the title, whether a back button
 * shows, and the two data hooks. One loading dialog per screen is reused across showLoading and
 * hideLoading. Back presses go through close, or optionally need a second press within two seconds
 * to end the process. Repeated launches of the same target within 500 ms are dropped.
 */
package com.beldevel.eduWp.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.hpplay.common.utils.NetworkUtil;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.dialog.LoadingDialog;
import com.beldevel.eduWp.common.util.AppManager;
import com.beldevel.eduWp.common.util.data.UserInfo;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.polyv.PolyvNetworkUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every screen. addClearActivity fills it and clearActivity
     * finishes each entry, but nothing here removes entries.
     */
    public static List<Activity> clearsActivity = new ArrayList<>();
    protected Context context;
    protected Activity activity;
    protected LayoutInflater mInflater;
    /**
     * Uptime of the last launch seen by checkDoubleClick, paired with mActivityJumpTag to spot a
     * repeat of the same target.
     */
    private long mClickTime;
    private String mActivityJumpTag;
    public Dialog loading;
    public UserInfo mUserInfo;
    public OkHttpHelper okHttpHelper;
    /**
     * Wall-clock time of the last back press that showed the exit hint. It starts at 0, so the
     * first press always shows the hint.
     */
    protected long mExitTime;

    /**
     * Decides whether a download may start. On the network-error label it shows a toast and
     * returns false. On the mobile-network label it returns true only when the user's wifiDown
     * setting equals 1. Anything else returns true. When the type is 1 the name is replaced by the
     * Wi-Fi SSID before these checks.
     */
    public boolean wifiGo() {
        String netWorkname = NetworkUtil.getNetWorkName(getApplicationContext());
        boolean type = 1 == PolyvNetworkUtils.getNetWorkType(getApplicationContext());
        if (type) {
            netWorkname = PolyvNetworkUtils.getWIFISSID(getApplicationContext());
        }
        if ("网络错误".equals(netWorkname)) {
            com.beldevel.eduWp.common.util.T.showShort(getApplicationContext(), "网络错误");
            return false;
        } else if ("移动网络".equals(netWorkname)) {
            // Relies on mUserInfo, which is set in onCreate, so this must not run earlier.
            if (mUserInfo.getWifiDown() != 1) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Same lookup as wifiGo without the mobile-network rule: it returns false, with a toast, only
     * for the network-error label.
     */
    public boolean networkGo() {
        String netWorkname = NetworkUtil.getNetWorkName(getApplicationContext());
        boolean type = 1 == PolyvNetworkUtils.getNetWorkType(getApplicationContext());
        if (type) {
            netWorkname = PolyvNetworkUtils.getWIFISSID(getApplicationContext());
        }
        if ("网络错误".equals(netWorkname)) {
            com.beldevel.eduWp.common.util.T.showShort(getApplicationContext(), "网络错误");
            return false;
        }
        return true;
    }

    /**
     * 显示加载框
     */
    public  Dialog showLoading(String message, boolean isCancel){
            // The dialog is built once and kept, so the message and isCancel of later calls are
            // ignored while it exists.
            if (this.loading == null  && !this.isDestroy()) {
                this.loading = LoadingDialog.loading(this.activity, message, isCancel);
            }
            // Showing is skipped once the activity is finishing or destroyed, since its window can
            // no longer host the dialog.
            if (!this.isDestroy() && this.loading !=null) {
                this.loading.show();
            }
           return loading;
    }

    /**
     * Dismisses at once, whereas hideLoading waits 500 ms.
     */
    public void hideLoadingNoDelay(){
        if (this.loading != null && this.context instanceof Activity &&  !this.isDestroy()) {
            this.loading.dismiss();
        }
    }

    /**
     * 隐藏等待框
     */
    public void hideLoading(){
       if (this.loading != null){
           // The activity state is rechecked inside the callback because the screen may have
           // finished during the 500 ms delay.
           new Handler().postDelayed(() -> {
               if (this.context instanceof Activity &&  !this.isDestroy()) {
                   if (this.loading != null) {
                       this.loading.dismiss();
                   }
               }
           },500);
       }



    }


    /**
     * A size above zero hides the empty-state view. Zero or a negative size shows it with the
     * given text and background resource id.
     */
    public  void setNoData(View noData, TextView noDateText, String text, int id, int size) {
        if (size > 0) {
            noData.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.VISIBLE);
            noDateText.setVisibility(View.VISIBLE);
            noDateText.setText(text);
            noDateText.setBackgroundResource(id);
        }
    }


    public  void setNoNet(View noData, TextView noDateText){
        noData.setVisibility(View.VISIBLE);
        noDateText.setBackgroundResource(R.mipmap.ic_no_data_7);
        noDateText.setText("网络连接失败\n请检查网络或刷新重试");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses returning false from isCanScreenshot get FLAG_SECURE, which blocks
        // screenshots and screen recording of this window.
        if (!isCanScreenshot()){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_ADJUST_PAN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.context = this;
        this.activity = this;
        this.mUserInfo = UserInfo.getDefaultInstant(this.getApplicationContext());
        this.okHttpHelper = new OkHttpHelper(this.activity);
        AppManager.getAppManager().addActivity(this);
        // A layout id of 0 skips setContentView and leaves the content to the subclass.
        if (0 != this.getLayoutId()) {
            this.setContentView(this.getLayoutId());
        }
        this.mInflater = this.getLayoutInflater();



        // Binding must follow setContentView so the annotated views exist. initData, setTitleBar
        // and setData then run against bound views.
        ButterKnife.bind(this);//绑定注解控件
        this.blackBarIcon();
        this.initData();
        this.setTitleBar();
        this.setData();


    }

    @Override
    public void onBackPressed() {
        // Back goes through close, so finishing uses AppManager and the zoom transition.
        this.close();
    }

    protected  abstract int getLayoutId();

    protected  abstract String setTitle();

    protected  abstract void initData();

    protected  abstract boolean isShowBackBtn();

    protected  abstract void setData();

    /**
     * Override and return false to set FLAG_SECURE in onCreate.
     */
    protected boolean isCanScreenshot() {
        return true;
    }

    protected View inflateView(int resource) {
        // Inflated with no parent, so the root element's layout params from XML are not applied.
        View view = this.mInflater.inflate(resource, (ViewGroup)null);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also hands this screen to AppManager.finishActivity when destruction did not start from
        // close.
        this.close();
    }

    protected void close() {
        AppManager.getAppManager().finishActivity(this);
        this.overridePendingTransition(R.anim.zoom, R.anim.zoomout);
    }



    @SuppressLint({"NewApi"})
    public void whiteBarIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transparent status bar (color 0) with the system UI flags given as a raw value.
            this.getWindow().getDecorView().setSystemUiVisibility(1280);
            this.getWindow().setStatusBarColor(0);
        }

    }


    @SuppressLint({"NewApi"})
    public void blackBarIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Called from onCreate for every screen. A subclass can call whiteBarIcon afterwards
            // to replace these settings.
            this.getWindow().getDecorView().setSystemUiVisibility(9216);
            this.getWindow().setStatusBarColor(Color.WHITE);
        }

    }

    public String getTxtString(int id) {
        return this.getResources().getString(id);
    }

    public int getTxtColor(int color) {
        return this.getResources().getColor(color);
    }



    /**
     * Both views are optional. A layout without tv_title or btn_back is left alone, and a null
     * title leaves the text unchanged.
     */
    private void setTitleBar() {
        if (this.findViewById(R.id.tv_title) != null && this.setTitle() != null) {
            ((TextView)this.findViewById(R.id.tv_title)).setText(this.setTitle());
        }

        if (this.findViewById(R.id.btn_back) != null) {
            if (this.isShowBackBtn()) {
                this.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
                this.findViewById(R.id.btn_back).setOnClickListener(view -> {
                    this.close();
                });
            } else {
                this.findViewById(R.id.btn_back).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Return true to make back require a second press within two seconds, which ends the process.
     */
    protected boolean isTwiceBack() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.isTwiceBack()) {
                // Example: with mExitTime 0, a press at t=10000 shows the hint and stores 10000. A
                // press at 11500 is 1500 ms later, so the process is killed. A press at 12500
                // would show the hint again.
                if (System.currentTimeMillis() - this.mExitTime > 2000L) {
                    com.beldevel.eduWp.common.util.T.showShort(this.getApplicationContext(), "再按一次退出程序");
                    this.mExitTime = System.currentTimeMillis();
                } else {
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                }
            } else {
                this.close();
            }

            // The back key is consumed in both branches, so the superclass handling never sees it.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int code) {
        // Every call passes the double-click guard, and a repeat is dropped without notice.
        if (this.checkDoubleClick(intent)) {
            super.startActivityForResult(intent, code);
        }

    }

    /**
     * The tag is the component's class name, or else the action, and an intent with neither always
     * passes. Example: the same class launched at uptime 1000 and then 1300 is blocked, because
     * 1000 ≥ 1300 − 500. At 1600 it would pass.
     */
    protected boolean checkDoubleClick(Intent intent) {
        boolean goTo = true;
        String classTag;
        if (intent.getComponent() != null) {
            classTag = intent.getComponent().getClassName();
        } else {
            if (intent.getAction() == null) {
                return goTo;
            }

            classTag = intent.getAction();
        }

        if (classTag.equals(this.mActivityJumpTag) && this.mClickTime >= SystemClock.uptimeMillis() - 500L) {
            goTo = false;
        }

        // The tag and time update even when blocked, so a burst of taps keeps extending the
        // window. Blocking at 1300 then also blocks 1700.
        this.mActivityJumpTag = classTag;
        this.mClickTime = SystemClock.uptimeMillis();
        return goTo;
    }

    public  boolean isDestroy(){
        // activity is only set in onCreate, so before that this reports the screen as destroyed.
        return this.activity == null || this.activity.isFinishing() || this.activity.isDestroyed();
    }

    public void addClearActivity(Activity activity){
        // An activity already in the list is not added twice.
        if (!clearsActivity.contains(activity)) {
            clearsActivity.add(activity);
        }
    }

    public void clearActivity(){
        // Entries are finished but remain in the list.
        for (Activity acti : clearsActivity) {
            acti.finish();
        }
    }

}
