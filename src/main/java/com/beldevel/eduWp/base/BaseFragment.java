/*
 * Abstract base for fragments. It inflates its layout once, returns the same root view on later
 * onCreateView calls, and runs lazyLoad at most once, the first time the fragment is both
 * initialised and marked visible. The host activity stored at attach time backs the loading
 * dialog, isDestroy and resource lookups. On first view creation, onCreateView binds views,
 * creates the user-info and HTTP helpers, fills the title and calls setData, and only then checks
 * for lazy loading.
 */
package com.beldevel.eduWp.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.dialog.LoadingDialog;
import com.beldevel.eduWp.common.util.data.UserInfo;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public final String TAG = this.getClass().getSimpleName();
    protected LayoutInflater mInflater;

    public Activity activity;

    public View view;

    public Dialog loading;

    /**
     * Together with isInit and isLoadOver, these flags gate lazyLoad in onVisible.
     */
    public boolean isVisible = false;// 当前fragment是否可见
    public boolean isInit = false;// 是否与View建立起映射关系
    public boolean isLoadOver = false;// 是否加载过数据

    public UserInfo mUserInfo;

    public OkHttpHelper okHttpHelper;


    /**
     * 显示加载框
     */
    public   Dialog showLoading(String message, boolean isCancel){
        // Unlike the activity version, the dialog is built even if the host is finishing. It is
        // only shown when the host is not.
        if (this.loading == null  ) {
            this.loading = LoadingDialog.loading(this.activity, message, isCancel);
        }
        if (!this.isDestroy() && this.loading !=null) {
            this.loading.show();
        }
        return loading;
    }
    public void hideLoadingNoDelay(){
        if (this.loading != null  &&  !this.isDestroy()) {
            this.loading.dismiss();
        }
    }


    /**
     * 隐藏等待框
     */
    public void hideLoading(){
        if (this.loading != null){
            // isDestroy is rechecked inside the callback, since the host may finish during the 500
            // ms delay.
            new Handler().postDelayed(() -> {
                if (!this.isDestroy()) {
                    if (this.loading != null) {
                        this.loading.dismiss();
                    }
                }
            },500);
        }


    }

    public  boolean isDestroy(){
        // Checks the host activity, not the fragment's own state.
        return this.activity == null || this.activity.isFinishing() || this.activity.isDestroyed();
    }

    public  void setNoData(View noData, TextView noDateText, String text, int id, int size) {
        // A size above zero hides the empty-state view. Zero or below shows it with the given
        // background and text.
        if (size > 0) {
            noData.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.VISIBLE);
            noDateText.setVisibility(View.VISIBLE);
            noDateText.setBackgroundResource(id);
            noDateText.setText(text);
        }
    }


    public  void setNoNet(View noData, TextView noDateText){
        noData.setVisibility(View.VISIBLE);
        noDateText.setBackgroundResource(R.mipmap.ic_no_data_9);
        noDateText.setVisibility(View.VISIBLE);
        noDateText.setText("网络连接失败\n请检查网络或刷新重试");
    }


    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Keeps the host for the helpers that need an Activity. super.onAttach(context) reaches
        // this overload, so activity is set before initData runs.
        this.activity = activity;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.initData();
    }

    /**
     * 初始化数据
     */
    protected void initData(){
        // Runs at attach time, before onCreateView. Overrides should call super so mInflater is
        // set for inflateView.
        this.mInflater = this.getActivity().getLayoutInflater();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached, so the whole setup block runs only on the first call, and later
        // calls return the same view.
        if (this.view == null) {
            this.view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, view);
            this.mUserInfo = UserInfo.getDefaultInstant(this.activity);
            this.okHttpHelper = new OkHttpHelper(this.activity);
            this.setTitleBar();
            this.setData();
            // isInit is set only after views and helpers are ready, so a lazyLoad triggered by
            // onVisible can use them.
            isInit = true;
            onVisible();
        }
        return view;
    }





    private void setTitleBar() {
        // Only tv_title is handled here. A layout without it, or a null title, is left unchanged.
        if (view.findViewById(R.id.tv_title) != null && this.setTitle() != null) {
            ((TextView)this.view.findViewById(R.id.tv_title)).setText(this.setTitle());
        }


    }

    /**
     * 获取 value
     */
    public String getTxtString(int id) {
        return this.activity.getResources().getString(id);
    }

    public int getTxtColor(int color) {
        return this.activity.getResources().getColor(color);
    }


    protected View inflateView(int resource) {
        // No parent is given, so the root's XML layout params are not applied.
        View view = this.mInflater.inflate(resource, (ViewGroup)null);
        return view;
    }

    protected void close() {
        // Finishes the whole host activity, not just this fragment.
        this.getActivity().finish();
        this.getActivity().overridePendingTransition(R.anim.zoom, R.anim.zoomout);
    }

     protected abstract void setData();

     protected  abstract int getLayoutId();

     /**
      * Runs at most once per fragment instance, from onVisible.
      */
     protected  abstract void lazyLoad();

    @Override
    public void onClick(View v) {


    }

    /**
     * 表示用户的fragment是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stores the hint and rechecks lazy loading, so a page shown before its view exists loads
        // once onCreateView sets isInit.
        isVisible = isVisibleToUser;
        onVisible();
    }

    /**
     * 已初始化且可见时只执行一次懒加载
     */
    protected void onVisible() {
        // Example: a hint of true before the view exists does nothing, because isInit is false.
        // Then onCreateView sets isInit and calls this, so lazyLoad runs. Later hints find
        // isLoadOver true and skip it.
        if (isInit && !isLoadOver && isVisible) {
            isLoadOver = true;
            lazyLoad();
        }
    }

    protected void onInvisible() {

    }

     protected abstract String setTitle();


}
