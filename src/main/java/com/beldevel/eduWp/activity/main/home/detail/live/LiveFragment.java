/*
 * Shows a WebView page or HTML text above a card with one teacher's name, certificate,
 * introduction and avatar. url and json come from fragment arguments read in onCreate. setData
 * then configures and loads the WebView and fills the teacher card from json. The parsed teacher
 * is kept in a field so the btn_teacher click can open TeacherInfoActivity with its id, and
 * onDestroy tears the WebView down.
 */
package com.beldevel.eduWp.activity.main.home.detail.live;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.teacher.TeacherInfoActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.CourseLiveBean;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.HtmlFormat;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

/*
* 直播页面
* */
public class LiveFragment extends BaseFragment {
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.img_teacher)
    CircleImageView img_teacher;
    @BindView(R.id.item_name)
    TextView item_name;
    @BindView(R.id.item_instr)
    TextView item_instr;
    @BindView(R.id.item_desc)
    TextView item_desc;


    /**
     * Either a web address or raw HTML content; setWebView picks between them by the "http"
     * prefix.
     */
    private String url;
    private String json;
    /**
     * Stays null until setTeacher parses a non-empty json. While it is null, btn_teacher ignores
     * taps.
     */
    private CourseLiveBean.DataBean.TeacherBean teacher;

    public static LiveFragment getInstance(String url,String json){
        LiveFragment fragment = new LiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        bundle.putString("json",json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Both values default to "" so the later startsWith and equals checks never see null.
        url = arguments!=null?arguments.getString("url",""):"";
        json = arguments!=null?arguments.getString("json",""):"";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_live_info;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setData() {

        setWebView();

        setTeacher();
    }

    public void setWebView(){
        WebSettings settings = mWebView.getSettings();
        // Wide viewport together with overview mode fits the page to the screen width. Zoom is
        // turned off.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setNeedInitialFocus(true);

        // Draws page text at 120% of its normal size.
        settings.setTextZoom(120);

        // setMixedContentMode exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上开启混合模式加载
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.requestFocusFromTouch();

        // "http" matches both http and https addresses. Anything else is treated as HTML, wrapped
        // by HtmlFormat.getContent and loaded with no base URL.
        if(url.startsWith("http")){
            mWebView.loadUrl(url);
        }else {
            mWebView.loadDataWithBaseURL(null, HtmlFormat.getContent(url), "text/html", "utf-8", null);
        }

        // Only main-frame errors replace the page body with an error text; failed images or
        // scripts are left alone. This overload of onReceivedError is called only on API 23 and
        // later.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error){
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    view.loadUrl("javascript:document.body.innerHTML=\"" + "页面错误" + "\"");
                }
            }
        });
    }

    public void setTeacher(){
        if(json!=null && !"".equals(json)){
            // Gson fills a TeacherBean from the JSON object, and Glide loads the avatar URL into
            // the round image view.
            CourseLiveBean.DataBean.TeacherBean bean = MGson.newGson().fromJson(json, CourseLiveBean.DataBean.TeacherBean.class);
            this.teacher = bean;
            if(teacher!=null){
                item_name.setText(teacher.getName());
                item_instr.setText(teacher.getCert());
                item_desc.setText(teacher.getIntro());
                GlideUtils.loadImg(activity,teacher.getAvatar(),img_teacher);
            }
        }
    }

    @OnClick(R.id.btn_teacher)
    void btn_teacher(){
        if(teacher!=null){
            TeacherInfoActivity.activityTo(activity,teacher.getId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The steps run in order: stop loading, clear history and cache, load a blank page, pause,
        // remove child views and destroy. The field is then nulled so nothing touches the
        // destroyed view.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.loadUrl("about:blank");
            mWebView.onPause();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }
}
