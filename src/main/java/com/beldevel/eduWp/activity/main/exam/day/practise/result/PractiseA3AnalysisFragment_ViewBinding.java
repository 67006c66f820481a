/*
 * ButterKnife binding for PractiseA3AnalysisFragment: the constructor fills seven of the
 * fragment's view fields from an inflated view, and unbind clears them. The instance holds the
 * fragment until unbind, which may run only once.
 */
package com.beldevel.eduWp.activity.main.exam.day.practise.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;

public class PractiseA3AnalysisFragment_ViewBinding implements Unbinder {
    private PractiseA3AnalysisFragment target;

    /**
     * Finds each view in source by id and assigns it to the fragment's field.
     * findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view has
     * another type.
     */
    public PractiseA3AnalysisFragment_ViewBinding(PractiseA3AnalysisFragment target, View source) {
        this.target = target;

        target.txt_title_type_img = Utils.findRequiredViewAsType(source, R.id.txt_title_type_img, "field 'txt_title_type_img'", TextView.class);
        target.txt_practise_title_1 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_1, "field 'txt_practise_title_1'", TextView.class);
        target.txt_practise_title_2 = Utils.findRequiredViewAsType(source, R.id.txt_practise_title_2, "field 'txt_practise_title_2'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.img_pic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
        target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
        target.btn_drag = Utils.findRequiredViewAsType(source, R.id.btn_drag, "field 'btn_drag'", ImageView.class);
    }

    @Override
    public void unbind() {
        PractiseA3AnalysisFragment target = this.target;
        // A second call throws because target was cleared on the first. The fields are then nulled
        // so the fragment drops its view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_title_type_img = null;
        target.txt_practise_title_1 = null;
        target.txt_practise_title_2 = null;
        target.mRecyclerView = null;
        target.img_pic = null;
        target.layout_top = null;
        target.btn_drag = null;
    }
}
