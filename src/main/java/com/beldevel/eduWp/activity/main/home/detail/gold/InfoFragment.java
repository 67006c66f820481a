/*
 * Shows course information in a WebView: a string starting with "http" is loaded as a page,
 * anything else is passed through HtmlFormat.getContent and loaded as HTML text. getInstance
 * stores the string in the arguments, onCreate reads it back ("" when absent), and setData runs
 * setWebView, which configures the settings, loads the content and installs an error handler.
 * setLoadUrl swaps the content later, and onDestroy tears the WebView down.
 */
package com.beldevel.eduWp.activity.main.home.detail.gold;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.common.util.HtmlFormat;

public class InfoFragment extends BaseFragment {

    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * Holds either a web address or raw content; webLoad decides which by its prefix.
     */
    private String url;

    public static InfoFragment getInstance(String url) {
        InfoFragment f = new InfoFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle b = this.getArguments();
        url = b != null ? b.getString("url", "") : "";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_gold_info;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void setData() {
        setWebView();
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void setWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setDisplayZoomControls(false);//屏蔽缩放功能
        settings.setSupportZoom(false);//不支持缩放
        settings.setBuiltInZoomControls(false);//设置是否显示缩放按钮
        settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);//设置js可用
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        // LOAD_NO_CACHE makes every load go to the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        settings.setNeedInitialFocus(true);//当webView调用requestFocus时为webView设置节点
        //文字缩放比例 120%
        settings.setTextZoom(120);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //none：不进行，不加载
            //compatibility_mode：尽可能加载所有图片
            //always_allow：加载http和https的混合
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.requestFocusFromTouch();
        webLoad();
        mWebView.setWebViewClient(new WebViewClient() {
            // This onReceivedError overload, taking a WebResourceRequest, is called only on API 23
            // and above.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                //当webview出现空白的时候告知用户页面错误
                if (request.isForMainFrame()) {
                    // Only a failed main document is replaced; failures of images or scripts are
                    // ignored, and the javascript: URL works because JavaScript was enabled above.
                    view.loadUrl("javascript:document.body.innerHTML=\"" + "页面错误" + "\"");
                }
            }
        });

    }

    /**
     * 更换加载地址并重新加载
     */
    public void setLoadUrl(String url) {
        // url must not be null, and this only works while the WebView is bound and not yet
        // destroyed.
        this.url = url;
        webLoad();
    }

    /**
     * 设置web加载方式
     */
    private void webLoad() {
        // e.g. a string beginning "https" is loaded as a page, while "<p>Intro</p>" goes through
        // HtmlFormat.
        if (url.startsWith("http")) {
            mWebView.loadUrl(url);
        } else {
            String content = HtmlFormat.getContent(url);
            // With a null base URL, relative links or image paths in the content are not resolved
            // against any site.
            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Loading stops first, history and cache are cleared, and about:blank drops the page
            // before the WebView is paused, emptied and destroyed; the field is then nulled so the
            // guard above skips repeat teardown.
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
