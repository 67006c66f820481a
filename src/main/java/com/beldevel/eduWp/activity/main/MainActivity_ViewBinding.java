/*
 * Links a MainActivity to its views. It looks up the rg_main RadioGroup into the activity's rgMain
 * field and sends clicks from five radio buttons (home, course, community, exam, user) to the
 * activity's single onClick(View), passing the clicked view. Each button is kept in a field only
 * so that unbind can remove its listener. unbind may run once, and afterwards the activity's
 * rgMain is null.
 */
package com.beldevel.eduWp.activity.main;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View rbHomeView;
  private View rbCourseView;
  private View rbCommunityView;
  private View rbExamView;
  private View rbUserView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so the ids are found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a RadioGroup, and
    // names the field in its message.
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_home, "method 'onClick'");
    rbHomeView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has finished
    // dispatching, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_course, "method 'onClick'");
    rbCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_community, "method 'onClick'");
    rbCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_exam, "method 'onClick'");
    rbExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_user, "method 'onClick'");
    rbUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call to unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgMain = null;

    rbHomeView.setOnClickListener(null);
    rbHomeView = null;
    rbCourseView.setOnClickListener(null);
    rbCourseView = null;
    rbCommunityView.setOnClickListener(null);
    rbCommunityView = null;
    rbExamView.setOnClickListener(null);
    rbExamView = null;
    rbUserView.setOnClickListener(null);
    rbUserView = null;
  }
}
