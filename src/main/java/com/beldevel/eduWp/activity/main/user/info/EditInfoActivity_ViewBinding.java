/*
 * Connects EditInfoActivity to its layout. The constructor looks up each required view under a
 * root view and stores the text views, the avatar and two linear layouts in the activity's fields.
 * It also attaches debounced click listeners that forward to the activity's handlers. Views that
 * only carry a listener are kept in this object's own fields so that unbind can later detach them.
 * unbind may run only once after construction, and a second call throws.
 */
package com.beldevel.eduWp.activity.main.user.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.CircleImageView;

public class EditInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private EditInfoActivity target;

  /**
   * Each of these fields keeps a clicked view only so that unbind can remove its listener and drop
   * the reference.
   */
  private View layoutOldGradeView;

  private View layoutIsSkillView;

  private View btnSetPwdView;

  private View btnChangePwdView;

  private View btnExamCityView;

  private View btnAddressView;

  private View layoutNameView;

  private View layoutNicknameView;

  private View layoutAvatarView;

  private View layoutNumExamView;

  private View layoutOldClassView;

  private View layoutEducationView;

  private View layoutDepartmentWorkView;

  private View layoutUnitWorkView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class. The quoted text names the field or method in that error.
    target.txt_exam_city = Utils.findRequiredViewAsType(source, R.id.txt_exam_city, "field 'txt_exam_city'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_nickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txt_nickname'", TextView.class);
    target.txt_address_status = Utils.findRequiredViewAsType(source, R.id.txt_address_status, "field 'txt_address_status'", TextView.class);
    target.txt_num_exam = Utils.findRequiredViewAsType(source, R.id.txt_num_exam, "field 'txt_num_exam'", TextView.class);
    // Reused holder for views that get a listener. Each one is copied to its own field before the
    // next lookup overwrites it.
    View view;
    // This layout both fills an activity field and gets a click handler, so it is found untyped
    // first, then cast separately, then given the listener.
    view = Utils.findRequiredView(source, R.id.layout_old_grade, "field 'layout_old_grade' and method 'onclick'");
    target.layout_old_grade = Utils.castView(view, R.id.layout_old_grade, "field 'layout_old_grade'", LinearLayout.class);
    layoutOldGradeView = view;
    // The debouncing listener drops a further click that arrives while one is being handled, so a
    // fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The shared onclick receives the clicked view. The activity must tell apart, by that
        // view, the seven layouts that route here.
        target.onclick(p0);
      }
    });
    target.txt_old_grade = Utils.findRequiredViewAsType(source, R.id.txt_old_grade, "field 'txt_old_grade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_is_skill, "field 'layout_is_skill' and method 'onclick'");
    target.layout_is_skill = Utils.castView(view, R.id.layout_is_skill, "field 'layout_is_skill'", LinearLayout.class);
    layoutIsSkillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.txt_is_skill = Utils.findRequiredViewAsType(source, R.id.txt_is_skill, "field 'txt_is_skill'", TextView.class);
    target.txt_old_class = Utils.findRequiredViewAsType(source, R.id.txt_old_class, "field 'txt_old_class'", TextView.class);
    target.txt_education_background = Utils.findRequiredViewAsType(source, R.id.txt_education_background, "field 'txt_education_background'", TextView.class);
    target.txt_department_work = Utils.findRequiredViewAsType(source, R.id.txt_department_work, "field 'txt_department_work'", TextView.class);
    target.txt_unit_work = Utils.findRequiredViewAsType(source, R.id.txt_unit_work, "field 'txt_unit_work'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    // The next seven views get only a listener that calls a no-argument method, and none of them
    // is stored in an activity field.
    view = Utils.findRequiredView(source, R.id.btn_set_pwd, "method 'setPwd'");
    btnSetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_pwd, "method 'changePwd'");
    btnChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exam_city, "method 'examCity'");
    btnExamCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.examCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_address, "method 'btnAddress'");
    btnAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_name, "method 'editName'");
    layoutNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editName();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nickname, "method 'editNickname'");
    layoutNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_avatar, "method 'changeAvatar'");
    layoutAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAvatar();
      }
    });
    // The remaining five rows also have no activity field, but they route to the shared onclick
    // with the clicked view.
    view = Utils.findRequiredView(source, R.id.layout_num_exam, "method 'onclick'");
    layoutNumExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_old_class, "method 'onclick'");
    layoutOldClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_education, "method 'onclick'");
    layoutEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_department_work, "method 'onclick'");
    layoutDepartmentWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_unit_work, "method 'onclick'");
    layoutUnitWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditInfoActivity target = this.target;
    // Reading target into a local and clearing the field first makes a second unbind throw instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the views of the old layout.
    target.txt_exam_city = null;
    target.txt_name = null;
    target.txt_nickname = null;
    target.txt_address_status = null;
    target.txt_num_exam = null;
    target.layout_old_grade = null;
    target.txt_old_grade = null;
    target.layout_is_skill = null;
    target.txt_is_skill = null;
    target.txt_old_class = null;
    target.txt_education_background = null;
    target.txt_department_work = null;
    target.txt_unit_work = null;
    target.avatar = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity and would otherwise keep it reachable from the views.
    layoutOldGradeView.setOnClickListener(null);
    layoutOldGradeView = null;
    layoutIsSkillView.setOnClickListener(null);
    layoutIsSkillView = null;
    btnSetPwdView.setOnClickListener(null);
    btnSetPwdView = null;
    btnChangePwdView.setOnClickListener(null);
    btnChangePwdView = null;
    btnExamCityView.setOnClickListener(null);
    btnExamCityView = null;
    btnAddressView.setOnClickListener(null);
    btnAddressView = null;
    layoutNameView.setOnClickListener(null);
    layoutNameView = null;
    layoutNicknameView.setOnClickListener(null);
    layoutNicknameView = null;
    layoutAvatarView.setOnClickListener(null);
    layoutAvatarView = null;
    layoutNumExamView.setOnClickListener(null);
    layoutNumExamView = null;
    layoutOldClassView.setOnClickListener(null);
    layoutOldClassView = null;
    layoutEducationView.setOnClickListener(null);
    layoutEducationView = null;
    layoutDepartmentWorkView.setOnClickListener(null);
    layoutDepartmentWorkView = null;
    layoutUnitWorkView.setOnClickListener(null);
    layoutUnitWorkView = null;
  }
}
