/*
 * Shows a web page or an HTML fragment passed in Intent extras inside a WebView, with its own back
 * button, title and progress bar, and turns on two optional modes based on other extras. With flag
 * "news" and an id, it fetches news details to fill a header and toggles the favourite state by
 * posting, then fetching the details again. With a non-empty dataJson, a next button either
 * submits a signing request built from that JSON (type 1) or forwards the JSON to
 * PerfectInfoActivity. MyWebViewClient handles link navigation and reuses the last Referer header
 * it saw, MyWebChromeClient handles the title, progress and JavaScript alerts, and back presses
 * step through WebView history before closing.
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
import com.beldevel.eduWp.activity.main.user.deal.PerfectInfoActivity;
import com.beldevel.eduWp.activity.main.user.mine.point.MyPointActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.NewsDetailBean;
import com.beldevel.eduWp.bean.SignDetailBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.util.HtmlFormat;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btn_back;
    @BindView(R.id.mWebView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_next)
    TextView tv_next;
    private AlertDialog alertDialog;
    /**
     * 0 means not favourited. It is set from the news details response and decides whether
     * collect() sends "do" or "cancel".
     */
    private int is_fav=0;
    /**
     * Read from the "type" extra, defaulting to 0. Here 1 only relabels the next button; next()
     * reads the extra again instead of using this field.
     */
    private int type;

    /**
     * Opens a plain page. With no flag or dataJson extra, neither the news header nor the next
     * button appears.
     */
    public static void activityTo(Activity ctx, String url, String ActionBarTitle) {
        Intent intent = new Intent(ctx, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", ActionBarTitle);
        ctx.startActivity(intent);
        ctx.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }
    /**
     * Only flag "news" with an id enables the news header and favourite button; any other flag
     * just loads the url.
     */
    public static void activityTo(Activity ctx, String url, String ActionBarTitle,String flag,String id) {
        Intent intent = new Intent(ctx, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", ActionBarTitle);
        intent.putExtra("flag", flag);
        intent.putExtra("id", id);
        ctx.startActivity(intent);
        ctx.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }
    /**
     * A non-empty dataJson shows the next button; type 1 submits a signing request, and any other
     * type forwards dataJson to PerfectInfoActivity.
     */
    public static void activityTo(Activity ctx, String url, String ActionBarTitle,String dataJson,int type) {
        Intent intent = new Intent(ctx, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", ActionBarTitle);
        intent.putExtra("dataJson", dataJson);
        intent.putExtra("type", type);
        ctx.startActivity(intent);
        ctx.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_web;
    }

    @Override
    protected String setTitle() {
        // The layout has its own tv_title and btn_back; MyWebChromeClient fills the title from the
        // page or the "title" extra.
        return null;
    }

    @Override
    protected boolean isShowBackBtn() {
        return false;
    }

    @Override
    protected void initData() {
        // The keyboard stays hidden on open, and the window resizes when the keyboard appears so
        // page inputs remain visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        type = getIntent().getIntExtra("type",0);
    }

    @Override
    protected void setData() {
        btn_back.setVisibility(View.VISIBLE);
        if ("news".equals(getIntent().getStringExtra("flag"))) {
            tv_right.setVisibility(View.VISIBLE);

            findViewById(R.id.layout_news).setVisibility(View.VISIBLE);
            // Shows the unfilled icon until getNewsDetail() reports the real state.
            StringUtils.setTextViewDraw(activity,tv_right,R.mipmap.ic_course_detail_collect,1);
            getNewsDetail();
        }
        // Runs in every mode and ends by calling setUrl(), which starts the load.
        setWebView();
        if (!StringUtils.isEmpty(getIntent().getStringExtra("dataJson"))){
            // Registers this activity with the base class's clear list, so the success dialog in
            // sign() can close it through clearActivity().
            addClearActivity(activity);
            if (type == 1){
                // Only type 1 changes the label; otherwise the button keeps its layout text.
                tv_next.setText(getTxtString(R.string.confirm_error));
            }
            tv_next.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Posts the news id. Only a response with code 0 and non-null data fills the title, time,
     * is_fav and icon; other codes and errors leave the header unchanged.
     */
    public void getNewsDetail(){
        HashMap<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        okHttpHelper.requestPost("https://api.learnapp.example/v1/common/news_details", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String json) {
                NewsDetailBean bean = MGson.newGson().fromJson(json, NewsDetailBean.class);
                if (bean.getCode() == 0 && bean.getData() != null){
                    ((TextView)findViewById(R.id.txt_title)).setText(bean.getData().getTitle());
                    ((TextView)findViewById(R.id.txt_time)).setText(StringUtils.formatDateTime_(bean.getData().getAddtime()*1000L));
                    is_fav = bean.getData().getIs_fav();
                    if (bean.getData().getIs_fav() == 1){
                        StringUtils.setTextViewDraw(activity,tv_right,R.mipmap.ic_course_detail_collect_p,1);
                    }else{
                        StringUtils.setTextViewDraw(activity,tv_right,R.mipmap.ic_course_detail_collect,1);
                    }
                }
            }

            @Override
            public void error() {

            }
        });
    }
    @OnClick(R.id.tv_right)
    void onCollect(){
        collect();
    }
    @OnClick(R.id.tv_next)
    void next(){
        if (getIntent().getIntExtra("type",0) == 1){
            sign();
        }else
            PerfectInfoActivity.activityTo(activity,getIntent().getStringExtra("dataJson"));
    }
    /**
     * Sends "do" when is_fav is 0 and "cancel" otherwise. On success it fetches the details again
     * instead of flipping state locally, so is_fav and the icon always follow the server.
     */
    public void collect(){
        HashMap<String, String> map = new HashMap<>();
        map.put("action", is_fav==0?"do":"cancel");
        map.put("news_id", getIntent().getStringExtra("id"));
        okHttpHelper.requestPost("https://api.learnapp.example/v1/mine/news/fav", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String json) {
                BaseBean bean = MGson.newGson().fromJson(json, BaseBean.class);
                if (bean.getCode() == 0){
                    getNewsDetail();
                }
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * 提交签约
     */
    private void sign(){
        // Rebuilds the request from dataJson. The params list is flattened into key to
        // inputContent and sent as one JSON string. For example, entries name/"A" and phone/"1"
        // give {"name":"A","phone":"1"}; a duplicate key keeps the later value.
        SignDetailBean bean = MGson.newGson().fromJson(getIntent().getStringExtra("dataJson"),SignDetailBean.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("course_id", bean.getData().getCourse_id());
        map.put("template_id", String.valueOf(bean.getData().getTemplate_id()));
        map.put("sn", bean.getData().getSn());
        HashMap<String, String> map1 = new HashMap<>();
        for (SignDetailBean.DataBean.Params params : bean.getData().getParams()){
            map1.put(params.getKey(),params.getInputContent());
        }
        map.put("params", MGson.newGson().toJson(map1));
        map.put("image", bean.getData().getImage());
        okHttpHelper.requestPost("https://api.learnapp.example/v1/contract/sign", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }
            @Override
            public void response(String json) {
                BaseBean bean = MGson.newGson().fromJson(json, BaseBean.class);
                if (bean.getCode() == 0) {
                    // Confirming the dialog calls clearActivity(). A non-zero code or an error
                    // shows nothing.
                    DialogHelper.defaultDialogSingle(activity,
                            getTxtString(R.string.sing_succed),
                            (confirmDialog -> {
                                clearActivity();
                            }));
                }

            }
            @Override
            public void error() {

            }
        });
    }

    private void setWebView(){
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//布局方式

        webSettings.setUseWideViewPort(true);//支持viewport属性
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setSupportZoom(true); //支持缩放

        webSettings.setBuiltInZoomControls(true);//缩放操作
        webSettings.setDisplayZoomControls(false);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // JavaScript must be on for pages to raise the alerts that onJsAlert intercepts.
        webSettings.setJavaScriptEnabled(true);
        // Every load goes to the network, ignoring cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setNeedInitialFocus(true);//当webview调用requestFocus时为webview设置节点
        // Fixes text zoom at 100% so page fonts ignore the system font scale.
        webSettings.setTextZoom(100);
//当加载的页面的模式和webView的模式不一致，提供三种方法：
//MIXED_CONTENT_ALWAYS_ALLOW：允许从任何来源加载内容，即使起源是不安全的；
//MIXED_CONTENT_NEVER_ALLOW：不允许Https加载Http的内容，即不允许从安全的起源去加载一个不安全的资源；
//MIXED_CONTENT_COMPATIBILITY_MODE：当涉及到混合式内容时，WebView 会尝试去兼容最新Web浏览器的风格。(在这种模式下，一些被动混合式内容的资源加载是允许的，而其它类型的内容将会被阻止。)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Lets fields inside the page take focus and bring up the keyboard.
        mWebView.requestFocusFromTouch();
        setUrl();
    }

    /**
     * A url extra starting with "http" is loaded with a fixed Referer header. Anything else is
     * treated as HTML content, wrapped by HtmlFormat.getContent and loaded with a null base URL. A
     * null or empty extra loads nothing and attaches no clients, so the progress bar is never
     * hidden and no title arrives.
     */
    public void setUrl() {
        String url = getIntent().getStringExtra("url");

        Map<String, String> map = new HashMap<>();
        map.put("Referer", "https://h5.learnapp.example");

        if (!TextUtils.isEmpty(url)) {
            // The "http" prefix already matches "https" URLs too.
            if (url.startsWith("http") || url.startsWith("https")) {
                mWebView.loadUrl(url, map);
            } else {
                // 非链接内容按HTML片段加载
                String DAT = HtmlFormat.getContent(url);
                mWebView.loadDataWithBaseURL(null, DAT, "text/html", "utf-8", null);
            }
            mWebView.setWebChromeClient(new MyWebChromeClient());
            mWebView.setWebViewClient(new MyWebViewClient());
            // Consuming long presses stops the WebView's default selection or context menu.
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    return true;
                }
            });
        }

    }

    private class MyWebViewClient extends WebViewClient {
        /**
         * Starts as a fixed non-empty text and is replaced by the Referer header of intercepted
         * requests. It is sent as "referer" on in-page http(s) navigations.
         */
        String mReffer = "商户申请H5时提交的授权域名";
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 页面中超链接加载时调用
            // 如果不需要其他对点击链接事件的处理返回true，否则返回false
            try {
                // http(s) links load in this WebView with the referer. Other schemes are sent to
                // Android as a browsable ACTION_VIEW intent with component and selector cleared.
                // Returning true stops the WebView from loading the URL itself.
                if (url.startsWith("http:") || url.startsWith("https:") ) {
                    HashMap<String, String> extraHeaders = new HashMap<>();
                    if(!TextUtils.isEmpty(mReffer)) {// 曾经有referer的情况下才加
                        extraHeaders.put("referer", mReffer);
                    }
                    view.loadUrl(url,extraHeaders);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                }
                return true;
            } catch (Exception e) {
                // If launching the intent throws (for example, no app handles the scheme), the URL
                // is loaded in the WebView instead.
                view.loadUrl(url);

                return true;
            }
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so a page with a certificate problem is not shown.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url =  request.getUrl().toString();
            Map<String,String> headers = request.getRequestHeaders();
            Log.e("测试URI",url);
            for(Map.Entry entry : headers.entrySet()){
                Log.d("测试header",entry.getKey()+"  "+entry.getValue());
            }
            // 记录页面请求的referer，供后续跳转使用
            if (headers.containsKey("Referer")){
                // Overwritten on every match, so mReffer holds the Referer of the latest request
                // that had one. The key lookup is case-sensitive.
                mReffer = headers.get("Referer");
            }
            // Always defers to the default, so requests are only observed and never replaced.
            return super.shouldInterceptRequest(view,request);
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
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden when the first page finishes and never shown again for later pages.
            progressBar.setVisibility(View.GONE);
        }
    }

    public class MyWebChromeClient extends WebChromeClient {


        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            String acticityTitle = getIntent().getStringExtra("title");
            // Falls back to the Intent title when the page has none, as with an HTML fragment
            // loaded with a null base URL.
            if (title == null || "".equals(title) || "about:blank".equals(title)) {
                tv_title.setText(acticityTitle);
            } else {
                tv_title.setText(title);
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // newProgress runs from 0 to 100, matching the bar's range.
            progressBar.setProgress(newProgress);

            super.onProgressChanged(view, newProgress);
        }

        //支持js的alert提示
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.e("onJsAlert", "onJsAlert:" + message);
            try {
                // An alert message of the form {"type":"signIn"} opens MyPointActivity and closes
                // this screen without a dialog. A non-JSON message throws JSONException, which is
                // caught, and the message is shown as a normal dialog.
                JSONObject jsonObject = new JSONObject(message);
                if (!jsonObject.isNull("type") && "signIn".equals(jsonObject.getString("type"))){
                    MyPointActivity.activityTo(activity);
                    close();
                    result.confirm();
                    return  true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            // Kept in alertDialog so the back handlers can dismiss it before closing. Showing is
            // skipped while finishing so no dialog is attached to a dying window.
            alertDialog = builder.create();
            if (!activity.isFinishing()) {
                alertDialog.show();
            }
            // Confirms at once, so the page's script continues without waiting for the user to tap
            // OK.
            result.confirm();

            return true;
        }


    }


    /**
     * Steps back through WebView history while possible; otherwise it dismisses any open alert and
     * closes the screen.
     */
    @OnClick(R.id.btn_back)
    void btn_back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {

            if (null != alertDialog) {
                alertDialog.dismiss();
            }
            close();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like btn_back and is always consumed; other keys get the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();//goBack()表示返回WebView的上一页面
                } else {
                    if (null != alertDialog) alertDialog.dismiss();
                    close();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops and clears the page, swaps in about:blank, pauses, detaches child views and
        // destroys the WebView, then nulls the field so the check skips any later call.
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
