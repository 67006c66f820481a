/*
 * Binds ExamFragment's view fields and click handlers to its inflated layout and removes them
 * again. The constructor finds each view and assigns it to the fragment field when one exists. For
 * each of the fourteen clickable views it keeps the view in a private field and installs a
 * DebouncingOnClickListener that calls the matching fragment method. unbind nulls the fragment's
 * fields, then detaches every listener and drops the kept views, so the views no longer reference
 * the fragment.
 */
package com.beldevel.eduWp.activity.main.exam;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.beldevel.eduWp.R;

public class ExamFragment_ViewBinding implements Unbinder {
  private ExamFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its listener. For ten of them, from
   * readyStudyButtonView onward, the fragment has no field, so this is the only reference the
   * binding holds.
   */
  private View searchButtonView;

  private View titleView;

  private View simulatorButtonView;

  private View chapterDayButtonView;

  private View readyStudyButtonView;

  private View wrongPractiseButtonView;

  private View chapterPractiseButtonView;

  private View topicPractiseButtonView;

  private View examTestButtonView;

  private View questionCollectButtonView;

  private View rankButtonView;

  private View chapterDiyButtonView;

  private View chapterRandomButtonView;

  private View studyDateButtonView;

  /**
   * target is final because the anonymous listeners below capture it directly instead of reading
   * this.target.
   */
  public ExamFragment_ViewBinding(final ExamFragment target, View source) {
    this.target = target;

    target.layout_home_right = Utils.findRequiredViewAsType(source, R.id.layout_home_right, "field 'layout_home_right'", LinearLayout.class);
    View view;
    // The view is looked up once and then cast, so the fragment field and the listener refer to
    // the same object. The description names both field and method so an error message identifies
    // either use.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'btn_search'");
    target.btn_search = Utils.castView(view, R.id.btn_search, "field 'btn_search'", ImageButton.class);
    searchButtonView = view;
    // The debouncing listener drops a click that comes too soon after another, so a quick double
    // tap calls btn_search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_search();
      }
    });
    // btn_msg gets a field but no listener, so unbind only nulls it.
    target.btn_msg = Utils.findRequiredViewAsType(source, R.id.btn_msg, "field 'btn_msg'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'tv_title'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_title();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // layout_null_bar is bound as a plain View with no cast, so any view type at that id is
    // accepted.
    target.layout_null_bar = Utils.findRequiredView(source, R.id.layout_null_bar, "field 'layout_null_bar'");
    target.txt_person = Utils.findRequiredViewAsType(source, R.id.txt_person, "field 'txt_person'", TextView.class);
    target.txt_practise_day = Utils.findRequiredViewAsType(source, R.id.txt_practise_day, "field 'txt_practise_day'", TextView.class);
    target.txt_practise_count = Utils.findRequiredViewAsType(source, R.id.txt_practise_count, "field 'txt_practise_count'", TextView.class);
    target.txt_right_rate = Utils.findRequiredViewAsType(source, R.id.txt_right_rate, "field 'txt_right_rate'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layout_data_bottom = Utils.findRequiredViewAsType(source, R.id.layout_data_bottom, "field 'layout_data_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_exam_simulator_test, "field 'btn_exam_simulator_test' and method 'simulatorTest'");
    target.btn_exam_simulator_test = Utils.castView(view, R.id.btn_exam_simulator_test, "field 'btn_exam_simulator_test'", ImageView.class);
    simulatorButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.simulatorTest();
      }
    });
    target.layout_chapter = Utils.findRequiredViewAsType(source, R.id.layout_chapter, "field 'layout_chapter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_chapter_day, "field 'btn_chapter_day' and method 'chapterDay'");
    target.btn_chapter_day = Utils.castView(view, R.id.btn_chapter_day, "field 'btn_chapter_day'", LinearLayout.class);
    chapterDayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chapterDay();
      }
    });
    // Only a method is bound here. The description string mentions just the method, and the view
    // reaches nothing but the private field.
    view = Utils.findRequiredView(source, R.id.btn_ready_study, "method 'readyStudy'");
    readyStudyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readyStudy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exam_wrong_practise, "method 'wrongPractise'");
    wrongPractiseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wrongPractise();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exam_chapter_practise, "method 'chapterPractise'");
    chapterPractiseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chapterPractise();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exam_true_topic_practise, "method 'topicPractise'");
    topicPractiseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topicPractise();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exam_test, "method 'examTest'");
    examTestButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.examTest();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_question_collect, "method 'questionCollect'");
    questionCollectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.questionCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rank, "method 'rank'");
    rankButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rank();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chapter_diy, "method 'chapterDiy'");
    chapterDiyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chapterDiy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chapter_random, "method 'chapterRandom'");
    chapterRandomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chapterRandom();
      }
    });
    // The handler method has the same name as the id, btn_study_date.
    view = Utils.findRequiredView(source, R.id.btn_study_date, "method 'btn_study_date'");
    studyDateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_study_date();
      }
    });
  }

  @Override
  public void unbind() {
    ExamFragment target = this.target;
    // The same single-use guard as in other bindings: a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen fragment fields set in the constructor are nulled here, including btn_msg and
    // the other fields without listeners.
    target.layout_home_right = null;
    target.btn_search = null;
    target.btn_msg = null;
    target.tv_title = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.layout_null_bar = null;
    target.txt_person = null;
    target.txt_practise_day = null;
    target.txt_practise_count = null;
    target.txt_right_rate = null;
    target.mRecyclerView = null;
    target.layout_data_bottom = null;
    target.btn_exam_simulator_test = null;
    target.layout_chapter = null;
    target.btn_chapter_day = null;

    // Removing each listener before dropping the view stops a click that arrives after unbind from
    // calling into the fragment.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    simulatorButtonView.setOnClickListener(null);
    simulatorButtonView = null;
    chapterDayButtonView.setOnClickListener(null);
    chapterDayButtonView = null;
    readyStudyButtonView.setOnClickListener(null);
    readyStudyButtonView = null;
    wrongPractiseButtonView.setOnClickListener(null);
    wrongPractiseButtonView = null;
    chapterPractiseButtonView.setOnClickListener(null);
    chapterPractiseButtonView = null;
    topicPractiseButtonView.setOnClickListener(null);
    topicPractiseButtonView = null;
    examTestButtonView.setOnClickListener(null);
    examTestButtonView = null;
    questionCollectButtonView.setOnClickListener(null);
    questionCollectButtonView = null;
    rankButtonView.setOnClickListener(null);
    rankButtonView = null;
    chapterDiyButtonView.setOnClickListener(null);
    chapterDiyButtonView = null;
    chapterRandomButtonView.setOnClickListener(null);
    chapterRandomButtonView = null;
    // The last kept view is released the same way, so after unbind the binding holds no views and
    // no target.
    studyDateButtonView.setOnClickListener(null);
    studyDateButtonView = null;
  }
}
