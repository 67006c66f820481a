/*
 * Shows the user's profile screen and lets the user edit it. Each time the screen resumes,
 * userInfo() posts to the profile endpoint and copies the parsed InfoBean into the text views and
 * into five fields: exam_nums, is_needskill, education, corp_depart and corp_type. Each bottom
 * wheel picker sets one of those fields and calls update(), which posts all five together to the
 * save endpoint and, on success, calls userInfo() again to redraw the screen. Because every save
 * sends all five fields, fields not yet loaded go out as 0 or an empty string. Other rows open
 * separate screens for name, nickname, avatar, password, address and training class, and an
 * EventBus subscription registered in initData swaps the avatar image.
 */
package com.beldevel.eduWp.activity.main.user.info;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.user.info.address.AddressListActivity;
import com.beldevel.eduWp.activity.main.user.set.ContactUsActivity;
import com.beldevel.eduWp.base.BaseActivity;
import com.beldevel.eduWp.bean.BaseBean;
import com.beldevel.eduWp.bean.InfoBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.StringUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;
import com.beldevel.eduWp.common.util.pick.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditInfoActivity extends BaseActivity {


    @BindView(R.id.txt_name)
    TextView txt_name;

    @BindView(R.id.txt_nickname)
    TextView txt_nickname;

    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.txt_exam_city)
    TextView txt_exam_city;
    @BindView(R.id.txt_address_status)
    TextView txt_address_status;
    @BindView(R.id.txt_num_exam)
    TextView txt_num_exam;
    @BindView(R.id.txt_old_grade)
    TextView txt_old_grade;
    @BindView(R.id.layout_old_grade)
    LinearLayout layout_old_grade;
    @BindView(R.id.txt_old_class)
    TextView txt_old_class;
    @BindView(R.id.txt_education_background)
    TextView txt_education_background;
    @BindView(R.id.txt_department_work)
    TextView txt_department_work;

    @BindView(R.id.txt_unit_work)
    TextView txt_unit_work;

    /**
     * Option lists for the wheel pickers, built in setData; each picker callback maps the chosen
     * index back into its list.
     */
    private ArrayList<String> numExams;
    private ArrayList<String> isSkills;
    private ArrayList<String> educations;
    private ArrayList<String> corpDeparts;
    private ArrayList<String> corpTypes;

    @BindView(R.id.txt_is_skill)
    TextView txt_is_skill;
    @BindView(R.id.layout_is_skill)
    LinearLayout layout_is_skill;

    /**
     * Read from the "RId" extra and handed on unchanged to AvatarActivity.
     */
    private int current_r_id;
    /**
     * Null until the first profile response arrives; changePwd passes it as it stands.
     */
    private String phone;
    /**
     * One-based attempt count: picker index 0 gives 1 and index 3 gives 4, the "more than three"
     * entry.
     */
    private int exam_nums;
    /**
     * Holds the picker index directly, so 0 and 1 follow the order of isSkills.
     */
    private int is_needskill;
    private String education;
    private String corp_depart;
    private String corp_type;

    /**
     * avatarIndex is either an image URL or some other string; rId is the fallback drawable
     * resource id that setData uses when avatarIndex has no "http".
     */
    public static void activityTo(Activity activity, int rId, String avatarIndex) {
        Intent intent = new Intent(activity, EditInfoActivity.class);
        intent.putExtra("RId", rId);
        intent.putExtra("avatarIndex", avatarIndex);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acty_edit_info;
    }

    @Override
    protected boolean isShowBackBtn() {
        return true;
    }

    @Override
    protected String setTitle() {
        return getTxtString(R.string.user_info);
    }

    @Override
    protected void initData() {
        // Paired with unregister in onDestroy; without this, onMessageEvent never receives avatar
        // events.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void setData() {
        current_r_id = getIntent().getIntExtra("RId", 0);
        String avatarIndex = getIntent().getStringExtra("avatarIndex");
        // A string containing "http" loads through Glide; otherwise the RId extra is treated as a
        // drawable id, and 0 leaves the layout's default image.
        if (avatarIndex != null && !"".equals(avatarIndex) && avatarIndex.contains("http")) {
            GlideUtils.loadAvatar(activity, avatarIndex, avatar);
        } else {
            int rid = getIntent().getIntExtra("RId", 0);
            if (rid != 0) {
                avatar.setImageResource(rid);
            }
        }

        // The lists must exist before any picker opens, since the picker callbacks index into
        // them.
        initNumExam();
        initIsSkill();
        initEducation();
        initCorpDepart();
        initCorpType();
    }

    private void initNumExam() {
        numExams = new ArrayList<>();
        // Order matters: update() stores the position plus one, not the text.
        for (String s : "第1次参加,第2次参加,第3次参加,3次以上".split(",")) {
            numExams.add(s);
        }
    }

    private void initIsSkill() {
        isSkills = new ArrayList<>();
        // Position 0 means no and position 1 means yes, matching the values setNeedSkill turns
        // back into text.
        for (String s : "否,是".split(",")) {
            isSkills.add(s);
        }
    }

    private void initEducation() {
        educations = new ArrayList<>();
        // Unlike the exam count, the chosen text itself is saved, so renaming an entry changes
        // what the server receives.
        for (String s : "中专,大专,本科,硕士,博士".split(",")) {
            educations.add(s);
        }
    }

    private void initCorpDepart() {
        corpDeparts = new ArrayList<>();
        // Saved as text via corp_depart; shown in txt_unit_work.
        for (String s : "个体卫生所,村卫生室,乡镇卫生院,县级医院,市级医院".split(",")) {
            corpDeparts.add(s);
        }
    }

    private void initCorpType() {
        corpTypes = new ArrayList<>();
        // Saved as text via corp_type; shown in txt_department_work.
        for (String s : "内科,外科,儿科,妇科,眼科,风湿免疫科,耳鼻喉科,呼吸科,检验科,骨科,神经科,精神科,泌尿科,内分泌科,皮肤科,乳腺科,肾病科,疼痛科,消化科,肛肠科,心外科,胸外科,肿瘤科,急救科,重症医学科,麻醉科,整形外科,放射科,康复医学科,老年医学科,全科门诊,规培,行政科室,公共卫生科,卫生室,乡村医生,综合门诊,病理科,病案科,中医科,口腔科,心理科,其他".split(",")) {
            corpTypes.add(s);
        }
    }

    @OnClick(R.id.txt_set_password)
    void setPwd() {
        SetPwdActivity.activityTo(activity);
    }

    @OnClick(R.id.txt_contact_us_change_pwd)
    void changePwd() {
        // phone is still null if this is tapped before the first profile response.
        ChangePwdActivity.activityTo(activity, phone, "modify");
    }

    @OnClick(R.id.layout_exam_city)
    void examCity() {
        DialogHelper.contactTeacher(activity, "修改报考省市", "请联系负责您报考地区的老师", "联系老师", "取消", R.mipmap.ic_contact_teacher_top, new DialogHelper.SingleClick() {
            @Override
            public void click(Dialog dialog) {
                dialog.dismiss();
                // Passes the displayed "province/city" text built in userInfo.
                ContactUsActivity.activityTo(activity, txt_exam_city.getText().toString());
            }
        });
    }

    @OnClick(R.id.btn_address)
    void btnAddress() {
        AddressListActivity.activityTo(activity, 0);
    }

    @OnClick(R.id.layout_name)
    void editName() {
        String temp = txt_name.getText().toString();

        // The integer tells the shared editor which field it edits: 1 here, 2 for the nickname and
        // 3 for the previous score.
        EditNameActivity.activityTo(activity, 1, temp);
    }

    @OnClick(R.id.layout_nick_name)
    void editNickname() {
        String temp = txt_nickname.getText().toString();
        EditNameActivity.activityTo(activity, 2, temp);
    }

    @OnClick(R.id.txt_change_avatar)
    void changeAvatar() {

        // Uses the avatarIndex from the launch intent, not any avatar received later through
        // EventBus.
        AvatarActivity.activityTo(activity, current_r_id, getIntent().getStringExtra("avatarIndex"));
    }

    /**
     * One handler for seven rows. Five of them open pickers whose callbacks set one field and save
     * at once. Two rows open other screens instead.
     */
    @OnClick({R.id.layout_old_class, R.id.layout_education, R.id.layout_old_grade, R.id.layout_unit_work, R.id.layout_department_work, R.id.layout_num_exam, R.id.layout_is_skill})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.layout_old_class:
                SelectTrainActivity.activityTo(activity);
                break;
            case R.id.layout_old_grade:
                EditNameActivity.activityTo(activity, 3, txt_old_grade.getText().toString());
                break;
            case R.id.layout_unit_work:
                // The picker gets the list and a callback with the chosen index; the field is set
                // before update() so the new value is part of the posted map.
                Util.alertBottomWheelOption(activity, R.style.Dialog_Bottom_Up, corpDeparts, 0, (view1, index) -> {
                    corp_depart = corpDeparts.get(index);
                    update();
                });
                break;
            case R.id.layout_department_work:
                Util.alertBottomWheelOption(activity, R.style.Dialog_Bottom_Up, corpTypes, 0, (view1, index) -> {
                    corp_type = corpTypes.get(index);
                    update();
                });
                break;
            case R.id.layout_education:
                Util.alertBottomWheelOption(activity, R.style.Dialog_Bottom_Up, educations, 0, (view1, index) -> {
                    education = educations.get(index);
                    update();
                });
                break;
            case R.id.layout_num_exam:
                Util.alertBottomWheelOption(activity, R.style.Dialog_Bottom_Up, numExams, 0, (view1, index) -> {
                    // Example: index 2 gives exam_nums 3, which shows the previous score row;
                    // index 0 gives 1 and hides it.
                    exam_nums = index + 1;
                    // txt_num_exam is not set here; it changes only after a successful save, when
                    // userInfo runs setNumExam.
                    layout_old_grade.setVisibility(exam_nums > 1 ? View.VISIBLE : View.GONE);
                    update();
                });
                break;
            case R.id.layout_is_skill:
                Util.alertBottomWheelOption(activity, R.style.Dialog_Bottom_Up, isSkills, 0, (view1, index) -> {
                    is_needskill = index;
                    update();
                });
                break;
        }
    }

    int province = 0;
    int city = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean eventBusBean) {
        // Only tag 5 is handled; the object's toString() goes to Glide as the image source.
        if (eventBusBean.getTag() == 5) {
            GlideUtils.loadImg(activity, eventBusBean.getObject().toString(), avatar);
        }
    }

    String provinceName = "";
    String cityName = "";


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume brings in changes made in the child edit screens when the user
        // returns.
        userInfo();
    }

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
            public void response(String result) {
                hideLoading();
                InfoBean bean = MGson.newGson().fromJson(result, InfoBean.class);
                // Code 0 means success; other codes are ignored here and the views keep their
                // current text.
                if (bean.getCode() == 0) {
                    InfoBean.ChildBean.MemberBean memberBean = bean.getData() == null ? null : bean.getData().getMember();
                    InfoBean.ChildBean.MemberBean.ProfileBean profileBean = memberBean == null ? null : memberBean.getProfile();
                    // If data, member or profile is missing, nothing is updated.
                    if (bean.getData() == null || memberBean == null || profileBean == null) {

                    } else {
                        phone = memberBean.getPhone();
                        txt_name.setText(profileBean.getTruename());
                        if (profileBean.getNickname() != null) {
                            txt_nickname.setText(profileBean.getNickname());
                        }
                        txt_exam_city.setText(profileBean.getProvince_name() + "/" + profileBean.getCity_name());
                        // has_address 0 shows the "add" prompt; any other value shows "view".
                        if (memberBean.getHas_address() == 0) {
                            txt_address_status.setText("去添加");
                        } else {
                            txt_address_status.setText("查看");
                        }
                        exam_nums = profileBean.getExam_nums();
                        setNumExam();
                        // This only shows the row; hiding it when the count drops happens in the
                        // exam-count picker callback.
                        if (exam_nums > 1) {
                            layout_old_grade.setVisibility(View.VISIBLE);
                        }
                        if (!StringUtils.isEmpty(profileBean.getLast_score())) {

                            txt_old_grade.setText(profileBean.getLast_score());
                        }

                        is_needskill = profileBean.getIs_needskill();
                        setNeedSkill();
                        if (!StringUtils.isEmpty(profileBean.getTrain_name())) {
                            txt_old_class.setText(profileBean.getTrain_name());
                        }
                        // Stored even when empty, so a later update() sends an empty string for it
                        // rather than an old value.
                        education = profileBean.getEducation();
                        if (!StringUtils.isEmpty(education)) {

                            txt_education_background.setText(education);
                        }
                        corp_type = profileBean.getCorp_type();
                        if (!StringUtils.isEmpty(corp_type)) {

                            txt_department_work.setText(corp_type);
                        }
                        corp_depart = profileBean.getCorp_depart();
                        if (!StringUtils.isEmpty(corp_depart)) {

                            txt_unit_work.setText(corp_depart);
                        }
                    }

                }
            }
        });

    }

    // exam_nums 4 stands for "more than three times"
    private void setNumExam() {
        // Values outside 1 through 4, such as 0 from a fresh profile, leave the text as it was.
        if (exam_nums == 1 || exam_nums == 2 || exam_nums == 3) {
            txt_num_exam.setText("第" + exam_nums + "次参加");
        } else if (exam_nums == 4) {
            txt_num_exam.setText("3次以上");
        }

    }

    private String appwx_openid;

    private void setNeedSkill() {
        // mUserInfo comes from BaseActivity; subject ids 2 through 10 inclusive show the row, and
        // any other id hides it.
        if (mUserInfo.getSubjectId() >= 2 && mUserInfo.getSubjectId() <= 10) {
            layout_is_skill.setVisibility(View.VISIBLE);
            // Values other than 0 or 1 leave the label unchanged.
            if (is_needskill == 0) {
                txt_is_skill.setText("否");
            } else if (is_needskill == 1) {
                txt_is_skill.setText("是");
            }
        } else {
            layout_is_skill.setVisibility(View.GONE);

        }

    }

    /**
     * Posts all five editable fields at once, with null or empty strings sent as "", so one picker
     * change also resends the other four.
     */
    private void update() {
        HashMap<String, String> map = new HashMap<>();
        map.put("exam_nums", String.valueOf(exam_nums));
        map.put("is_needskill", String.valueOf(is_needskill));
        map.put("education", StringUtils.isEmpty(education) ? "" : education);
        map.put("corp_depart", StringUtils.isEmpty(corp_depart) ? "" : corp_depart);
        map.put("corp_type", !StringUtils.isEmpty(corp_type) ? corp_type : "");
        okHttpHelper.requestPost("https://api-app.example/v1/mine/profile/save", map, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {
                showLoading("更新中", false);
            }

            @Override
            public void error() {
                hideLoading();
            }

            @Override
            public void response(String result) {
                // Hides the dialog without delay because a success path starts a new profile
                // request right away.
                hideLoadingNoDelay();
                BaseBean bean = MGson.newGson().fromJson(result, BaseBean.class);
                if (bean.getCode() == 0) {
                    // On success, refetching makes the labels show what the server saved. On
                    // failure, the error message comes from CodeUtil, but the field keeps the
                    // picked value while its label keeps the old text.
                    userInfo();
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }
}
