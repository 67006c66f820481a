/*
 * Builds a home screen from one server response keyed by the user's subject: a looping banner, an
 * icon grid, a rotating guide headline, free live lessons, free recorded lessons, hot courses and
 * teachers, each section hidden when its list is empty. setData must run after the views are
 * bound. It creates every adapter before refreshLayout.startRefresh leads to getHome, whose
 * response fills them. Booking a free live lesson goes from a list click, through the calendar
 * permission callback, to bookSave or bookCancel, which share goods_id and current_position.
 * EventBus brings subject changes and booking updates in and sends navigation and booking notices
 * out.
 */
package com.beldevel.eduWp.activity.main.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.course.CourseActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseLiveActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseOpenActivity;
import com.beldevel.eduWp.activity.main.home.free.FreeMostOnlineActivity;
import com.beldevel.eduWp.activity.main.home.free.FreeOnlineActivity;
import com.beldevel.eduWp.activity.main.home.message.MessageActivity;
import com.beldevel.eduWp.activity.main.home.subject.SubjectSelActivity;
import com.beldevel.eduWp.activity.main.table.TableActivity;
import com.beldevel.eduWp.activity.main.user.mine.MyCourseActivity;
import com.beldevel.eduWp.activity.main.user.search.SearchActivity;
import com.beldevel.eduWp.activity.main.user.teacher.TeacherInfoActivity;
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.ExamSubjectBean;
import com.beldevel.eduWp.bean.HomeBean;
import com.beldevel.eduWp.bean.InfoBean;
import com.beldevel.eduWp.common.adapter.BannerViewHolder;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.VerticalScrollTextView;
import com.beldevel.eduWp.common.ui.widget.refresh.WpRefreshView;
import com.beldevel.eduWp.common.util.CalendarReminderUtils;
import com.beldevel.eduWp.common.util.Constant;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.Utils;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.permission.CalendarPermission;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.freeRec)
    RecyclerView freeRec;
    @BindView(R.id.mMZBanner)
    MZBannerView mMZBanner;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.mVerticalScrollTextView)
    VerticalScrollTextView mVerticalScrollTextView;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.layout_null_bar)
    View layout_null_bar;
    @BindView(R.id.categoryRec)
    RecyclerView categoryRec;
    @BindView(R.id.mostStarRec)
    RecyclerView mostStarRec;
    @BindView(R.id.freeMostRec)
    RecyclerView freeMostRec;
    @BindView(R.id.hotRec)
    RecyclerView hotRec;
    @BindView(R.id.layout_data_bottom)
    LinearLayout layout_data_bottom;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.layout_home_right)
    LinearLayout layout_home_right;
    @BindView(R.id.btn_msg)
    ImageButton btn_msg;
    @BindView(R.id.txt_msg_count)
    TextView txt_msg_count;

    @BindView(R.id.layout_news)
    LinearLayout layout_news;
    @BindView(R.id.layout_group)
    LinearLayout layout_group;
    @BindView(R.id.layout_video)
    LinearLayout layout_video;
    @BindView(R.id.layout_vod)
    LinearLayout layout_vod;
    @BindView(R.id.layout_teacher)
    LinearLayout layout_teacher;


    /**
     * Created by the set...Rec methods during setData and refilled by getHome. Each click handler
     * reads its item back from the adapter by position, so the adapter must hold the list that was
     * drawn.
     */
    CanRVAdapter freeAdapter;
    CanRVAdapter freeMostAdapter;
    CanRVAdapter hotAdapter;
    CanRVAdapter mostStarAdapter;
    CanRVAdapter categoryAdapter;

    /**
     * Copy of the banner list last passed to setBanner. The page click listener in initBanner
     * indexes into it, so it must match the pages given to mMZBanner.
     */
    private List<HomeBean.DataBean.BannerBean> banners;
    private CalendarPermission calendarPermission;

    /**
     * Goods id and list position of the last clicked free-live card. setFreeRec's click handler
     * writes them. The calendar permission callback and the tag 17 event read them, so both act on
     * the most recent click.
     */
    private int goods_id;
    private int current_position;

    /**
     * Exam subjects from the last successful examSubject call, plus the chosen exam. The id and
     * name are reset to empty strings whenever that call errors, returns a non-zero code, null
     * data or an empty list.
     */
    public List<ExamSubjectBean.DataBean> examSubjects=new ArrayList<>();
    public String current_exam_id="";
    public String current_exam_name="";


    /**
     * Left empty: loading here is started from setData.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so onMessageEvent receives events only
        // between the two.
        EventBus.getDefault().register(this);
        // Must exist before setBanner fills it or a banner click reads it.
        banners=new ArrayList<>();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because both cases touch views. Tag 1 puts the user's subject into
     * the header and clears the stored exam selection, so examSubject picks the first exam of the
     * reloaded list. Tag 17 carries a new is_book value as the event object's text, for example
     * "1", and applies it to the free-live item at current_position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean refresh) {
        switch (refresh.getTag()){
            case 1:
                tv_left.setText(mUserInfo.getSubject());
                mUserInfo.setCurrent_exam_id("");
                mUserInfo.setCurrent_exam_name("");
                examSubject();
                break;
            case 17:
                // Integer.parseInt throws NumberFormatException if the object's text is not an
                // integer. notifyDataSetChanged redraws the card so its button reflects the new
                // is_book.
                int is_book = Integer.parseInt((refresh.getObject().toString()));
                HomeBean.DataBean.LiveBean bean = (HomeBean.DataBean.LiveBean) freeAdapter.getItem(current_position);
                bean.setIs_book(is_book);
                freeAdapter.notifyDataSetChanged();

                break;
        }

    }

    /**
     * Order matters here. Every adapter and listener is set before examSubject and startRefresh
     * start network calls whose callbacks use them, and guide1 runs last, after the header view
     * has been configured.
     */
    @Override
    protected void setData() {
        setBasicData();
        initBanner();
        setPolyvPermission();
        setSubject();
        setRightTop();
        initScroll();
        initRefreshLayout();
        setRefreshLayout();
        setCategoryRec();
        setFreeRec();
        setFreeMostRec();
        setHotRec();
        setMostStarRec();
        examSubject();
        // Starts the pull-to-refresh. The onRefresh listener set in setRefreshLayout then calls
        // getHome for the first load.
        refreshLayout.startRefresh();
        // guide1 chains into guide2, which highlights an icon and so depends on categoryRec
        // already having laid-out children.
        guide1();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Sets the empty top bar to the status bar height reported by StringUtils, so the content
     * below starts beneath the status bar.
     */
    public void setBasicData(){
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height= StringUtils.getStatusBarHeight(activity);
        layout_null_bar.setLayoutParams(layoutParams);
    }

    public void initBanner(){
        mMZBanner.setIndicatorVisible(false);//隐藏指示器的位置
        mMZBanner.setCanLoop(true);//循环轮播
        //设置MZ背景图点击监听器
        mMZBanner.setBannerPageClickListener((view, i) -> {

            // setBanner doubles the image list when there are one or two banners, so the page
            // index i can reach 2*size-1, and subtracting size maps it back. For example, banners
            // A,B give pages A,B,A,B, and page 3 becomes position 1. With three or more banners, i
            // is already a valid index.
            int position=0;
            if(i>=banners.size()){//页数翻倍时映射回原始下标
                position=i-banners.size();
            }else {
                position=i;
            }
            HomeBean.DataBean.BannerBean bannerBean=banners.get(position);
            // The flag chooses the destination, and a flag not matched below does nothing.
            // goldpack and exercise post tag 2 events carrying 1 and 3 rather than opening a
            // screen here.
            String flag=bannerBean.getFlag();
            if("freelive".equals(flag)){
                //免费直播
                FreeOnlineActivity.activityTo(activity);
            }else if ("goldpack".equals(flag)){
                EventBus.getDefault().post(new EventBusBean(2,1));
            }else if ("exercise".equals(flag)){
                EventBus.getDefault().post(new EventBusBean(2,3));
            } else if ("timetable".equals(flag)){
                TableActivity.activityTo(activity);
            } else if ("mycourse".equals(flag)){
                MyCourseActivity.activityTo(activity);
            }else if ("h5".equals(flag)){
                WebActivity.activityTo(activity,bannerBean.getUrl(),bannerBean.getTitle());
            }else if ("live_detail".equals(flag)){
                // The loading dialog stays up until onResume calls hideLoadingNoDelay when the
                // user returns to this fragment.
                showLoading("\u52a0\u8f7d\u4e2d",false);
                // Lesson, goods, status, channel and vid all come from the banner's params object.
                // The fourth argument is an empty string, as in the free-live list clicks.
                CourseLiveActivity.activityTo(activity,bannerBean.getParams().getLesson_id(),bannerBean.getParams().getGoods_id(),"",bannerBean.getParams().getStatus(),bannerBean.getParams().getChannel_id(),bannerBean.getParams().getVid());
            }else if ("open_detail".equals(flag)){
                CourseOpenActivity.activityTo(activity,bannerBean.getParams().getGoods_id());
            }else if ("gold_detail".equals(flag)){
                CourseGoldActivity.activityTo(activity,bannerBean.getParams().getGoods_id());
            }else if ("miniapp".equals(flag)){
                // Opens a WeChat mini program through the WeChat SDK, with the target userName
                // taken from the banner's params.
                IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = bannerBean.getParams().getUserName(); // 填小程序原始id
                req.path = "";//拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });

    }

    /**
     * The callback fires once CalendarPermission answers the request started in the free-live
     * click handler. It reads is_book of the item at current_position and books when it is 0,
     * otherwise cancels, using the goods_id saved by that same click. bookSave adds a calendar
     * reminder and bookCancel removes one, which is why the permission comes first.
     */
    public void setPolyvPermission(){
        calendarPermission=new CalendarPermission();
        calendarPermission.setResponseCallback(type -> {
            HomeBean.DataBean.LiveBean liveBean= (HomeBean.DataBean.LiveBean) freeAdapter.getItem(current_position);
            if(liveBean.getIs_book()==0){
                bookSave(goods_id,current_position);
            }else {
                bookCancel(goods_id,current_position);
            }
        });
    }

    /**
     * Pull-to-refresh is enabled only while the scroll view sits at the top (scrollY <= 0). Once
     * the page is scrolled down, a downward drag scrolls the content instead of triggering
     * getHome.
     */
    public void initScroll(){
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if(scrollY<=0){
                refreshLayout.setNestedScrollingEnabled(true);//开启刷新事件
                refreshLayout.setEnableOverScroll(true);
                refreshLayout.setEnableRefresh(true);
            }else {
                refreshLayout.setNestedScrollingEnabled(false);//关闭刷新事件
                refreshLayout.setEnableOverScroll(false);
                refreshLayout.setEnableRefresh(false);
            }
        });
    }
    /**
     * Measures the scroll view with UNSPECIFIED specs, so it reports its full content height
     * rather than its on-screen height. The bottom layout shows only when that height exceeds the
     * screen height: 2400 px of content on a 1920 px screen shows it, and 1500 px hides it.
     * getHome calls this at the end of every parsed response.
     */
    public void showNoData(){
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        scrollView.measure(widthMeasureSpec, heightMeasureSpec);
        //布局在widthMeasureSpec 和 heightMeasureSpec轮廓后，得到的总高度
        if(scrollView.getMeasuredHeight()>Utils.getScreenHeight(activity)){
            layout_data_bottom.setVisibility(View.VISIBLE);
        }else {
            layout_data_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Installs the custom WpRefreshView header and disables load-more, so only pull-down refresh
     * is used and onLoadMore has no work.
     */
    public void initRefreshLayout(){
        //设置头部
        WpRefreshView wpRefreshView = new WpRefreshView(activity);
        refreshLayout.setHeaderView(wpRefreshView);
        refreshLayout.setEnableLoadmore(false);
    }

    public void setRefreshLayout(){
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {

                super.onPullDownReleasing(refreshLayout, fraction);
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {

                super.onPullingDown(refreshLayout, fraction);
            }
            // Only onRefresh does work: it reloads the home data for the user's current subject
            // id. The other overrides just call the adapter defaults.
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                getHome(mUserInfo.getSubjectId());
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });
    }

    /**
     * Replaces banners with the new list and builds the image list for MZBannerView. With one or
     * two entries the images are appended a second time, so [A] becomes [A,A] and [A,B] becomes
     * [A,B,A,B]. The click listener in initBanner undoes this by subtracting banners.size().
     * getHome calls this only with a non-empty list.
     */
    public void setBanner(List<HomeBean.DataBean.BannerBean> list){
        banners.clear();
        banners.addAll(list);
        List<String> list_img=new ArrayList<>();
        for (int i=0;i<list.size();i++){
            list_img.add(list.get(i).getImage());
        }

        if(list.size()<=2){
            for (int i=0;i<list.size();i++){
                list_img.add(list.get(i).getImage());
            }
        }

        // start() resumes auto-scrolling after the pages are replaced. onPause and onResume pause
        // and restart it around visibility changes.
        mMZBanner.setPages(list_img, BannerViewHolder::new);
        mMZBanner.start();//开启轮播
    }

    /**
     * Icon grid filled from the icons section of getHome. Clicking the child view R.id.item
     * dispatches on the icon's flag and logs an analytics event first.
     */
    public void setCategoryRec(){
        RecyclerViewHelp.setGrid(activity,categoryRec,5,10,0);
        categoryAdapter=new CanRVAdapter<HomeBean.DataBean.IconBean>(categoryRec,R.layout.item_categroy) {
            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }

            @Override
            protected void setView(CanHolderHelper helper, int position, HomeBean.DataBean.IconBean bean) {
                helper.setText(R.id.item_name,bean.getTitle());
                GlideUtils.loadImg(activity,bean.getIcon(),R.mipmap.ic_default_6,R.mipmap.ic_default_6,helper.getImageView(R.id.item_img));
            }
        };
        categoryRec.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View itemView, int position) {
                super.onItemChildClick(itemView, position);
                HomeBean.DataBean.IconBean bean= (HomeBean.DataBean.IconBean) categoryAdapter.getItem(position);

                // Handles only freelive, goldpack, exercise, timetable and mycourse, and ignores
                // other flags. goldpack and exercise post the same tag 2 events as the banner
                // does.
                if("freelive".equals(bean.getFlag())){
                    MobclickAgent.onEvent(activity,"homeFreeLiveTap");
                    FreeOnlineActivity.activityTo(activity);
                }else if ("goldpack".equals(bean.getFlag())){
                    MobclickAgent.onEvent(activity,"homeGoldCourseTap");
                    EventBus.getDefault().post(new EventBusBean(2,1));
                }else if ("exercise".equals(bean.getFlag())){
                    MobclickAgent.onEvent(activity,"homeEverydayPracticeTap");
                    EventBus.getDefault().post(new EventBusBean(2,3));
                } else if ("timetable".equals(bean.getFlag())){
                    MobclickAgent.onEvent(activity,"homeMyCourseTableTap");
                    TableActivity.activityTo(activity);
                } else if ("mycourse".equals(bean.getFlag())){
                    MobclickAgent.onEvent(activity,"homeMyCourseTap");
                    MyCourseActivity.activityTo(activity);
                }
            }
        });
    }

    /**
     * Feeds guide titles to the rotating text view. A single guide is added twice, giving [T,T],
     * while two or more titles map one to one. The click listener converts the view's current
     * index back, so index 1 of [T,T] becomes 0.
     */
    public void setVerticalScrollTextView(List<HomeBean.DataBean.GuidesBean> list){
        List<String> list_data=new ArrayList<>();
        for (int i=0;i<list.size();i++){
            list_data.add(list.get(i).getTitle());
        }

        if(list.size()==1){
            for (int i=0;i<list.size();i++){
                list_data.add(list.get(i).getTitle());
            }
        }

        mVerticalScrollTextView.setDataSource(list_data);
        // Each call replaces the listener, which captures this call's list, so clicks resolve
        // against the guides from the latest getHome.
        mVerticalScrollTextView.setOnClickListener(view ->{
            MobclickAgent.onEvent(activity,"examinationGuide");
            int top_position=mVerticalScrollTextView.getCurrentIndex();
            int position=0;
            if(top_position>=list.size()){//条目翻倍时映射回原始下标
                position=top_position-list.size();
            }else {
                position=top_position;
            }
            HomeBean.DataBean.GuidesBean bean=list.get(position);
            String url;
            // href is used when it contains "http"; otherwise the guide's content field is passed
            // to WebActivity as the URL.
            if(bean.getHref()!=null && bean.getHref().contains("http")){
                url=bean.getHref();
            }else {
                url=bean.getContent();
            }
            WebActivity.activityTo(activity,url,bean.getTitle());
        });
    }

    /**
     * Horizontal list of free live lessons. The card text and button depend on status (2, 1 or any
     * other value) and, for other values, on is_book.
     */
    public void setFreeRec(){
        RecyclerViewHelp.setHorizontal(activity,freeRec);
        freeAdapter=new CanRVAdapter<HomeBean.DataBean.LiveBean>(freeRec,R.layout.item_free_online) {
            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
                helper.setItemChildClickListener(R.id.btn_online_subscribe);
            }

            @Override
            protected void setView(CanHolderHelper helper, int position, HomeBean.DataBean.LiveBean bean) {
                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) helper.getView(R.id.item).getLayoutParams();
                // Each card is the screen width minus 80 dp. If dip2px gives 240 px on a 1080 px
                // screen, the card is 840 px wide, which leaves the next card partly in view.
                layoutParams.width=Utils.getScreenWidth(activity)-Utils.dip2px(activity,80);
                helper.getView(R.id.item).setLayoutParams(layoutParams);

                // item_null is visible on the first card only. Views are recycled, so both
                // branches must set it.
                if(position==0){
                    helper.setVisibility(R.id.item_null,View.VISIBLE);
                }else {
                    helper.setVisibility(R.id.item_null,View.GONE);
                }

                // Default count text. The branch for upcoming lessons below overwrites it with the
                // subscribe wording.
                helper.setText(R.id.item_count,String.format(getTxtString(R.string.study_over_person_number),bean.getInit_book_num()));
                GlideUtils.loadImg(activity,bean.getTeacher_avatar(),(ImageView) helper.getView(R.id.item_img));

                helper.setText(R.id.item_name,bean.getTeacher_name());
                helper.setText(R.id.item_title,bean.getName());
                // Status 2 shows the recorded duration. Status 1 and every other value show the
                // start time formatted from seconds.
                int status=bean.getStatus();
                if(status==2){//回放
                    helper.setText(R.id.btn_online_subscribe,"\u56de\u653e");
                    helper.setBackgroundRes(R.id.btn_online_subscribe,R.drawable.shape_solid_green_radius_23);
                    helper.setText(R.id.item_time, StringUtils.gennerTimeMinuteNew(bean.getVod_duration()));
                }else if (status==1){
                    //直播中
                    helper.setText(R.id.item_time, StringUtils.formatDate(bean.getBeg_time()*1000L));
                    helper.setText(R.id.btn_online_subscribe,"\u89c2\u770b");
                    helper.setBackgroundRes(R.id.btn_online_subscribe,R.drawable.shape_solid_green_radius_23);

                }else {
                    //预约
                    helper.setText(R.id.item_time, StringUtils.formatDate(bean.getBeg_time()*1000L));
                    helper.setText(R.id.item_count,String.format(getTxtString(R.string.subscribe_over_person_number),bean.getInit_book_num()));
                    // Only is_book values 0 and 1 set the button. This is the value that the tag
                    // 17 event, bookSave and bookCancel change.
                    if(bean.getIs_book()==0){
                        helper.setText(R.id.btn_online_subscribe,"\u9884\u7ea6");
                        helper.setBackgroundRes(R.id.btn_online_subscribe,R.drawable.shape_solid_green_radius_23);
                    }else if (bean.getIs_book()==1){
                        helper.setText(R.id.btn_online_subscribe,"\u89c2\u770b");
                        helper.setBackgroundRes(R.id.btn_online_subscribe,R.drawable.shape_solid_green_radius_23);
                    }
                }
            }
        };
        freeRec.setAdapter(freeAdapter);

        freeAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View itemView, int position) {
                super.onItemChildClick(itemView, position);
                // Saves goods_id and current_position before branching, because the calendar
                // permission callback runs later and has no other way to know which card was
                // clicked.
                HomeBean.DataBean.LiveBean bean= (HomeBean.DataBean.LiveBean) freeAdapter.getItem(position);
                goods_id=bean.getGoods_id();
                current_position=position;
                // The whole card opens the live detail. The button also opens it for live (1) and
                // playback (2) and for booked upcoming lessons. An unbooked upcoming lesson
                // instead requests calendar permission, whose callback in setPolyvPermission books
                // it.
                switch (itemView.getId()){
                    case R.id.item:
                        CourseLiveActivity.activityTo(activity,bean.getLesson_id(),bean.getGoods_id(),"",bean.getStatus(),bean.getChannel_id(),bean.getVid());
                        break;
                    case R.id.btn_online_subscribe:
                        int status=bean.getStatus();
                        if(status==2 || status==1){
                            CourseLiveActivity.activityTo(activity,bean.getLesson_id(),bean.getGoods_id(),"",bean.getStatus(),bean.getChannel_id(),bean.getVid());
                        }else {
                            if(bean.getIs_book()==0){
                                calendarPermission.applyPermission(activity,CalendarPermission.OperationType.calendarPer);
                            }else {
                                CourseLiveActivity.activityTo(activity,bean.getLesson_id(),bean.getGoods_id(),"",bean.getStatus(),bean.getChannel_id(),bean.getVid());
                            }
                        }
                        break;
                }
            }
        });
    }


    /**
     * Vertical list of free recorded lessons. A click opens the open-course detail for the item's
     * goods id.
     */
    public void setFreeMostRec(){
        RecyclerViewHelp.setVertical(activity,freeMostRec);
        freeMostAdapter=new CanRVAdapter<HomeBean.DataBean.VodBean>(freeMostRec,R.layout.item_home_open) {
            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }

            @Override
            protected void setView(CanHolderHelper helper, int position, HomeBean.DataBean.VodBean bean) {
                // Counts below 10000 are shown as they are. Larger counts are divided by 10000,
                // formatted by StringUtils.actionDouble and followed by a unit suffix: 25000
                // becomes 2.5 before formatting.
                int number=bean.getInit_book_num();
                if(number<10000){
                    helper.setText(R.id.item_number, String.format(getTxtString(R.string.study_over_person_number),String.valueOf(number)));
                }else {
                    double currentNumber=1.0*number/10000;
                    helper.setText(R.id.item_number, String.format(getTxtString(R.string.study_over_person_number),StringUtils.actionDouble(currentNumber)+"\u4e07"));
                }
                GlideUtils.loadImg(activity,bean.getCover(),R.mipmap.ic_default_1,R.mipmap.ic_default_1,(ImageView) helper.getView(R.id.item_img));
                helper.setText(R.id.item_title,bean.getName());
                // A missing or non-positive price shows the free badge. Otherwise the price layout
                // shows the value.
                if(bean.getPrice()==null || "".equals(bean.getPrice())||bean.getPrice()<=0){
                    helper.setVisibility(R.id.layout_price,View.GONE);
                    helper.setVisibility(R.id.layout_free,View.VISIBLE);
                }else {
                    helper.setVisibility(R.id.layout_price,View.VISIBLE);
                    helper.setVisibility(R.id.layout_free,View.GONE);
                    helper.setText(R.id.item_price,""+bean.getPrice());
                }
            }
        };
        freeMostRec.setAdapter(freeMostAdapter);

        freeMostAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View itemView, int position) {
                super.onItemChildClick(itemView, position);
                HomeBean.DataBean.VodBean bean= (HomeBean.DataBean.VodBean) freeMostAdapter.getItem(position);
                CourseOpenActivity.activityTo(activity,bean.getGoods_id());
            }
        });
    }

    /**
     * Opens the full course list in CourseActivity with a fixed title, 0 and the "hots" argument.
     */
    @OnClick(R.id.btn_goods_hot)
    void btn_goods_hot(){
        CourseActivity.activityTo(activity,"\u70ed\u95e8\u63a8\u8350",0,"hots","");
    }

    /**
     * Grid of hot courses from getHome's hot goods. A click opens the gold course detail using the
     * goods' id field.
     */
    public void setHotRec(){
        RecyclerViewHelp.setGrid(activity,hotRec,2,15,15);
        hotAdapter=new CanRVAdapter<HomeBean.DataBean.GoodsBean>(hotRec,R.layout.item_course_item_vertical) {
            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }

            @Override
            protected void setView(CanHolderHelper helper, int position, HomeBean.DataBean.GoodsBean bean) {
                helper.setText(R.id.item_count,String.format(getTxtString(R.string.sign_over_person_number),bean.getInit_sale_num()));//报名人数
                helper.setText(R.id.item_title,bean.getName());
                helper.setText(R.id.item_price,bean.getPrice());
                GlideUtils.loadImg(activity,bean.getCover(),R.mipmap.ic_default_1,R.mipmap.ic_default_1,(ImageView) helper.getView(R.id.item_img));
            }
        };
        hotRec.setAdapter(hotAdapter);
        hotAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View itemView, int position) {
                super.onItemChildClick(itemView, position);
                HomeBean.DataBean.GoodsBean bean= (HomeBean.DataBean.GoodsBean) hotAdapter.getItem(position);
                CourseGoldActivity.activityTo(activity,bean.getId());
            }
        });
    }

    /**
     * Teacher cards use the same width rule as the free-live cards and show item_left on the first
     * card only. A click opens the teacher's profile by id.
     */
    public void setMostStarRec(){
        RecyclerViewHelp.setHorizontal(activity,mostStarRec);
        mostStarAdapter=new CanRVAdapter<HomeBean.DataBean.TeacherBean>(mostStarRec,R.layout.item_most_star) {
            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }

            @Override
            protected void setView(CanHolderHelper helper, int position, HomeBean.DataBean.TeacherBean bean) {
                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) helper.getView(R.id.item).getLayoutParams();
                layoutParams.width=Utils.getScreenWidth(activity)-Utils.dip2px(activity,80);
                helper.getView(R.id.item).setLayoutParams(layoutParams);

                if(position==0){
                    helper.setVisibility(R.id.item_left,View.VISIBLE);
                }else {
                    helper.setVisibility(R.id.item_left,View.GONE);
                }
                GlideUtils.loadImg(activity,bean.getAvatar(),(ImageView) helper.getView(R.id.img_teacher));
                helper.setText(R.id.item_name,bean.getName());
                helper.setText(R.id.item_instr,bean.getCert());
                helper.setText(R.id.item_desc,bean.getIntro());
            }
        };
        mostStarRec.setAdapter(mostStarAdapter);
        mostStarAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View itemView, int position) {
                super.onItemChildClick(itemView, position);
                HomeBean.DataBean.TeacherBean bean= (HomeBean.DataBean.TeacherBean) mostStarAdapter.getItem(position);
                TeacherInfoActivity.activityTo(activity,bean.getId());
            }
        });
    }

    /**
     * The header shows the current subject name with a change icon. Tapping it (subjectSel) opens
     * SubjectSelActivity, and a later tag 1 event refreshes this text.
     */
    public void setSubject(){
        tv_left.setText(mUserInfo.getSubject());
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setTextColor(getTxtColor(R.color.grey_900));
        StringUtils.setTextViewDraw(activity,tv_left,R.mipmap.ic_subject_change,4);
    }

    public void setRightTop(){
        layout_home_right.setVisibility(View.VISIBLE);
        btn_msg.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_left)
    void subjectSel(){
        SubjectSelActivity.activityTo(activity,0);
    }

    @OnClick(R.id.layout_free_online)//免费直播
    void toFreeOnline(){
        MobclickAgent.onEvent(activity,"homeFreeLiveTap");
        FreeOnlineActivity.activityTo(activity);
    }

    @OnClick(R.id.layout_free_most)
    void toFreeMostOnline(){
        FreeMostOnlineActivity.activityTo(activity);
    }

    /**
     * Pauses the banner and stops the headline rotation while the fragment is paused. onResume
     * restarts both.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMZBanner.pause();
        mVerticalScrollTextView.stopPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismisses any loading dialog left open by a banner live_detail click. userInfo then
        // refreshes the unread message badge on every resume.
        hideLoadingNoDelay();
        mVerticalScrollTextView.startPlay();
        mMZBanner.start();//开启轮播
        userInfo();
    }

    @OnClick(R.id.btn_msg)
    void message(){
        MessageActivity.activityTo(activity);
    }

    @OnClick(R.id.btn_search)
    void search(){
        MobclickAgent.onEvent(activity,"homeSearch");
        SearchActivity.activityTo(activity);
    }

    /**
     * Logs the same analytics event as a guide headline click and opens the exam news page whose
     * URL comes from Constant.
     */
    @OnClick(R.id.layout_news)
    void news(){
        MobclickAgent.onEvent(activity,"examinationGuide");
        WebActivity.activityTo(activity, Constant.getExamNews(activity),"\u62a5\u8003\u8d44\u8baf");
    }

    /**
     * Fetches all home sections for cate_id, which is the user's subject id. A network error stops
     * the refresh spinner and shows the no-network view. A parsed response stops the spinner, then
     * either fills the sections (code 0) or toasts the message from CodeUtil, and ends with
     * showNoData.
     */
    public void getHome(long cate_id){
        HashMap<String,String> map=new HashMap<>();
        map.put("cate_id",String.valueOf(cate_id));

        okHttpHelper.requestGet("https://api-app.service.example/v1/home", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }
            @Override
            public void error() {
                refreshLayout.finishRefreshing();
                setNoNet(layout_no_data,txt_no_data);
            }

            @Override
            public void response(String result) {
                refreshLayout.finishRefreshing();
                HomeBean baseBean= MGson.newGson().fromJson(result,HomeBean.class);
                if(baseBean.getCode()==0){
                    layout_no_data.setVisibility(View.GONE);

                    // getData() is read without a null check, so a code 0 response must include
                    // data.
                    List<HomeBean.DataBean.LiveBean> free_live=baseBean.getData().getFree_live();
                    List<HomeBean.DataBean.VodBean> free_vod=baseBean.getData().getFree_vod();
                    List<HomeBean.DataBean.GoodsBean> hot_goods=baseBean.getData().getHotGoods();
                    List<HomeBean.DataBean.TeacherBean> teachers=baseBean.getData().getTeachers();


                    List<HomeBean.DataBean.IconBean> icons=baseBean.getData().getIcons();
                    // Icons and banners are handed to their views only when non-empty. The other
                    // four lists go to their adapters unchecked, and their section containers are
                    // shown or hidden separately below.
                    if(icons!=null && icons.size()>0){
                        categoryRec.setVisibility(View.VISIBLE);
                        categoryAdapter.setList(baseBean.getData().getIcons());
                    }else {
                        categoryRec.setVisibility(View.GONE);
                    }

                    if(baseBean.getData().getBanners()!=null && baseBean.getData().getBanners().size()!=0){
                        mMZBanner.setVisibility(View.VISIBLE);
                        setBanner(baseBean.getData().getBanners());
                    }else {
                        mMZBanner.setVisibility(View.GONE);
                    }

                    freeAdapter.setList(free_live);

                    freeMostAdapter.setList(free_vod);
                    hotAdapter.setList(hot_goods);
                    mostStarAdapter.setList(teachers);

                    final List<HomeBean.DataBean.GuidesBean> guides=baseBean.getData().getGuides();
                    if (guides !=null && guides.size()>0){
                        layout_news.setVisibility(View.VISIBLE);
                        setVerticalScrollTextView(guides);
                    }else {
                        layout_news.setVisibility(View.GONE);
                    }


                    // Each section wrapper is visible only when its list has at least one item, so
                    // a null list also hides its section.
                    if (free_live!=null && free_live.size()>0){
                        layout_video.setVisibility(View.VISIBLE);
                    }else {
                        layout_video.setVisibility(View.GONE);
                    }

                    if (free_vod!=null && free_vod.size()>0){
                        layout_vod.setVisibility(View.VISIBLE);
                    }else {
                        layout_vod.setVisibility(View.GONE);
                    }

                    if (hot_goods!=null && hot_goods.size()>0){
                        layout_group.setVisibility(View.VISIBLE);
                    }else {
                        layout_group.setVisibility(View.GONE);
                    }

                    if (teachers!=null && teachers.size()>0){
                        layout_teacher.setVisibility(View.VISIBLE);
                    }else {
                        layout_teacher.setVisibility(View.GONE);
                    }

                }else {
                    T.showShort(activity, CodeUtil.getErrorMsg(baseBean.getCode(),baseBean.getMsg()));
                }
                // Runs after the lists are set in both code branches, so the measurement includes
                // the new content.
                showNoData();
            }
        });

    }

    /**
     * 预约课程
     * @param course_id 商品id
     */
    public void bookSave(int course_id,int position){
        // position is the free-live adapter index to mark as booked once the server accepts the
        // booking.
        HashMap<String,String> map=new HashMap<>();
        map.put("goods_id",String.valueOf(course_id));

        okHttpHelper.requestPost("https://api-app.service.example/v1/mine/books_save", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                // Shows a loading dialog while the request runs. Both error and response hide it.
                showLoading("\u9884\u7ea6\u4e2d",false);
            }

            @Override
            public void error() {
                hideLoadingNoDelay();
            }

            @Override
            public void response(String result) {
                hideLoadingNoDelay();
                BaseBean baseBean= MGson.newGson().fromJson(result,BaseBean.class);

                // On success the local item is flipped to booked without refetching, a calendar
                // reminder is added at the lesson start, and a tag 20 event is posted for
                // subscribers.
                if(baseBean.getCode()==0){
                    HomeBean.DataBean.LiveBean bean = (HomeBean.DataBean.LiveBean) freeAdapter.getItem(position);
                    bean.setIs_book(1);
                    freeAdapter.notifyDataSetChanged();

                    // Multiplying by 1000L turns seconds into milliseconds as a long. A start time
                    // of 1,700,000,000 seconds becomes 1,700,000,000,000 ms, which would not fit
                    // in an int.
                    CalendarReminderUtils.addCalendarEvent(activity,bean.getName(),bean.getName(),bean.getBeg_time()*1000L,1);
                    T.showShort(activity,"\u9884\u7ea6\u6210\u529f");
                    EventBus.getDefault().post(new EventBusBean(20));
                }else {
                    T.showShort(activity, CodeUtil.getErrorMsg(baseBean.getCode(),baseBean.getMsg()));
                }
            }
        });
    }


    /**
     * Mirrors bookSave: it cancels the booking, sets the item back to is_book 0, removes the
     * calendar event and posts the same tag 20 event.
     */
    public void bookCancel(int course_id,int position){
        HashMap<String,String> map=new HashMap<>();
        map.put("goods_id",String.valueOf(course_id));

        okHttpHelper.requestPost("https://api-app.service.example/v1/mine/books_cancel", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("\u53d6\u6d88\u4e2d",false);
            }

            @Override
            public void error() {
                hideLoadingNoDelay();
            }

            @Override
            public void response(String result) {
                hideLoadingNoDelay();
                BaseBean baseBean= MGson.newGson().fromJson(result,BaseBean.class);

                if(baseBean.getCode()==0){
                    HomeBean.DataBean.LiveBean bean = (HomeBean.DataBean.LiveBean) freeAdapter.getItem(position);
                    bean.setIs_book(0);
                    freeAdapter.notifyDataSetChanged();

                    // The event is found by lesson name, the same string bookSave used as the
                    // event title.
                    CalendarReminderUtils.deleteCalendarEvent(activity,bean.getName());
                    T.showShort(activity,"\u53d6\u6d88\u6210\u529f");

                    EventBus.getDefault().post(new EventBusBean(20));
                }else {
                    T.showShort(activity, CodeUtil.getErrorMsg(baseBean.getCode(),baseBean.getMsg()));
                }
            }
        });
    }


    /**
     * Loads the profile only for its unread count. A positive count is shown on the badge. Zero, a
     * non-zero code or a network error hides the badge, and a code 0 response without data leaves
     * it as it was.
     */
    public void userInfo(){
        HashMap<String,String> map=new HashMap<>();
        okHttpHelper.requestPost("https://api-app.service.example/v1/mine/profile", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                txt_msg_count.setVisibility(View.GONE);
            }

            @Override
            public void response(String result) {
                // Also dismisses any loading dialog, as onResume does.
                hideLoadingNoDelay();
                InfoBean bean= MGson.newGson().fromJson(result,InfoBean.class);
                if(bean.getCode()==0){
                    if(bean.getData()!=null ){
                        int unread = bean.getData().getUnread();
                        if(unread>0){
                            txt_msg_count.setText(String.valueOf(unread));
                            txt_msg_count.setVisibility(View.VISIBLE);
                        }else {
                            txt_msg_count.setText(String.valueOf(0));
                            txt_msg_count.setVisibility(View.GONE);
                        }
                    }
                }else {
                    txt_msg_count.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads exam subjects for the user's subject and picks the current one. The selection stored
     * in mUserInfo is kept when both its id and name are non-empty; otherwise the first subject is
     * chosen and saved back. After a tag 1 event clears the stored values, a list [X, Y] selects
     * X.
     */
    public void examSubject(){
        HashMap<String,String> map=new HashMap<>();
        map.put("subject_id",String.valueOf(mUserInfo.getSubjectId()));

        okHttpHelper.requestGet("https://api-exam.service.example/v2/home/subject", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void error() {
                current_exam_id="";
                current_exam_name="";
            }

            @Override
            public void response(String result) {
                ExamSubjectBean bean= MGson.newGson().fromJson(result,ExamSubjectBean.class);

                if(bean.getCode()==0){
                    if(bean.getData()!=null){
                        examSubjects.clear();
                        examSubjects=bean.getData();
                        if(examSubjects.size()>0){
                            if(!"".equals(mUserInfo.getCurrent_exam_id()) && !"".equals(mUserInfo.getCurrent_exam_name())){
                                current_exam_id=mUserInfo.getCurrent_exam_id();
                                current_exam_name=mUserInfo.getCurrent_exam_name();
                            }else {
                                current_exam_id=examSubjects.get(0).getId();
                                current_exam_name=examSubjects.get(0).getName();
                                mUserInfo.setCurrent_exam_id(current_exam_id);
                                mUserInfo.setCurrent_exam_name(current_exam_name);
                            }
                        }else {
                            current_exam_id="";
                            current_exam_name="";
                        }
                    }else {
                        current_exam_id="";
                        current_exam_name="";
                    }
                }else {
                    current_exam_id="";
                    current_exam_name="";
                    T.showShort(activity,CodeUtil.getErrorMsg(bean.getCode(),bean.getMsg()));
                }
            }
        });
    }

    /**
     * Shows the first walkthrough overlay, highlighting the subject header tv_left, and it cannot
     * be dismissed by tapping elsewhere. Its removal starts guide2, so the two overlays appear one
     * after the other. The label names this guide to NewbieGuide.
     */
    private void guide1() {

        if(tv_left!=null){
            NewbieGuide.with(activity)
                    .setLabel("guide1")
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.dialog_guide_1,R.id.tv_guide_1)
                            .addHighLight(tv_left, HighLight.Shape.ROUND_RECTANGLE,10,0,null)
                            .setEverywhereCancelable(false))
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            guide2();
                        }
                    })
                    .show();
        }
    }

    private void guide2() {

        // Highlights the fourth child currently attached to categoryRec. If fewer than four icons
        // are laid out, getChildAt returns null, and neither this guide nor the tag 72 event
        // happens.
        View target= categoryRec.getChildAt(3);
        if(target!=null){
            NewbieGuide.with(activity)
                    .setLabel("guide2")
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.dialog_guide_2,R.id.tv_guide_2)
                            .addHighLight(target, HighLight.Shape.ROUND_RECTANGLE,10,0,null)
                            .setEverywhereCancelable(false))
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            // Tag 72 is posted only after the second guide is removed, marking the
                            // end of this walkthrough for subscribers.
                            EventBus.getDefault().post(new EventBusBean(72));
                        }
                    })
                    .show();
        }
    }
}
