/*
 * Shows a news page or other web content in a WebView and, for news items, lets the user mark the
 * item as a favourite. activityTo() packs url, title, flag and id into the intent. setData() reads
 * them, and when flag is "news" it fetches the item's details, which fill the header texts and set
 * is_fav. Tapping the right-hand text posts a toggle chosen from is_fav and, on success, fetches
 * the details again so is_fav and the icon follow the server. setWebView() configures the view and
 * setUrl() loads a link or an HTML string; the inner clients then handle links, alerts, progress
 * and certificate errors.
 */
package com.beldevel.eduWp.activity.web;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.mine.point.MyPointActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.NewsDetailBean;
import com.beldevel.eduWp.common.util.HtmlFormat;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends BaseActivity {

    @BindView(R.id.mWebView)
    WebView mWebView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btn_back)
    ImageButton btn_back;
    @BindView(R.id.tv_right)
    TextView tv_right;
    private AlertDialog alertDialog;

    /**
     * Favourite flag from the last detail response, 0 until one arrives; collect() sends "do" when
     * it is 0 and "cancel" for any other value.
     */
    private int is_fav = 0;


    /**
     * Starts the activity with a zoom transition. The flag "news" turns on the favourite button
     * and the detail request, and id is the news id that both requests send.
     */
    public static void activityTo(Activity activity, String webUrl, String title, String flag, String id) {
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra("url", webUrl);
        intent.putExtra("title", title);
        intent.putExtra("flag", flag);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }


    @Override
    protected void initData() {
        // Resizes the window when the keyboard opens and keeps the keyboard hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void setData() {
        btn_back.setVisibility(View.VISIBLE);
        // Only news items get the favourite button and the detail fetch; any other flag just loads
        // the page.
        if ("news".equals(getIntent().getStringExtra("flag"))) {
            tv_right.setVisibility(View.VISIBLE);

            // Shows the not-favourited icon until a detail response says otherwise.
            StringUtils.setTextViewDraw(activity, tv_right, R.mipmap.ic_course_detail_collect, 1);

            getNewsDetail();
        }
        setWebView();
    }


    public void getNewsDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("id"));
        okHttpHelper.requestPost("https://api-app.edu-app.example/v1/common/news_details", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String result) {
                NewsDetailBean detailBean = MGson.newGson().fromJson(result, NewsDetailBean.class);
                // A non-zero code or missing data leaves the header and is_fav as they were.
                // addtime is taken as seconds and multiplied by 1000L in long arithmetic, so 60
                // becomes 60000 ms.
                if (detailBean.getCode() == 0 && detailBean.getData() != null) {
                    ((TextView) findViewById(R.id.txt_title)).setText(detailBean.getData().getTitle());
                    ((TextView) findViewById(R.id.txt_source)).setText("来源：" + detailBean.getData().getSource());
                    ((TextView) findViewById(R.id.txt_time)).setText(StringUtils.formatDateTime_(detailBean.getData().getAddtime() * 1000L));

                    // Stored so the next tap on the right-hand text knows whether to add or remove
                    // the favourite.
                    is_fav = detailBean.getData().getIs_fav();
                    if (detailBean.getData().getIs_fav() == 1) {
                        //已收藏
                        StringUtils.setTextViewDraw(activity, tv_right, R.mipmap.ic_course_detail_collect_p, 1);

                    } else {
                        StringUtils.setTextViewDraw(activity, tv_right, R.mipmap.ic_course_detail_collect, 1);
                    }
                }
            }

            @Override
            public void error() {

            }
        });
    }


    @OnClick(R.id.tv_right)
    void onCollect() {
        collect();
    }


    public void collect() {
        HashMap<String, String> params = new HashMap<>();
        // Toggles against the last known state; for example, with is_fav 1 this sends "cancel".
        params.put("action", is_fav == 0 ? "do" : "cancel");
        params.put("news_id", getIntent().getStringExtra("id"));
        okHttpHelper.requestPost("https://api-app.edu-app.example/v1/mine/news/fav", params, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String result) {
                BaseBean baseBean = MGson.newGson().fromJson(result, BaseBean.class);
                // is_fav is not changed here; it updates only when the refetched details arrive,
                // so a failed refetch leaves the old state and icon.
                if (baseBean.getCode() == 0) {
                    getNewsDetail();
                }
            }

            @Override
            public void error() {

            }
        });
    }


    private void setWebView() {

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setSupportZoom(false);//设置支持缩放
        webSettings.setBuiltInZoomControls(false);//设置使用内置的缩放控件
        webSettings.setDomStorageEnabled(true);  //开启DOM Storage缓存
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        webSettings.setJavaScriptEnabled(true);// 设置是否支持JS
        webSettings.setLoadWithOverviewMode(true);// 设置load完后的页面窗口显示方式
        // Every load goes to the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Inside https pages, http images and media load but http scripts don't. The setting
            // exists only from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 兼容方式点击没有弹出输入法
        mWebView.requestFocusFromTouch();
        // Loading starts only after all settings are applied, so the first page already uses them.
        setUrl();
    }


    public void setUrl() {
        String SourceUrl = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(SourceUrl)) {
            // Any value that begins with "http" covers both http and https links. Anything else is
            // treated as HTML markup, passed through HtmlFormat.getContent and loaded with no base
            // URL.
            if (SourceUrl.startsWith("http")) {
                mWebView.loadUrl(getIntent().getStringExtra("url"));
            } else {
                mWebView.loadDataWithBaseURL(null, HtmlFormat.getContent(SourceUrl), "text/html", "utf-8", null);
            }

            // The clients and the long-press block are set only when there is something to load;
            // an empty url leaves the default clients in place.
            mWebView.setWebChromeClient(new MyWebChromeClient());
            mWebView.setWebViewClient(new MyWebViewClient());
            // 屏蔽长按
            mWebView.setOnLongClickListener(view -> true);
        }
    }

    /**
     * Back first walks the WebView's history. Only at the start of that history does it dismiss
     * any open alert dialog and close the activity.
     */
    @OnClick(R.id.btn_back)
    void btn_back() {
        //拦截回退键
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the system back key the same way as btn_back().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //拦截回退键
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                close();
            }
        }
        return true;
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100.
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.e("onJsAlert", "onJsAlert:" + message);

            // A message that parses as a JSON object with type "signIn" opens the points screen
            // and closes this one. Any other message falls through to a native dialog, including
            // text that is not JSON and so throws JSONException.
            try {
                JSONObject jsonObject = new JSONObject(message);
                if (!jsonObject.isNull("type")) {
                    if ("signIn".equals(jsonObject.getString("type"))) {
                        MyPointActivity.activityTo(activity);
                        close();
                        // confirm() lets the page's alert() call return; returning true tells the
                        // WebView not to show its own dialog.
                        result.confirm();
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            // Kept in alertDialog so the back handlers can dismiss it before closing. The dialog
            // is not shown once the activity is finishing, but the alert is still confirmed below.
            alertDialog = builder.create();
            if (!activity.isFinishing()) {
                alertDialog.show();
            }
            result.confirm();
            return true;
        }

    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * Sent as the referer on links loaded in shouldOverrideUrlLoading; it is overwritten by
         * the Referer header of any request seen in shouldInterceptRequest.
         */
        String mReffer = "商户申请H5时提交的授权域名";

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 非 http(s) 链接交给系统处理
            try {
                // Schemes other than http: and https: go to whatever app handles ACTION_VIEW. If
                // no app does, startActivity throws and the catch below loads the URL in the
                // WebView instead.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    // http(s) links are loaded here, with the referer header when mReffer is
                    // non-empty and with no extra headers otherwise. Returning true stops the
                    // WebView from loading the same URL a second time.
                    Map<String, String> extraHeaders = new HashMap<>();

                    if (!TextUtils.isEmpty(mReffer)) {
                        extraHeaders.put("referer", mReffer);
                        view.loadUrl(url, extraHeaders);
                    } else {
                        view.loadUrl(url, extraHeaders);
                    }
                }
                return true;
            } catch (Exception e) {
                view.loadUrl(url);
                return true;
            }
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时停止加载
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String uri = request.getUrl().toString();//链接
            Map<String, String> header = request.getRequestHeaders();//请求头
            Log.e("测试URI", uri);
            //打印请求头
            for (Map.Entry<String, String> entry : header.entrySet()) {
                Log.d("测试header", entry.getKey() + "  " + entry.getValue());
            }
            if (header.containsKey("Referer")) {
                mReffer = header.get("Referer");
            }

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);


        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("url::::", url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar after the first finished load; later navigations leave it hidden.
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isShowBackBtn() {
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Tears the WebView down in order: stop loading, drop history and cache, switch to a blank
        // page, pause, detach children, then destroy it and null the field so it is not used
        // again.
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

    @Override
    protected int getLayoutId() {
        return R.layout.acty_news;
    }

    @Override
    protected String setTitle() {
        return "资讯详情";
    }
}
