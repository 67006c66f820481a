/*
 * Connects the report screen's views to its fields. The constructor looks up the flow layout, the
 * description field and the submit button in the given root view, which defaults to the window's
 * decor view. It sends debounced button clicks to btn_submit. unbind clears these references and
 * the listener, and a second call throws.
 */
package com.beldevel.eduWp.activity.main.community.item.report;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.FlowLayout;

public class CommunityReportActivity_ViewBinding implements Unbinder {
  private CommunityReportActivity target;

  /**
   * The submit button is kept so that unbind can detach its click listener.
   */
  private View viewBtnSubmit;

  public CommunityReportActivity_ViewBinding(CommunityReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityReportActivity_ViewBinding(final CommunityReportActivity target, View source) {
    this.target = target;

    View view;
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", FlowLayout.class);
    target.edit_detail = Utils.findRequiredViewAsType(source, R.id.edit_detail, "field 'edit_detail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'btn_submit'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_submit();
      }
    });
  }

  @Override
  public void unbind() {
    CommunityReportActivity target = this.target;
    // Nulling target below makes this check reject any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowLayout = null;
    target.edit_detail = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
