/*
 * Shows one course detail in a WebView, from either a web address or an HTML fragment. getInstance
 * puts the string into the fragment arguments, and onCreate copies it into url. setData, called by
 * the base class, runs setWebView to configure the view and load the content. A WebViewClient
 * there rewrites the page body when the main frame fails, and onDestroy tears the WebView down.
 */
package com.beldevel.eduWp.activity.main.home.detail.single;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.common.util.HtmlFormat;

public class SingleFragment extends BaseFragment {

    @BindView(R.id.mWebView)
    WebView mWebView;

    private String url;

    /**
     * Stores the string under the "url" key, the same key onCreate reads, so the value travels
     * with the fragment's arguments.
     */
    public static SingleFragment getInstance(String url) {
        SingleFragment sf = new SingleFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        sf.setArguments(args);
        return sf;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Defaults to an empty string when there are no arguments or no usable "url" entry, so url
        // is never null when setWebView calls startsWith on it.
        String url = "";
        if (bundle != null) {
            url = bundle.getString("url", "");
        }
        this.url = url;

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_single_info;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void setData() {
        setWebView();
    }

    @Override
    protected void lazyLoad() {

    }

    public void setWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);// 隐藏webview缩放按钮
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置默认为utf-8
        webSettings.setJavaScriptEnabled(true); // 启用js
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小

        // Bypasses the cache, so every visit fetches the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片

        webSettings.setNeedInitialFocus(true);//当webview调用requestFocus时为webview设置节点
        webSettings.setTextZoom(120);


        // The mixed-content setting exists only from API 21; compatibility mode lets a secure page
        // still load some insecure resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.requestFocusFromTouch();
        // A string starting with "http" (which also covers "https") is loaded as an address;
        // anything else, including the empty default, is wrapped by HtmlFormat.getContent and
        // loaded as markup with no base URL.
        if (url.startsWith("http")) {
            mWebView.loadUrl(this.url);
        } else {
            mWebView.loadDataWithBaseURL(null, HtmlFormat.getContent(this.url), "text/html", "utf-8", null);
        }

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A failed main page has its body replaced with the error text through a
                // javascript: URL, which depends on JavaScript being enabled above.
                if (request.isForMainFrame()) {
                    view.loadUrl("javascript:document.body.innerHTML=\"" + "页面错误" + "\"");
                }
            }

        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the final null assignment keep a second teardown from touching a
        // destroyed view; loading is stopped and the page blanked before destroy.
        if (null != mWebView) {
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
