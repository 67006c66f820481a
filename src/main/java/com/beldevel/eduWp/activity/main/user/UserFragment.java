/*
 * Drives the user tab: a header with the avatar, name, sign-in status and unread badge, a grid of
 * eight shortcuts, many click handlers that open other screens, and a weekly learning summary. On
 * every resume it re-requests the profile and the learning totals. The course table is requested
 * on setup and on bus event 37, and the first suitable entry is offered as a live dialog. Profile
 * responses fill the shared fields avatarIndex, current_r_id, province_city and bean, which later
 * clicks pass on to other activities. On setup a two-step guide runs, highlighting the summary row
 * and then the second grid cell.
 */
package com.beldevel.eduWp.activity.main.user;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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
import com.umeng.analytics.MobclickAgent;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.exam.fail.FailSiteActivity;
import com.beldevel.eduWp.activity.main.exam.record.AnswerRecordActivity;
import com.beldevel.eduWp.activity.main.home.detail.CourseLiveActivity;
import com.beldevel.eduWp.activity.main.home.detail.report.LearnReportActivity;
import com.beldevel.eduWp.activity.main.home.message.MessageActivity;
import com.beldevel.eduWp.activity.main.user.deal.SignListActivity;
import com.beldevel.eduWp.activity.main.user.express.MyExpressActivity;
import com.beldevel.eduWp.activity.main.user.info.EditInfoActivity;
import com.beldevel.eduWp.activity.main.user.info.address.AddressListActivity;
import com.beldevel.eduWp.activity.main.user.mine.MyCacheActivity;
import com.beldevel.eduWp.activity.main.user.mine.MyCollectActivity;
import com.beldevel.eduWp.activity.main.user.mine.MyCourseActivity;
import com.beldevel.eduWp.activity.main.user.mine.MyOrderActivity;
import com.beldevel.eduWp.activity.main.user.mine.StudyHistoryActivity;
import com.beldevel.eduWp.activity.main.user.mine.point.MyPointActivity;
import com.beldevel.eduWp.activity.main.user.mine.statistics.LearnDataActivity;
import com.beldevel.eduWp.activity.main.user.mine.wallet.MyWalletActivity;
import com.beldevel.eduWp.activity.main.user.recharge.RechargeActivity;
import com.beldevel.eduWp.activity.main.user.set.AboutActivity;
import com.beldevel.eduWp.activity.main.user.set.ContactUsActivity;
import com.beldevel.eduWp.activity.main.user.set.SettingActivity;
import com.beldevel.eduWp.activity.main.user.set.SuggestionActivity;
import com.beldevel.eduWp.activity.web.WebActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.ConfigBean;
import com.beldevel.eduWp.bean.HomeCategoryBean;
import com.beldevel.eduWp.bean.InfoBean;
import com.beldevel.eduWp.bean.LearnDataBean;
import com.beldevel.eduWp.bean.TableBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.Constant;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseFragment {

    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_sign_status)
    TextView txt_sign_status;

    @BindView(R.id.iv_learn_report_new)
    ImageView iv_learn_report_new;

    @BindView(R.id.btn_search)
    ImageButton btn_search;
    @BindView(R.id.txt_msg_count)
    TextView txt_msg_count;
    @BindView(R.id.btn_msg)
    ImageButton btn_msg;

    @BindView(R.id.layout_home_right)
    LinearLayout layout_home_right;
    @BindView(R.id.layout_null_bar)
    View layout_null_bar;

    @BindView(R.id.tv_learn)
    TextView tv_learn;

    @BindView(R.id.li_learn)
    LinearLayout li_learn;

    @BindView(R.id.categoryRec)
    RecyclerView categoryRec;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Holds whatever avatar value last arrived: a URL (contains "http"), a numeric index string
     * from the profile, or the object text of bus event 5. It is passed unchanged to the edit,
     * settings and learn-data screens, so before the first profile response they receive an empty
     * string.
     */
    private String avatarIndex = "";
    CanRVAdapter categoryAdapter;
    /**
     * Drawable resource of the built-in avatar. setBasicData resets it to ic_avatar_1, and
     * userInfo changes it only when the profile avatar is a non-URL value, so a remote avatar
     * leaves the previous resource in place.
     */
    private int current_r_id;
    /**
     * Stays null until a profile response carries member and profile data; contactUs passes it on
     * as it is.
     */
    private String province_city;
    /**
     * Replaced by every profile response, including ones whose code is not 0, and serialized to
     * JSON when the settings screen opens.
     */
    private InfoBean bean;
    private LearnDataBean learnDataBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected String setTitle() {
        return null;
    }


    /**
     * Registering here is paired with the unregister in onDestroy; without it onMessageEvent would
     * never be called, and without the unregister the bus would keep a reference to the destroyed
     * fragment.
     */
    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
    }

    /**
     * setCategoryRec must run before guide4, because the guide chain ends in guide5, which reads a
     * child view out of the grid this call fills. The course table is requested here once;
     * onMessageEvent requests it again on tag 37.
     */
    @Override
    protected void setData() {
        setBasicData();
        setRightTop();
        setCategoryRec();
        table(StringUtils.getDate());
        guide4();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Sizes the spacer view to the status bar height so the header starts below the status bar
     * area, shows the first built-in avatar until the profile arrives, and hides the report badge
     * unless the stored flag is set. It only ever hides the badge; whether it shows otherwise
     * depends on the layout.
     */
    public void setBasicData() {

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.height = StringUtils.getStatusBarHeight(activity);
        layout_null_bar.setLayoutParams(linearParams);

        current_r_id = R.mipmap.ic_avatar_1;
        avatar.setImageResource(R.mipmap.ic_avatar_1);

        if (!mUserInfo.getIsReportNew()) {
            iv_learn_report_new.setVisibility(View.GONE);
        }
    }

    /**
     * The search button slot is reused as the settings entry: it gets the settings icon here, and
     * its click handler toSet opens the settings screen.
     */
    public void setRightTop() {
        layout_home_right.setVisibility(View.VISIBLE);
        btn_msg.setVisibility(View.VISIBLE);
        btn_msg.setImageResource(R.mipmap.ic_notice_white);
        btn_search.setImageResource(R.mipmap.ic_set);
    }

    /**
     * Lays out a four-column grid and binds each cell to a title and icon. Clicks are registered
     * on the child view R.id.item, so they arrive through onItemChildClick rather than a
     * whole-item callback.
     */
    public void setCategoryRec() {
        RecyclerViewHelp.setGrid(activity, categoryRec, 4, 15, 25);

        categoryAdapter = new CanRVAdapter<HomeCategoryBean>(categoryRec, R.layout.item_categroy_user) {
            @Override
            protected void setView(CanHolderHelper helper, int position, HomeCategoryBean bean) {
                helper.setText(R.id.item_name, bean.getTitle());
                helper.getImageView(R.id.item_img).setImageResource(bean.getPic());
            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                helper.setItemChildClickListener(R.id.item);
            }

        };

        categoryRec.setAdapter(categoryAdapter);

        // Insertion order defines the positions the click switch below relies on (0 wallet through
        // 7 favourites), and guide5 highlights the child at index 1. Inserting or reordering
        // entries changes both what each cell opens and which cell the guide points at.
        List<HomeCategoryBean> list = new ArrayList<>();
        list.add(new HomeCategoryBean("我的钱包", R.mipmap.ic_user_category_0));
        list.add(new HomeCategoryBean("我的课程", R.mipmap.ic_user_category_1));
        list.add(new HomeCategoryBean("我的订单", R.mipmap.ic_user_category_4));
        list.add(new HomeCategoryBean("错题回顾", R.mipmap.ic_user_category_6));
        list.add(new HomeCategoryBean("答题记录", R.mipmap.ic_user_category_5));
        list.add(new HomeCategoryBean("学习历史", R.mipmap.ic_user_category_7));
        list.add(new HomeCategoryBean("下载", R.mipmap.ic_user_category_2));
        list.add(new HomeCategoryBean("收藏", R.mipmap.ic_user_category_3));

        categoryAdapter.setList(list);

        categoryAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                super.onItemChildClick(v, position);

                // Positions 1, 4 and 7 also record an analytics event through MobclickAgent before
                // opening their screen; positions outside 0 to 7 do nothing.
                switch (position) {
                    case 0:
                        //我的钱包
                        MyWalletActivity.activityTo(activity);
                        break;
                    case 1:
                        //我的课程
                        MobclickAgent.onEvent(activity, "homeMyCourseTap");
                        MyCourseActivity.activityTo(activity);
                        break;
                    case 2:
                        //订单
                        MyOrderActivity.activityTo(activity);
                        break;
                    case 3:
                        //错题回顾
                        FailSiteActivity.activityTo(activity);
                        break;
                    case 4:
                        //答题记录
                        MobclickAgent.onEvent(activity, "recordLists");
                        AnswerRecordActivity.activityTo(activity);
                        break;
                    case 5:
                        //学习历史
                        StudyHistoryActivity.activityTo(activity);
                        break;
                    case 6:
                        //下载
                        MyCacheActivity.activityTo(activity);
                        break;
                    case 7:
                        //收藏
                        MobclickAgent.onEvent(activity, "myCollection");
                        MyCollectActivity.activityTo(activity);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @OnClick(R.id.avatar)
    void changeAvatar() {

    }

    @OnClick(R.id.btn_msg)
    void message() {
        MessageActivity.activityTo(activity);
    }


    @OnClick(R.id.btn_search)
    void toSet() {
        // Hands the settings screen the current built-in avatar resource, the raw avatar value and
        // the last profile response as JSON, so that screen works from the same data this fragment
        // shows.
        SettingActivity.activityTo(activity, current_r_id, avatarIndex, MGson.newGson().toJson(bean));
    }

    @OnClick(R.id.txt_name)
    void txt_name() {
        // The name text, the avatar and the edit-info row all open the edit screen with the same
        // avatar resource and value.
        EditInfoActivity.activityTo(activity, current_r_id, avatarIndex);
    }

    @OnClick(R.id.avatar)
    void avatar() {
        EditInfoActivity.activityTo(activity, current_r_id, avatarIndex);
    }

    @OnClick(R.id.li_edit_info)
    void editInfo() {
        EditInfoActivity.activityTo(activity, current_r_id, avatarIndex);
    }

    @OnClick(R.id.li_contact_us)
    void contactUs() {
        // province_city is null until a profile with member and profile data has arrived, so an
        // early tap passes null.
        ContactUsActivity.activityTo(activity, province_city);
    }

    @OnClick(R.id.li_about_us)
    void aboutUs() {
        AboutActivity.activityTo(activity, "http://h5.school.example/about-us/", getTxtString(R.string.about_us));
    }

    @OnClick(R.id.li_comment)
    void commentGood() {
    }

    @OnClick(R.id.li_member_search)
    void memberSearch() {
        MobclickAgent.onEvent(activity, "staffVerification");
        // Opens an in-app web page whose URL comes from Constant, built with the current activity.
        WebActivity.activityTo(activity, Constant.getMemberSearchUrl(activity), "员工查询");
    }

    @OnClick(R.id.layout_point)
    void layoutPoint() {
        MyPointActivity.activityTo(activity);
    }

    /**
     * Clears both the badge and the stored flag, so later calls to setBasicData keep the badge
     * hidden; once the flag is false, further taps only open the report.
     */
    @OnClick(R.id.li_learn_report)
    void learnReport() {
        LearnReportActivity.activityTo(activity);
        if (mUserInfo.getIsReportNew()) {
            iv_learn_report_new.setVisibility(View.GONE);
            mUserInfo.setIsReportNew(false);
        }
    }

    @OnClick(R.id.btn_point)
    void btnPoint() {
        MobclickAgent.onEvent(activity, "myPoints");
        // Points are exchanged in an in-app web page rather than in the native point screen that
        // layoutPoint opens.
        WebActivity.activityTo(activity, Constant.getPointExchangeUrl(activity), "我的积分");
    }

    @OnClick(R.id.li_recommend_wp)
    void recommendWp() {
        // The target is not known locally; config fetches a jump URL from the server and opens it
        // in an external browser.
        config();
    }

    @OnClick(R.id.li_suggestion)
    void suggestion() {
        SuggestionActivity.activityTo(activity);
    }

    @OnClick(R.id.btn_recharge)
    void recharge() {
        RechargeActivity.activityTo(activity);
    }

    @OnClick(R.id.layout_address)
    void address() {
        AddressListActivity.activityTo(activity, 0);
    }

    @OnClick(R.id.layout_express)
    void express() {
        MyExpressActivity.activityTo(activity);
    }

    @OnClick(R.id.layout_sign)
    void sign() {
        SignListActivity.activityTo(activity);
    }

    @OnClick(R.id.tv_data)
    void learn() {
        // The learn-data screen gets the name as currently displayed, so it reflects whatever the
        // last profile response set, or the layout default before any response.
        LearnDataActivity.activityTo(activity, current_r_id, avatarIndex, txt_name.getText().toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because both branches touch views or start requests that update
     * them. Tag 5 takes the event object's text as an image path and loads it with loadImg; tag 37
     * re-requests today's course table. A later userInfo response overwrites avatarIndex with the
     * profile value again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean bean) {

        switch (bean.getTag()) {
            case 5:
                avatarIndex = bean.getObject().toString();
                GlideUtils.loadImg(activity, avatarIndex, avatar);
                break;
            case 37:
                table(StringUtils.getDate());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Both requests run on every resume, so returning from the edit, sign-in or learning
        // screens refreshes the header and the weekly summary.
        super.onResume();
        userInfo();
        getLearnTotal();
    }

    /**
     * Posts an empty parameter map. Only a response with code 0 updates the UI; any other code
     * leaves the views as they were, although bean is still replaced.
     */
    public void userInfo() {
        HashMap<String, String> textParams = new HashMap<String, String>();
        okHttpHelper.requestPost("https://api-app.school.example/v1/mine/profile", textParams, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void response(String response) {
                // The loading indicator is hidden before the code check, so it also goes away when
                // the server reports an error.
                hideLoading();
                bean = MGson.newGson().fromJson(response, InfoBean.class);
                if (bean.getCode() == 0) {

                    if (bean.getData() != null) {
                        if (bean.getData().getMember() != null && bean.getData().getMember().getProfile() != null) {
                            province_city = bean.getData().getMember().getProfile().getProvince_name() + "/" + bean.getData().getMember().getProfile().getCity_name();
                        }
                        // Example: an unread count of 3 shows "3" and makes the badge visible; 0
                        // or a negative count resets the text to "0" and hides it.
                        int mCount = bean.getData().getUnread();
                        if (mCount > 0) {
                            txt_msg_count.setText(String.valueOf(mCount));
                            txt_msg_count.setVisibility(View.VISIBLE);
                        } else {
                            txt_msg_count.setText(String.valueOf(0));
                            txt_msg_count.setVisibility(View.GONE);
                        }

                        if (bean.getData().getMember() != null) {
                            // Only a value of exactly 1 counts as signed in today; any other value
                            // shows the sign-in prompt.
                            if (bean.getData().getMember().getHas_sign_in() == 1) {
                                txt_sign_status.setText("今日已签到");
                            } else {
                                txt_sign_status.setText("签到领积分");
                            }
                        }

                    }
                    // Profile fields are read only when data, member and profile are all present.
                    // The block above reads the profile for province_city under the same check.
                    if (bean.getData() != null && bean.getData().getMember() != null && bean.getData().getMember().getProfile() != null) {

                        String nickname = bean.getData().getMember().getProfile().getNickname();
                        String truename = bean.getData().getMember().getProfile().getTruename();

                        // The stored real name falls back to the nickname when the true name is
                        // empty; setDefaultName picks what the header shows from the same two
                        // values.
                        if (StringUtils.isEmpty(truename)) {
                            mUserInfo.setRealName(nickname);
                        } else {
                            mUserInfo.setRealName(truename);
                        }
                        StringUtils.setDefaultName(txt_name, nickname, truename);

                        // A value containing "http" is loaded as a remote image. Otherwise the
                        // numbers 1 to 6 map to ic_avatar_2 to ic_avatar_7, and null, empty or "0"
                        // map to ic_avatar_1. Example: "3" selects ic_avatar_4. Any other number
                        // keeps the previous current_r_id, and the chosen resource is then set on
                        // the view.
                        avatarIndex = bean.getData().getMember().getProfile().getAvatar();

                        if (avatarIndex != null && !"".equals(avatarIndex) && avatarIndex.contains("http")) {
                            GlideUtils.loadAvatar(activity, avatarIndex, avatar);
                        } else {
                            if (avatarIndex != null && !"".equals(avatarIndex) && !"0".equals(avatarIndex)) {
                                int index = Integer.parseInt(avatarIndex);
                                switch (index) {
                                    case 1:
                                        current_r_id = R.mipmap.ic_avatar_2;
                                        break;
                                    case 2:
                                        current_r_id = R.mipmap.ic_avatar_3;
                                        break;
                                    case 3:
                                        current_r_id = R.mipmap.ic_avatar_4;
                                        break;
                                    case 4:
                                        current_r_id = R.mipmap.ic_avatar_5;
                                        break;
                                    case 5:
                                        current_r_id = R.mipmap.ic_avatar_6;
                                        break;
                                    case 6:
                                        current_r_id = R.mipmap.ic_avatar_7;
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                current_r_id = R.mipmap.ic_avatar_1;
                            }
                            avatar.setImageResource(current_r_id);
                        }


                    }

                }
            }

            @Override
            public void error() {
            }

            @Override
            public void start() {

            }
        });
    }

    /**
     * Sends the current subject id and, on code 0, builds a VIEW intent from the returned
     * app_jump_url and shows a chooser so the user picks the app that opens it. Errors and
     * non-zero codes do nothing.
     */
    public void config() {
        HashMap<String, String> textParams = new HashMap<>();
        textParams.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        okHttpHelper.requestPost("https://api-app.school.example/v1/common/config", textParams, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void response(String response) {
                ConfigBean config = MGson.newGson().fromJson(response, ConfigBean.class);
                if (config.getCode() == 0) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    String url = config.getData().getApp_jump_url();
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(Intent.createChooser(intent, "请选择浏览器"));
                }
            }

            @Override
            public void error() {

            }

            @Override
            public void start() {

            }
        });
    }

    /**
     * Requests the course table for the given date and subject by GET. Only a non-empty list with
     * code 0 can produce a dialog, and targetList picks which entry it shows.
     */
    public void table(String date) {
        HashMap<String, String> textParams = new HashMap<>();
        textParams.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        textParams.put("date", date);
        okHttpHelper.requestGet("https://api-app.school.example/v1/coursetable", textParams, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void response(String response) {
                TableBean bean = MGson.newGson().fromJson(response, TableBean.class);
                if (bean.getCode() == 0) {

                    List<TableBean.DataBean.ListBean> list = bean.getData().getList();
                    if (list != null && list.size() > 0) {
                        TableBean.DataBean.ListBean targetBean = targetList(list);
                        if (targetBean == null || targetBean.getStatus() == 2) {

                        } else {
                            // Confirming dismisses the dialog first and then opens the live course
                            // screen with the entry's id, goods id, the source tag "table", its
                            // status, channel id and vid.
                            DialogHelper.dialogLive(activity, targetBean, dialog -> {
                                dialog.dismiss();
                                CourseLiveActivity.activityTo(activity, targetBean.getId(), targetBean.getGoods_id(), "table", targetBean.getStatus(), targetBean.getChannel_id(), targetBean.getVid());
                            });
                        }
                    }

                }
            }

            @Override
            public void error() {
            }

            @Override
            public void start() {

            }
        });
    }

    /**
     * Linear scan that returns the first entry whose status is not 2, or null when the list is
     * empty or every entry has status 2. Example: statuses [2, 2, 1, 0] return the third entry.
     */
    public TableBean.DataBean.ListBean targetList(List<TableBean.DataBean.ListBean> list) {
        for (TableBean.DataBean.ListBean ob : list) {
            if (ob.getStatus() == 2) {
                continue;
            } else {
                return ob;
            }
        }
        return null;
    }

    /**
     * Sums week_watch over the weekly learning list and week_do_num over the weekly practice list,
     * then writes a one-line summary with both numbers coloured. The lists are iterated directly,
     * so both must be present in a code 0 response.
     */
    private void getLearnTotal() {
        HashMap<String, String> textParams = new HashMap<String, String>();
        okHttpHelper.requestPost("https://api-app.school.example/v1/mine/learn_total", textParams, new OkHttpHelper.OnOkHttpCallBack() {

            @Override
            public void response(String response) {
                learnDataBean = MGson.newGson().fromJson(response, LearnDataBean.class);
                if (learnDataBean.getCode() == 0) {
                    int watchCount = 0;
                    List<LearnDataBean.DataBean.WeekLearn> weekLearnList = learnDataBean.getData().getWeek_learn_list();
                    for (LearnDataBean.DataBean.WeekLearn learnBean : weekLearnList) {
                        watchCount += learnBean.getWeek_watch();
                    }

                    int practiceCount = 0;
                    List<LearnDataBean.DataBean.WeekEva> weekEvaList = learnDataBean.getData().getWeek_eva_list();
                    for (LearnDataBean.DataBean.WeekEva evaBean : weekEvaList) {
                        practiceCount += evaBean.getWeek_do_num();
                    }

                    StringBuffer stringBuffer = new StringBuffer();
                    // The watch total is divided by 60 with integer division, so a total of 119
                    // shows as 1.
                    stringBuffer.append("本周累计看课").append(watchCount / 60).append("分钟，做题").append(practiceCount).append("道");
                    SpannableString spannableString = new SpannableString(stringBuffer);
                    // highlight the minute count and the question count
                    ForegroundColorSpan fSpan = new ForegroundColorSpan(getTxtColor(R.color.main_yellow_deep));
                    // The six-character prefix puts the minute digits at index 6, and the second
                    // span starts after that prefix, the minute digits and the five-character
                    // middle text, hence 11 plus the digit count. Example: a watch total of 750
                    // gives "12", coloured over [6, 8); 30 questions are then coloured over [13,
                    // 15). Changing either literal text shifts these offsets.
                    spannableString.setSpan(fSpan, 6, 6 + String.valueOf(watchCount / 60).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(getTxtColor(R.color.main_yellow_deep)), 11 + String.valueOf(watchCount / 60).length(), 11 + String.valueOf(watchCount / 60).length() + String.valueOf(practiceCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_learn.setText(spannableString);
                }
            }

            @Override
            public void error() {
            }

            @Override
            public void start() {

            }
        });
    }

    /**
     * Does nothing if the view binding has not happened. The page cannot be dismissed by tapping
     * anywhere, and its removal triggers guide5, so the two guides always appear in that order.
     */
    private void guide4() {
        if (li_learn != null) {
            GuidePage guidePage = GuidePage.newInstance()
                    .setLayoutRes(R.layout.dialog_guide_4, R.id.tv_guide_4)
                    .addHighLight(li_learn, HighLight.Shape.ROUND_RECTANGLE, 10, 0, null)
                    .setEverywhereCancelable(false);
            NewbieGuide.with(activity).setLabel("guide4").setOnGuideChangedListener(new OnGuideChangedListener() {

                @Override
                public void onShowed(Controller controller) {

                }

                @Override
                public void onRemoved(Controller controller) {
                    guide5();
                }
            }).addGuidePage(guidePage).show();
        }

    }

    /**
     * getChildAt returns only a child that is currently laid out, so if the grid has no second
     * child yet the guide is skipped. Index 1 is the second entry in the list order set in
     * setCategoryRec.
     */
    private void guide5() {
        View view = categoryRec.getChildAt(1);

        if (view != null) {
            GuidePage guidePage = GuidePage.newInstance()
                    .setLayoutRes(R.layout.dialog_guide_5, R.id.tv_guide_5)
                    .addHighLight(view, HighLight.Shape.ROUND_RECTANGLE, 10, 0, null)
                    .setEverywhereCancelable(false);
            NewbieGuide.with(activity).setLabel("guide5").addGuidePage(guidePage).show();
        }
    }
}
