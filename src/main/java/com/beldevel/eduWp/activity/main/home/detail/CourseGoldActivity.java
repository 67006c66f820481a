/*
 * Shows a course's detail page and lets the user pick a SKU, buy, favourite, share, start a free
 * trial, contact support or read comments. setData builds the collapsing toolbar, the buyer ticker
 * and the SKU grid adapter, then calls getInfo. The getInfo response fills the shared fields:
 * data, currentSkuPosition, cover, title, price, all_buy, isBuy and current_sku_id. It then adds
 * the three tabs to myFragmentPagerAdapter, which initData must have created first. Picking
 * another SKU rewrites the same fields and pushes fresh intro HTML into infoFragment, and the buy,
 * share and trial handlers read whatever those fields hold at click time.
 */
package com.beldevel.eduWp.activity.main.home.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.easefun.polyv.livecloudclass.modules.media.floating.PLVLCFloatingWindow;
import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.easefun.polyv.livecommon.ui.widget.floating.permission.rom.RomUtils;
import com.easefun.polyv.liveecommerce.modules.player.floating.PLVECFloatingWindow;
import com.google.android.material.appbar.AppBarLayout;
import com.plv.foundationsdk.component.di.PLVDependManager;
import com.umeng.analytics.MobclickAgent;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.comment.CommentActivity;
import com.beldevel.eduWp.activity.main.home.detail.gold.CourseFragment;
import com.beldevel.eduWp.activity.main.home.detail.gold.InfoFragment;
import com.beldevel.eduWp.activity.main.home.detail.gold.TeacherFragment;
import com.beldevel.eduWp.activity.main.user.mine.MyCourseActivity;
import com.beldevel.eduWp.activity.main.user.pay.OrderSureActivity;
import com.beldevel.eduWp.activity.main.user.set.ContactUsActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.CourseGoldBean;
import com.beldevel.eduWp.bean.GoodsCommentBean;
import com.beldevel.eduWp.bean.InfoBean;
import com.beldevel.eduWp.bean.VersionBean;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.ui.widget.VerticalScrollTextView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.Utils;
import com.beldevel.eduWp.common.util.VersionUtil;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.share.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseGoldActivity extends BaseActivity {

    /**
     * Tab titles in the same order setViewPager adds the fragments: 0 is the intro, 1 the included
     * courses and 2 the teachers. The "index" extra selects among them, and the array length also
     * sets the pager's offscreen limit.
     */
    public static String[] TITLES = {"课程介绍", "包含课程", "授课讲师"};

    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;

    @BindView(R.id.img_course_cover)
    ImageView img_course_cover;

    @BindView(R.id.txt_value)
    TextView txt_value;

    @BindView(R.id.txt_price)
    TextView txt_price;

    @BindView(R.id.btn_collect)
    TextView btn_collect;

    @BindView(R.id.layout_comment_more)
    LinearLayout layout_comment_more;

    @BindView(R.id.layout_comment_add)
    LinearLayout layout_comment_add;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Holds the SKU list returned by getInfo, and each item's isSel flag records which SKU is
     * selected. getDefaultIndex, the click handler and getInfo all look SKUs up by position in
     * this adapter.
     */
    CanRVAdapter adapter;

    @BindView(R.id.txt_course_name)
    TextView txt_course_name;

    @BindView(R.id.mVerticalScrollTextView)
    VerticalScrollTextView mVerticalScrollTextView;

    @BindView(R.id.mXTabLayout)
    XTabLayout mXTabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.btn_ready_sign_up)
    TextView btn_ready_sign_up;

    @BindView(R.id.tv_validity_period)
    TextView tv_validity_period;

    /**
     * 0 means the goods is not favourited, so btnCollect sends "do"; any other value makes it send
     * "cancel". It is set from the interact data and again after a successful collect call.
     */
    private int is_fav = 0;
    /**
     * Whether the currently selected SKU is bought; when true the buy button and trial button are
     * hidden. CourseFragment receives only the value it has when setViewPager runs.
     */
    private boolean isBuy = false;
    /**
     * The last successful details payload; it stays null until getInfo succeeds, and the SKU click
     * handler reads its saleable flag and content.
     */
    private CourseGoldBean.DataBean data;
    /**
     * title, price and cover feed the order screen and the share dialog; firstCover is the goods
     * cover used when a SKU has no image; newUrl holds the intro HTML content that setUrl extends.
     */
    private String title, price, cover, firstCover, newUrl;
    /**
     * Set only as a side effect of isBuy(), so it always holds the id last checked; it goes into
     * the order, the share link and CourseFragment.
     */
    private int current_sku_id;
    private List<CourseGoldBean.DataBean.TeacherBean> teachers;
    private List<CourseGoldBean.DataBean.StagesBean> stages;
    private List<Integer> all_buy;
    /**
     * -1 means no SKU chosen yet; it starts from the "sku_index" extra and getInfo replaces -1
     * with getDefaultIndex.
     */
    private int currentSkuPosition = -1;
    /**
     * Kept as a field so the nested confirmation dialog in selClass can dismiss this outer dialog
     * too.
     */
    public Dialog selClassDialog;
    private MyFragmentPagerAdapter myFragmentPagerAdapter = null;
    /**
     * 0 disables the whole trial feature; a positive value is the trial length in days shown to
     * the user and used in the share text.
     */
    private int share_audition_days = 0;
    /**
     * 1 means the trial was already taken, in which case audition_surplus gives the days left.
     */
    private int is_auditioned = 0;
    private int audition_surplus = 0;
    /**
     * Only the window matching liveType is fetched; the other stays null, and onPause/onResume
     * touch only the matching one.
     */
    private PLVECFloatingWindow ecFloatingWindow;
    private String liveType = "";
    private PLVLCFloatingWindow lcFloatingWindow;
    /**
     * Passed through unchanged to OrderSureActivity together with entity_info.
     */
    private int is_entity;
    private String entity_info;
    /**
     * Kept so a SKU change can reload the intro page; it is null until setViewPager has run.
     */
    private InfoFragment infoFragment;

    /**
     * Opens the page on the first tab (index defaults to 0) with no preset SKU (sku_index defaults
     * to -1), using a zoom transition.
     */
    public static void activityTo(Activity context, int goods_id) {
        Intent intent = new Intent(context, CourseGoldActivity.class);
        intent.putExtra("goods_id", goods_id);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    /**
     * index picks the initial tab, 0 to 2 in TITLES order.
     */
    public static void activityTo(Activity context, int goods_id, int index) {
        Intent intent = new Intent(context, CourseGoldActivity.class);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("index", index);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    /**
     * sku_index preselects a SKU position and skips getDefaultIndex; getInfo uses it directly with
     * getItem, so it must be within the SKU list.
     */
    public static void activityTo(Activity context, int goods_id, int index, int sku_index) {
        Intent intent = new Intent(context, CourseGoldActivity.class);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("index", index);
        intent.putExtra("sku_index", sku_index);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    /**
     * liveType "liveEcommerce" or "liveCloudClass" chooses which floating player window to drive;
     * any other value is ignored.
     */
    public static void activityTo(Activity context, int goods_id, String liveType) {
        Intent intent = new Intent(context, CourseGoldActivity.class);
        intent.putExtra("goods_id", goods_id);
        intent.putExtra("liveType", liveType);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_course_gold;
    }

    @Override
    protected String setTitle() {
        // No title here because setBasicData clears the toolbar title itself.
        return null;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected void initData() {
        // White status bar icons at start, because the toolbar is transparent over the cover until
        // the header collapses.
        whiteBarIcon();
        // May be null when the extra is absent, so the isEmpty check guards the equals calls.
        liveType = getIntent().getStringExtra("liveType");
        if(!StringUtils.isEmpty(liveType)){
            if(liveType.equals("liveEcommerce")){
                initEcFloatingWindow();
            }else if(liveType.equals("liveCloudClass")){
                initLcFloatingWindow();
            }
        }
        teachers = new ArrayList<>();
        stages = new ArrayList<>();
        all_buy = new ArrayList<>();
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // Paired with unregister in onDestroy; needed for onMessageEvent to receive tags 18 and
        // 38.
        EventBus.getDefault().register(this);
        // Read before getInfo so a preset SKU wins over the default choice.
        currentSkuPosition = getIntent().getIntExtra("sku_index", -1);
    }

    private void initEcFloatingWindow() {
        ecFloatingWindow = PLVDependManager.getInstance().get(PLVECFloatingWindow.class);
    }

    private void initLcFloatingWindow() {
        lcFloatingWindow = PLVDependManager.getInstance().get(PLVLCFloatingWindow.class);
    }

    @Override
    protected void setData() {
        // Logs an analytics event each time the page fills its data.
        MobclickAgent.onEvent(activity, "GoldCourseDetail");
        setBasicData();
        setVerticalScrollTextView();
        setRec();
        getInfo();
    }

    /**
     * Replaces the action bar with the layout toolbar and switches its look as the app bar
     * collapses.
     */
    public void setBasicData() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_course_detail_back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> close());
        app_bar_layout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset is zero or negative while collapsing, hence the abs. Example: 380dp -
            // 72dp = 308dp, which at density 3 is 1140 - 216 = 924px. From 924px of scroll the
            // toolbar turns white with dark icons; below that it is transparent with white icons.
            int height = Utils.dip2px(activity, 380);
            if (Math.abs(verticalOffset) >= height - Utils.dip2px(activity, 72)) {
                toolbar.setBackgroundColor(getTxtColor(R.color.white));
                blackBarIcon();
            } else {
                toolbar.setBackgroundColor(getTxtColor(android.R.color.transparent));
                whiteBarIcon();
            }
        });
    }

    private void setRec() {
        // Four-column grid with 15 spacing values passed to the helper.
        RecyclerViewHelp.setGrid(activity, mRecyclerView, 4, 15, 15);
        // Each chip's colours follow only its isSel flag, so notifyDataSetChanged is enough to
        // repaint the selection.
        adapter = new CanRVAdapter<CourseGoldBean.DataBean.SkuBean>(mRecyclerView, R.layout.item_course_detail_attribute) {
            @Override
            protected void setView(CanHolderHelper helper, int position, CourseGoldBean.DataBean.SkuBean iorgBean) {
                TextView item_name = helper.getTextView(R.id.item_name);
                item_name.setText(iorgBean.getName());
                if (iorgBean.isSel()) {
                    item_name.setTextColor(CourseGoldActivity.this.context.getResources().getColor(R.color.white));
                    item_name.setBackgroundResource(R.drawable.shape_solid_green_radius_15);
                } else {
                    item_name.setTextColor(CourseGoldActivity.this.context.getResources().getColor(R.color.main_333));
                    item_name.setBackgroundResource(R.drawable.shape_stroke_white_radius_15);
                }
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Only taps on item_name reach onItemChildClick; taps elsewhere on the item are
                // not routed.
                helper.setItemChildClickListener(R.id.item_name);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener() {

            @Override
            public void onItemChildClick(View item, int position) {
                super.onItemChildClick(item, position);
                CourseGoldBean.DataBean.SkuBean bean = (CourseGoldBean.DataBean.SkuBean) adapter.getItem(position);
                // Tapping the chip that is already selected changes nothing.
                if (!bean.isSel()) {
                    // 记录当前选择的位置
                    currentSkuPosition = position;
                    // Clears every flag first so exactly one SKU stays selected.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        CourseGoldBean.DataBean.SkuBean skuBean = (CourseGoldBean.DataBean.SkuBean) adapter.getItem(i);
                        skuBean.setSel(false);
                    }
                    bean.setSel(true);
                    adapter.notifyDataSetChanged();

                    txt_price.setText("￥" + bean.getPrice());
                    txt_value.setText("￥" + bean.getOrig_price());
                    // A null or empty SKU image falls back to firstCover, which getInfo sets from
                    // the goods cover.
                    cover = bean.getImage() == null || "".equals(bean.getImage()) ? firstCover : bean.getImage();
                    GlideUtils.loadImg(activity, cover, R.mipmap.ic_default_5, R.mipmap.ic_default_5, img_course_cover);
                    // Besides the bought check, this sets current_sku_id to the tapped SKU, so
                    // later order and share calls use it.
                    isBuy = isBuy(all_buy, bean.getId());
                    // 记录显示的标题和价格
                    title = bean.getName();
                    price = bean.getPrice();
                    if (isBuy) {
                        btn_ready_sign_up.setVisibility(View.GONE);
                    } else {
                        btn_ready_sign_up.setVisibility(View.VISIBLE);
                        // Saleable value 2 shows a disabled grey "off shelf" button instead of the
                        // buy button; getInfo applies the same rule.
                        if (data.getSaleable() == 2) {
                            btn_ready_sign_up.setEnabled(false);
                            btn_ready_sign_up.setText("商品已下架");
                            btn_ready_sign_up.setBackgroundResource(R.drawable.btn_solid_gray_radius_23);
                        } else {
                            btn_ready_sign_up.setEnabled(true);
                            btn_ready_sign_up.setText("立即购买");
                            btn_ready_sign_up.setBackgroundResource(R.drawable.btn_solid_green_radius_23);
                        }
                    }
                    // 课程介绍刷新数据
                    CourseGoldBean.DataBean.SkuBean bean2 = (CourseGoldBean.DataBean.SkuBean) adapter.getItem(currentSkuPosition);
                    String sel_content = "";
                    if (!TextUtils.isEmpty(bean2.getContent())) {
                        sel_content = bean2.getContent();
                    } else {
                        sel_content = data.getContent();
                    }
                    // Reloads only when the chosen content differs; setUrl appends the fixed terms
                    // block to the new newUrl each time.
                    if (!sel_content.equals(newUrl)) {
                        newUrl = sel_content;
                        infoFragment.setLoadUrl(setUrl());
                    }
                }
            }
        });
    }

    /**
     * Feeds the ticker three fixed lines built from the who_buy_course format string; its click
     * listener does nothing.
     */
    public void setVerticalScrollTextView() {
        List<String> data = new ArrayList<>();
        data.add(String.format(getResources().getString(R.string.who_buy_course), "张XX"));
        data.add(String.format(getResources().getString(R.string.who_buy_course), "杨XX"));
        data.add(String.format(getResources().getString(R.string.who_buy_course), "王XX"));
        mVerticalScrollTextView.setDataSource(data);
        mVerticalScrollTextView.setOnClickListener(v -> {
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with startPlay in onResume so the ticker only animates while visible.
        mVerticalScrollTextView.stopPlay();
        if(!StringUtils.isEmpty(liveType)){
            if(liveType.equals("liveEcommerce")){
                // Passes false to showByCommodityPage on pause and true on resume, for whichever
                // window liveType selected.
                ecFloatingWindow.showByCommodityPage(false);
            }else if(liveType.equals("liveCloudClass")){
                lcFloatingWindow.showByCommodityPage(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mVerticalScrollTextView.startPlay();
        if(!StringUtils.isEmpty(liveType)){
            if(liveType.equals("liveEcommerce")){
                ecFloatingWindow.showByCommodityPage(true);
            }else if(liveType.equals("liveCloudClass")){
                lcFloatingWindow.showByCommodityPage(true);
            }
        }
    }

    /**
     * Builds the intro, included-courses and teacher tabs; getInfo calls it at the end of each
     * successful response.
     */
    public void setViewPager() {
        infoFragment = InfoFragment.getInstance(setUrl());
        myFragmentPagerAdapter.addFragment(infoFragment, TITLES[0]);
        // Stages and teachers go in as JSON strings, along with the SKU id and bought flag as they
        // are at this moment.
        myFragmentPagerAdapter.addFragment(CourseFragment.getInstance(MGson.newGson().toJson(stages), current_sku_id, isBuy), TITLES[1]);
        myFragmentPagerAdapter.addFragment(TeacherFragment.getInstance(MGson.newGson().toJson(teachers)), TITLES[2]);
        viewPager.setAdapter(myFragmentPagerAdapter);
        // The ViewPager does not save or restore its own state, so the page index always comes
        // from the "index" extra.
        viewPager.setSaveEnabled(false);
        mXTabLayout.setupWithViewPager(viewPager);
        // A limit of three keeps all three pages alive, so infoFragment stays attached when
        // setLoadUrl is called later.
        viewPager.setOffscreenPageLimit(TITLES.length);
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    /**
     * Sends the goods id, current SKU id, cover, "course name + space + SKU name", price, SKU
     * position and entity fields. Before getInfo returns, these are still null or 0.
     */
    @OnClick(R.id.btn_ready_sign_up)
    void readySignUp() {
        OrderSureActivity.activityTo(activity, getIntent().getIntExtra("goods_id", 0), current_sku_id,  cover,
                txt_course_name.getText().toString() + " " + title, price,currentSkuPosition,
                is_entity,entity_info);
    }

    /**
     * Chooses the server action from is_fav; the icon and text change only after the server
     * replies.
     */
    @OnClick(R.id.btn_collect)
    void btnCollect() {
        if (is_fav == 0) {
            collect("do");
        } else {
            collect("cancel");
        }
    }

    /**
     * Two-step confirm: the right button of the class dialog opens a second confirmation, and its
     * right button closes both dialogs and opens the order with the same arguments as readySignUp.
     */
    @OnClick(R.id.txt_sel_class)
    void selClass() {
        selClassDialog = DialogHelper.selClassDialog(activity, "数据", new DialogHelper.OnClick() {
            @Override
            public void onClickLeft(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(Dialog dialog) {
                DialogHelper.defaultDialog(activity, getTxtString(R.string.is_ready_sign_up), new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        selClassDialog.dismiss();
                        dialog.dismiss();
                        OrderSureActivity.activityTo(activity, getIntent().getIntExtra("goods_id", 0), current_sku_id,  cover, txt_course_name.getText().toString() + " " + title, price,currentSkuPosition,
                                is_entity,entity_info);
                    }
                });
            }
        });
    }

    @OnClick(R.id.btn_consult)
    void consult() {
        // Fetches the profile first so the contact page receives the "province/city" text.
        userInfo();
    }

    /**
     * The comment-more row and the comment title both open the full comment list for this goods.
     */
    @OnClick({R.id.layout_comment_more, R.id.txt_course_comment})
    void comment() {
        CommentActivity.activityTo(activity, getIntent().getIntExtra("goods_id", 0));
    }

    /**
     * tag=18 时刷新详情，tag=38 时更新评论数
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean bean) {
        switch (bean.getTag()) {
            case 18:
                getInfo();
                break;
            case 38:
                // Tag 38 needs an object whose toString is an integer; otherwise parseInt throws
                // NumberFormatException.
                int count = Integer.parseInt(bean.getObject().toString());
                TextView txt_comment_num = ((TextView) findViewById(R.id.txt_comment_num));
                txt_comment_num.setText(String.valueOf(count));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows at most two comments. Example: five comments give more = 2, with the divider shown for
     * i = 0 and hidden for i = 1. A null or empty list leaves the section's visibility unchanged.
     */
    public void initCommentMore(List<GoodsCommentBean> comment_lists) {
        if (comment_lists != null && comment_lists.size() > 0) {
            layout_comment_more.setVisibility(View.VISIBLE);
            int more = comment_lists.size() > 2 ? 2 : comment_lists.size();
            // Clears earlier rows so a repeated getInfo does not stack duplicate comments.
            layout_comment_add.removeAllViews();
            for (int i = 0; i < more; i++) {
                GoodsCommentBean bean = comment_lists.get(i);
                View item_view = inflateView(R.layout.item_comment_more);
                CircleImageView item_avatar = item_view.findViewById(R.id.item_avatar);
                TextView item_name = item_view.findViewById(R.id.item_name);
                TextView item_time = item_view.findViewById(R.id.item_time);
                TextView item_content = item_view.findViewById(R.id.item_content);
                View layout_line = item_view.findViewById(R.id.layout_line);

                GlideUtils.loadAvatar(activity, bean.getMember_avatar(), item_avatar);
                item_name.setText(bean.getMember_name());
                // addtime is multiplied by 1000L into a long before formatting, so the product
                // cannot overflow an int.
                item_time.setText(StringUtils.getTimeFormatText(bean.getAddtime() * 1000L));
                item_content.setText(bean.getContent());
                if (i == more - 1) {
                    layout_line.setVisibility(View.GONE);
                } else {
                    layout_line.setVisibility(View.VISIBLE);
                }
                layout_comment_add.addView(item_view);
            }
        }
    }

    /**
     * Shares a link built from goods_id and current_sku_id. With no trial days it uses the course
     * name as text; otherwise the text names the price and trial days, and a successful open logs
     * an event and calls sharePoint.
     */
    @OnClick(R.id.btn_share)
    void share() {
        ShareUtil shareUtil = new ShareUtil(activity);
        if (share_audition_days == 0) {
            shareUtil.shareDialog("https://wxs.example/#/share-pack?goods_id=" + getIntent().getIntExtra("goods_id", 0)
                            + "&sku_id=" + current_sku_id,
                    txt_course_name.getText().toString()
                    , txt_course_name.getText().toString(), cover);
        } else {
            shareUtil.shareDialog("https://wxs.example/#/share-pack?goods_id=" + getIntent().getIntExtra("goods_id", 0)
                            + "&sku_id=" + current_sku_id, "好友赠送您价值" + price + "元课程，免费试听" + share_audition_days + "天", txt_course_name.getText().toString()
                    , cover, new ShareUtil.OpenListener() {
                        @Override
                        public void openSuccess() {
                            // 上报用户分享给朋友试听的事件
                            MobclickAgent.onEvent(activity, "sharerFriendsTryPlay");
                            sharePoint();
                        }
                    });
        }
    }

    @OnClick(R.id.btn_free_listen)
    void btn_free_listen() {
        // Does nothing when share_audition_days is 0.
        if (share_audition_days > 0) {
            // An unused trial offers the trial, and confirming calls shareAudtion.
            if (is_auditioned == 0) {
                DialogHelper.defaultDialog(activity, "恭喜你免费获得1次高端课程7天体验机会", "取消", "立即试听", new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                        shareAudtion();
                    }
                });
            } else {
                String strContent;
                String left = "取消";
                String right;
                // With days left, the left button keeps the trial and the right one buys; with
                // none left, only buying is offered. Both right buttons go through readySignUp.
                if (audition_surplus > 0) {
                    strContent = "课程还有" + audition_surplus + "天就要到期了\n抓紧机会学习哦";
                    left = "继续试听";
                    right = "直接购买";
                } else {
                    strContent = "您已使用了该课程的试听机会\n若想继续学习请先购买！";
                    right = "立即购买";
                }
                DialogHelper.defaultDialog(activity, strContent, left, right, new DialogHelper.OnClick() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                        readySignUp();
                    }
                });
            }
        }
    }

    /**
     * Posts an empty body; a reply with a non-zero code or a missing profile is ignored and no
     * page opens.
     */
    public void userInfo() {
        HashMap<String, String> map = new HashMap<>();
        okHttpHelper.requestPost("https://api-app.example/v1/mine/profile", map, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String value) {
                // hideLoading runs even though start shows no loading here.
                hideLoading();
                InfoBean bean = MGson.newGson().fromJson(value, InfoBean.class);
                if (bean.getCode() == 0) {
                    if (bean.getData() != null && bean.getData().getMember() != null && bean.getData().getMember().getProfile() != null) {
                        String s = bean.getData().getMember().getProfile().getProvince_name() + "/" + bean.getData().getMember().getProfile().getCity_name();
                        ContactUsActivity.activityTo(activity, s);
                    }
                }
            }
        });
    }

    /**
     * Requests details for goods_id (0 when the extra is missing) with a blocking loading dialog
     * shown in start and hidden in both error and response.
     */
    public void getInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", String.valueOf(getIntent().getIntExtra("goods_id", 0)));
        okHttpHelper.requestGet("https://api-app.example/v1/goods/details", map, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {
                showLoading("获取中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String value) {
                hideLoading();

                CourseGoldBean bean = MGson.newGson().fromJson(value, CourseGoldBean.class);

                if (bean.getCode() == 0) {
                    data = bean.getData();
                    if (data != null) {
                        initCommentMore(data.getComment_lists());

                        is_entity = data.getIs_entity();
                        entity_info = data.getEntity_info();

                        teachers = data.getTeachers();
                        stages = data.getStages();


                        txt_course_name.setText(data.getName());
                        // Strikes through the original price shown in txt_value.
                        txt_value.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);    //中划线

                        TextView txt_comment_num = ((TextView) findViewById(R.id.txt_comment_num));
                        txt_comment_num.setText(data.getComment_count());
                        // 用户互动数据
                        CourseGoldBean.DataBean.InteractBean interact = data.getInteract();
                        if (interact != null) {
                            is_fav = interact.getIs_fav();
                            if (is_fav == 0) {
                                StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect, 1);
                                btn_collect.setText(getTxtString(R.string.collect));
                            } else {
                                StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect_p, 1);
                                btn_collect.setText(getTxtString(R.string.collect_over));
                            }
                            is_auditioned = interact.getIs_auditioned();
                            audition_surplus = interact.getAudition_surplus();
                        }
                        // 规格
                        adapter.setList(data.getSku());

                        if (adapter.getItemCount() > 0) {
                            findViewById(R.id.layout_class).setVisibility(View.VISIBLE);
                            // 未指定规格时取默认规格
                            if (currentSkuPosition == -1) {
                                currentSkuPosition = getDefaultIndex(bean.getData().getHas_sku(), data.getInteract().getIs_sku_buys());
                            }
                            // Uses the position as given; a preset sku_index outside the list
                            // would fail here.
                            CourseGoldBean.DataBean.SkuBean skuBean = (CourseGoldBean.DataBean.SkuBean) adapter.getItem(currentSkuPosition);
                            skuBean.setSel(true);
                            adapter.notifyDataSetChanged();

                            txt_price.setText("￥" + skuBean.getPrice());
                            firstCover = data.getCover();
                            cover = skuBean.getImage() == null || "".equals(skuBean.getImage()) ? firstCover : skuBean.getImage();
                            GlideUtils.loadImg(activity, cover, R.mipmap.ic_default_5, R.mipmap.ic_default_5, img_course_cover);

                            all_buy = data.getInteract().getIs_sku_buys();
                            // Also sets current_sku_id to the selected SKU's id.
                            isBuy = isBuy(all_buy, skuBean.getId());
                            title = skuBean.getName();
                            price = skuBean.getPrice();
                        } else {
                            findViewById(R.id.layout_class).setVisibility(View.GONE);

                            all_buy = data.getInteract().getIs_sku_buys();
                            // For goods without SKUs, a first is_sku_buys entry of 0 marks it
                            // bought. Example: [0] sets isBuy true, while [] or [5] leave isBuy at
                            // its previous value, false on first load. current_sku_id is also left
                            // unchanged.
                            if (all_buy.size() > 0 && all_buy.get(0) == 0) {
                                isBuy = true;
                            }

                            firstCover = data.getCover();
                            cover = data.getCover();
                            title = data.getName();
                            price = data.getPrice();

                            txt_price.setText("￥" + price);
                            GlideUtils.loadImg(activity, cover, R.mipmap.ic_default_5, R.mipmap.ic_default_5, img_course_cover);
                        }
                        // Same buy-button rule as the SKU click handler, applied to the initial
                        // selection.
                        if (isBuy) {
                            btn_ready_sign_up.setVisibility(View.GONE);
                        } else {
                            btn_ready_sign_up.setVisibility(View.VISIBLE);
                            if (data.getSaleable() == 2) {
                                btn_ready_sign_up.setEnabled(false);
                                btn_ready_sign_up.setText("商品已下架");
                                btn_ready_sign_up.setBackgroundResource(R.drawable.btn_solid_gray_radius_23);
                            } else {
                                btn_ready_sign_up.setEnabled(true);
                                btn_ready_sign_up.setText("立即购买");
                                btn_ready_sign_up.setBackgroundResource(R.drawable.btn_solid_green_radius_23);
                            }
                        }

                        // 分享试听
                        share_audition_days = data.getShare_audition_days();
                        if (share_audition_days > 0) {
                            findViewById(R.id.layout_audition_days).setVisibility(View.VISIBLE);
                            findViewById(R.id.txt_free_listen).setVisibility(View.VISIBLE);
                            // After a trial is used, the label shows the days left; otherwise it
                            // shows the trial length on offer.
                            if (is_auditioned == 1) {
                                ((TextView) findViewById(R.id.txt_audition_days)).setText("剩余试听时长：" + audition_surplus + "天");
                            } else {
                                ((TextView) findViewById(R.id.txt_audition_days)).setText("该课程可免费试听" + share_audition_days + "天");
                            }
                            // The trial button hides once the current SKU is bought, but the trial
                            // label stays.
                            if (isBuy) {
                                findViewById(R.id.btn_free_listen).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.btn_free_listen).setVisibility(View.VISIBLE);
                            }
                        } else {
                            findViewById(R.id.layout_audition_days).setVisibility(View.GONE);
                            findViewById(R.id.txt_free_listen).setVisibility(View.GONE);
                            findViewById(R.id.btn_free_listen).setVisibility(View.GONE);
                        }
                        // 课程介绍
                        if (data.getSku().size() > 0 && currentSkuPosition != -1 && !TextUtils.isEmpty(data.getSku().get(currentSkuPosition).getContent())) {
                            newUrl = data.getSku().get(currentSkuPosition).getContent();
                        } else {
                            newUrl = data.getContent();
                        }
                        setViewPager();
                    }
                } else {
                    // A non-zero code shows a message and leaves the page's earlier state
                    // unchanged.
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * Inserts a fixed HTML block of terms right after the last "</p>" in newUrl. Example: for
     * "<p>a</p><p>b</p>", lastIndexOf gives 12 and the block goes in at 16, the end of the string.
     * Any text after the last paragraph ends up after the block.
     */
    private String setUrl() {
        StringBuilder builder = new StringBuilder(newUrl);
        String str = "<p><span style=\"font-size:12px;\">一、<strong>重读、退费规则：</strong></span></p><p><span style=\"font-size:12px;\">乙方按合同约定向甲方申请重读或退费的，应当向甲方提供考试组织官方发布的当年考试成绩有效证明、成绩查询账号及密码，并经甲方审核通过后办理重读或退费。</span><span style=\"font-size: 12px;\">但以下情形费用不予重读或退费：</span></p><p style=\"\\text-indent:\" line-height:=\"\"><span style=\"font-size: 12px;\">&nbsp;&nbsp;&nbsp;&nbsp;1.1乙方未按照甲方的要求提供材料或向甲方提供虚假证件、证明的；</span></p><p style=\"\\text-indent:\" line-height:=\"\"><span style=\"font-size: 12px;\">&nbsp;&nbsp;&nbsp;&nbsp;1.2&nbsp;乙方因缺考、违反考试纪律等原因未能通过考试或考试成绩为零分的；</span></p><p style=\"\\text-indent:\" line-height:=\"\"><span style=\"font-size: 12px;\"><span style=\"font-size: 12px;\">&nbsp;&nbsp;&nbsp;&nbsp;1.</span>3&nbsp;乙方因严重违反教学管理制度被取消参加辅导资格的；</span></p><p style=\"\\text-indent:\" line-height:=\"\"><span style=\"font-size: 12px;\"><span style=\"font-size: 12px;\">&nbsp;&nbsp;&nbsp;&nbsp;1.</span>4&nbsp;乙方有违法犯罪行为致使无法正常完成学习或无法参加考试的。</span></p><p style=\"\\text-indent:\" line-height:=\"\"><span style=\"font-size: 12px;\">二、<strong>重读、退费流程：</strong></span></p><p style=\"\\text-indent:\" line-height:=\"\"><span style=\"font-size: 12px;\">&nbsp;&nbsp;&nbsp;&nbsp;2.1本年度报名审核或成绩公布之日起<strong>14</strong><strong>日</strong>内（以甲方收到下述文件时间为准），乙方向甲方提起申请并提供资料。申请重读或退费资料包含（身份证扫描件、准考证扫描件、考试成绩截图或者文件，提供成绩查询账号及密码信息，甲方确认成绩无误），<strong>逾期未提交申请的视为自动放弃</strong><strong>，</strong><strong>不进行重读或退费</strong>；</span></p><p style=\"\\text-indent:\" line-height:=\"\"><span style=\"font-size: 12px;\">&nbsp;&nbsp;&nbsp;&nbsp;2.2甲方收到乙方申请重读或退费的全部信息后，经核实无误的，在14日内根据合同约定为乙方办理：下一年度的重读一次服务或退费手续，如甲方核实乙方不符合重读、退费条件，将“不允许重读、退费的说明”通知乙方；符合重读、退费条件，甲方按合同要求开通重读、退费给乙方。</span></p><p style=\"\\text-indent:\" line-height:=\"\"><span style=\"font-size: 12px;\">&nbsp;&nbsp;&nbsp;&nbsp;2.3乙方符合重读条件，开通重读服务，双方合同期限顺延至重读学年结束；乙方符合退费条件，乙方收到退费，双方合同终止。</span></p><p style=\"\\text-indent:\" vertical-align:=\"\" line-height:=\"\"><span style=\"font-size: 12px;\">三、乙方仅可凭考试组织官方发布的“考试不通过证明”申请重读/退费权益，<strong>因个人原因未参加考试的任何行为，视为乙方自动放弃重读/退费权益。</strong></span></p>";
        int i = newUrl.lastIndexOf("</p>");
        builder.insert(i + 4, str);
        return builder.toString();
    }

    // 优先选已购买的规格，其次选 id 为 sectionId 的规格，都没有则为 0
    public int getDefaultIndex(int sectionId, List<Integer> all_buy) {
        int index = 0;
        if (adapter.getItemCount() == 0) {
            return 0;
        }

        // 优先判断已购买的规格
        if (all_buy.size() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                CourseGoldBean.DataBean.SkuBean bean = (CourseGoldBean.DataBean.SkuBean) adapter.getItem(i);
                for (int j = 0; j < all_buy.size(); j++) {
                    if (bean.getId() == all_buy.get(j)) {
                        return i;
                    }
                }
            }
        }

        // 其次判断 sectionId 是否在列表里
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CourseGoldBean.DataBean.SkuBean bean = (CourseGoldBean.DataBean.SkuBean) adapter.getItem(i);
            if (bean.getId() == sectionId) {
                return i;
            }
        }
        return index;
    }

    // 判断课程是否被购买
    public boolean isBuy(List<Integer> list, int id) {
        this.current_sku_id = id;
        if (list == null || list.size() == 0) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            // Each Integer element is unboxed and compared with the int id.
            if (list.get(i) == id) {
                return true;
            }
        }
        return false;
    }

    // strValue: do 收藏 cancel 取消收藏
    public void collect(String strValue) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", strValue);
        map.put("goods_id", String.valueOf(getIntent().getIntExtra("goods_id", 0)));
        okHttpHelper.requestPost("https://api-app.example/v1/mine/fav", map, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {
                showLoading("处理中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String value) {
                hideLoading();

                BaseBean bean = MGson.newGson().fromJson(value, BaseBean.class);
                if (bean.getCode() == 0) {
                    if ("do".equals(strValue)) {
                        is_fav = 1;
                        StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect_p, 1);
                        btn_collect.setText(getTxtString(R.string.collect_over));
                        T.showShort(activity, "收藏成功");
                    } else {
                        is_fav = 0;
                        StringUtils.setTextViewDraw(activity, btn_collect, R.mipmap.ic_course_detail_collect, 1);
                        btn_collect.setText(getTxtString(R.string.collect));
                        T.showShort(activity, "取消收藏");
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * Posts an empty body to record the share; the reply is ignored.
     */
    public void sharePoint() {
        HashMap<String, String> map = new HashMap<>();
        okHttpHelper.requestPost("https://api-app.example/v1/share/points", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String value) {
            }
        });
    }

    /**
     * Starts the trial for goods_id; on success it logs an event, closes this page and opens the
     * user's course list, and on failure it only shows the error.
     */
    public void shareAudtion() {
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", String.valueOf(getIntent().getIntExtra("goods_id", 0)));
        okHttpHelper.requestGet("https://api-app.example/v1/share/audtion", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String value) {
                BaseBean bean = MGson.newGson().fromJson(value, BaseBean.class);
                if (bean.getCode() == 0) {
                    // 上报用户开始试听的事件
                    MobclickAgent.onEvent(activity, "beginTryPlay");
                    close();
                    // 试听成功跳转我的课程界面
                    MyCourseActivity.activityTo(activity);
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * Posts type 1 and the app version name. When the reply has data, the validity notice is shown
     * only for status 0 with RomUtils.checkIsOppoRom() true and hidden otherwise.
     */
    private void getVersionCheck() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(1));
        map.put("version", VersionUtil.getVerName(activity));
        okHttpHelper.requestPost("https://api-app.example/v1/common/version_check", map, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void start() {
            }

            @Override
            public void error() {
            }

            @Override
            public void response(String value) {
                VersionBean bean = MGson.newGson().fromJson(value, VersionBean.class);

                if (bean.getCode() == 0) {
                    // 后台状态为 0 且为 OPPO 机型时显示有效期提示
                    if (bean.getData() != null) {
                        tv_validity_period.setVisibility(bean.getData().getStatus() == 0 && RomUtils.checkIsOppoRom() ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
    }
}
