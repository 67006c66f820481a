/*
 * Shows a course introduction from two strings passed in as arguments: an HTML body or URL that
 * goes into a WebView, and a JSON array of teachers. getInstance packs both strings into the
 * Bundle, onCreate reads them back into fields, and setData then builds the teacher area before
 * loading the WebView. One teacher is shown as a single tappable card; several go into a
 * horizontal list. Tapping either opens TeacherInfoActivity with that teacher's id. onDestroy
 * tears the WebView down and drops the reference.
 */
package com.beldevel.eduWp.activity.main.home.detail.open;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.google.gson.reflect.TypeToken;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.teacher.TeacherInfoActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.CourseOpenBean;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.HtmlFormat;
import com.beldevel.eduWp.common.util.Utils;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.List;

/**
 *  课程简介
 */
public class OpenFragment extends BaseFragment {

    /**
     * Raw-typed adapter, so items read back through getItem must be cast to the teacher bean.
     */
    CanRVAdapter mostStarAdapter;
    @BindView(R.id.mostStarRec)
    RecyclerView mostStarRec;

    /**
     * JSON array of teacher beans; empty when no arguments were given, which leaves the teacher
     * area untouched.
     */
    private String json;
    /**
     * Either an absolute http(s) address or raw HTML content; setWebView tells them apart by the
     * "http" prefix.
     */
    private String url;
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
    @BindView(R.id.btn_teacher)
    RelativeLayout btn_teacher;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_open_info;
    }

    /**
     * Both strings go into the argument Bundle, so they are still there when the fragment is
     * re-created from saved state and onCreate reads them again.
     */
    public static OpenFragment getInstance(String url,String json) {
        OpenFragment  fragment=new OpenFragment();
        Bundle  bundle=new Bundle();
        bundle.putString("url",url);
        bundle.putString("json",json);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Missing arguments fall back to empty strings so that the later url.startsWith and json
        // checks never see null.
        url=arguments!=null?arguments.getString("url",""):"";
        json=arguments!=null?arguments.getString("json",""):"";
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void setData() {
        // The teacher area is filled first; the WebView load then starts only after the adapter
        // and its click listener are in place.
        setMostStarRec();
        setWebView();
    }
    /**
     * Configures the WebView for a fixed-size, non-zoomable, uncached page with JavaScript and DOM
     * storage, then loads the content.
     */
    public  void setWebView(){
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true); //设置webview推荐使用的窗口，使html界面自适应屏幕
        //设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //获取触摸焦点
        webSettings.setNeedInitialFocus(true);

        // Text zoom is a percentage, so 120 draws text at 1.2 times the page's size.
        mWebView.getSettings().setTextZoom(120); //120:表示当前页面文字放大20%

        //支持http和https混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.requestFocusFromTouch();
        if(url.startsWith("http")){
            mWebView.loadUrl(url);
        }else{
            mWebView.loadDataWithBaseURL(null, HtmlFormat.getContent(url), "text/html", "utf-8",null);
        }
        // The client is installed right after the load starts, so the error callback below also
        // covers that first load.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload also fires for failed subresources, so only a main-frame failure
                // replaces the whole body with the error text; the javascript: URL needs JavaScript
                // enabled above.
                if (request.isForMainFrame()) {
                    view.loadUrl("javascript:document.body.innerHTML=\"" + "页面错误" + "\"");
                }
            }
        });
    }
 /**
  * Builds the teacher adapter and click handling, then parses json and chooses between the list
  * and the single card.
  */
 public  void  setMostStarRec(){
     RecyclerViewHelp.setHorizontal(activity, mostStarRec);
     mostStarAdapter = new CanRVAdapter<CourseOpenBean.DataBean.TeacherBean>(mostStarRec, R.layout.item_most_star) {
         @Override
         protected void setView(CanHolderHelper helper, int position, CourseOpenBean.DataBean.TeacherBean item) {
             // Each card is the screen width minus 80 dp, so the next card peeks in at the edge of
             // the horizontal list.
             int itemW = Utils.getScreenWidth(activity) - Utils.dip2px(activity, 80);
             LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)helper.getView(R.id.item).getLayoutParams(); //取控件当前的布局参数
             linearParams.width = itemW;
             helper.getView(R.id.item).setLayoutParams(linearParams);
             // Only the first card shows its item_left view; the other positions hide it with GONE
             // so it takes no space.
             if (position == 0) {
                 helper.setVisibility(R.id.item_left, View.VISIBLE);
             } else {
                 helper.setVisibility(R.id.item_left, View.GONE);
             }
             GlideUtils.loadImg(activity, item.getAvatar(), (ImageView) helper.getView(R.id.img_teacher));
             helper.setText(R.id.item_name, item.getName());
             helper.setText(R.id.item_instr, item.getCert());
             helper.setText(R.id.item_desc, item.getIntro());
         }

         @Override
         protected void setItemListener(CanHolderHelper helper) {
             // Only a tap on the item view itself reaches onItemChildClick below.
             helper.setItemChildClickListener(R.id.item);
         }
     };
     mostStarRec.setAdapter(mostStarAdapter);
     mostStarAdapter.setOnItemListener(new CanOnItemListener() {
         @Override
         public void onItemChildClick(View view, int position) {
             super.onItemChildClick(view, position);
             CourseOpenBean.DataBean.TeacherBean  item=(CourseOpenBean.DataBean.TeacherBean)mostStarAdapter.getItem(position);
             TeacherInfoActivity.activityTo(activity,item.getId());
         }
     });
     // An empty or null string skips parsing, so neither the list nor the card has its visibility
     // changed here.
     if(json!=null&&!"".equals(json)){
         List<CourseOpenBean.DataBean.TeacherBean>  list=
                 MGson.newGson().fromJson(json, new TypeToken<List<CourseOpenBean.DataBean.TeacherBean>>(){}.getType());
         if(list!=null){
             // The number of teachers picks the layout: two or more fill the horizontal list,
             // exactly one fills the static card, and zero changes nothing.
             if(list.size()>1){
                 mostStarRec.setVisibility(View.VISIBLE);
                 btn_teacher.setVisibility(View.GONE);
                 mostStarAdapter.setList(list);
             }else if(list.size()==1){
                 mostStarRec.setVisibility(View.GONE);
                 btn_teacher.setVisibility(View.VISIBLE);
                 CourseOpenBean.DataBean.TeacherBean bean = list.get(0);
                 GlideUtils.loadImg(activity, bean.getAvatar(), img_teacher);
                 item_name.setText(bean.getName());
                 item_instr.setText(bean.getCert());
                 item_desc.setText(bean.getIntro());
                 // bean is never reassigned, so the click listener can capture it and open that
                 // teacher's page.
                 btn_teacher.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         TeacherInfoActivity.activityTo(activity,bean.getId());
                     }
                 });
             }
         }
     }
 }

    /**
     * Nothing is fetched lazily, because all of this fragment's content arrives through its
     * arguments.
     */
    @Override
    protected void lazyLoad() {
    }
    @Override
    public void onDestroy() {
        // The teardown below runs after the base class has finished its own destroy work.
        super.onDestroy();
        // The null check lets the block run only once, because the field is cleared at the end.
        if (mWebView!= null) {
            // Loading is stopped and the view is pointed at a blank page before destroy, so no
            // page content keeps running while the view is torn down.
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
