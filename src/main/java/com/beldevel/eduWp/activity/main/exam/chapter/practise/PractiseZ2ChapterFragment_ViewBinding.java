/*
 * Binds the views of a practice-question fragment's layout to that fragment's fields and routes
 * clicks on two of them to the fragment's onclick method. The constructor looks up each view by
 * resource id inside the given root view, casts it, and stores it on the target. It also keeps the
 * two clickable views so that unbind can detach their listeners. The constructor runs first and
 * unbind clears everything afterwards; unbind may run only once per instance.
 */
package com.beldevel.eduWp.activity.main.exam.chapter.practise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class PractiseZ2ChapterFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null and checks for null to
     * detect a second call.
     */
    private PractiseZ2ChapterFragment target;

    /**
     * Kept only so unbind can remove the click listeners it attaches.
     */
    private View tvShowAnalysisView;
    private View ivEditView;

    public PractiseZ2ChapterFragment_ViewBinding(final PractiseZ2ChapterFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class, so the inflated layout must contain every id bound here.
        target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
        target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
        target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
        target.tv_true_num = Utils.findRequiredViewAsType(source, R.id.tv_true_num, "field 'tv_true_num'", TextView.class);
        target.tv_id_num = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'tv_id_num'", TextView.class);
        target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
        target.audioRecyclerView = Utils.findRequiredViewAsType(source, R.id.audioRecyclerView, "field 'audioRecyclerView'", RecyclerView.class);


        // The raw view is fetched separately because it serves as the typed field, as the stored
        // view for unbind, and as the listener owner. The message string names both the field and
        // the method for the error text.
        View view = Utils.findRequiredView(source, R.id.tv_show_analysis, "field 'tv_show_analysis' and method 'onclick'");
        target.tv_show_analysis = Utils.castView(view, R.id.tv_show_analysis, "field 'tv_show_analysis'", TextView.class);
        this.tvShowAnalysisView = view;
        // The debouncing listener filters out rapid repeated clicks before doClick forwards the
        // view to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });

        target.layout_analysis = Utils.findRequiredViewAsType(source, R.id.layout_analysis, "field 'layout_analysis'", LinearLayout.class);
        target.li_analysis_total = Utils.findRequiredViewAsType(source, R.id.li_analysis_total, "field 'li_analysis_total'", LinearLayout.class);
        target.txt_answer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txt_answer'", TextView.class);
        target.pic_layout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'pic_layout'", LinearLayout.class);


        // Uses the same pattern as tv_show_analysis; both views share one onclick handler, which
        // receives the clicked view.
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'iv_edit' and method 'onclick'");
        target.iv_edit = Utils.castView(view, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
        this.ivEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });


        // The field names here differ from the ids, for example videoLayout is bound to
        // layout_video.
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'videoLayout'", LinearLayout.class);
        target.liVideo = Utils.findRequiredViewAsType(source, R.id.li_video, "field 'liVideo'", LinearLayout.class);
        target.audioLayout = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'audioLayout'", LinearLayout.class);
        target.liAudio = Utils.findRequiredViewAsType(source, R.id.li_audio, "field 'liAudio'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        PractiseZ2ChapterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so any later unbind call fails the null check.
        this.target = null;


        target.txt_title_type_img = null;
        target.txt_practise_title_1 = null;
        target.txt_practise_title_2 = null;
        target.tv_true_num = null;
        target.tv_id_num = null;
        target.img_pic = null;
        target.audioRecyclerView = null;
        target.tv_show_analysis = null;
        target.layout_analysis = null;
        target.li_analysis_total = null;
        target.txt_answer = null;
        target.pic_layout = null;
        target.iv_edit = null;

        target.videoLayout = null;
        target.liVideo = null;
        target.audioLayout = null;
        target.liAudio = null;

        // Removing the anonymous listeners drops their captured reference to the fragment.
        tvShowAnalysisView.setOnClickListener(null);
        tvShowAnalysisView = null;
        ivEditView.setOnClickListener(null);
        ivEditView = null;
    }
}
