/*
 * Binds the activity's six annotated views from its layout and clears them again. The one-argument
 * constructor uses the activity window's decor view as the search root. The two-argument
 * constructor looks up each id and casts it to the field's type. unbind sets the target and every
 * bound field to null, and it may run only once per instance.
 */
package com.beldevel.eduWp.activity.main.home.detail.report;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.common.ui.widget.chart.MyRadarChart;

public class ChapterAnalysisActivity_ViewBinding implements Unbinder {
    private ChapterAnalysisActivity target;

    public ChapterAnalysisActivity_ViewBinding(ChapterAnalysisActivity target) {
        // The decor view is the root of the whole window, so ids anywhere in the content layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ChapterAnalysisActivity_ViewBinding(ChapterAnalysisActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageButton.class);
        target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
        target.chapterCompleteChart = Utils.findRequiredViewAsType(source, R.id.chapter_complete, "field 'chapterCompleteChart'", MyRadarChart.class);
        target.chapterAvgAccuracyChart = Utils.findRequiredViewAsType(source, R.id.chapter_avg_accuracy, "field 'chapterAvgAccuracyChart'", MyRadarChart.class);
        target.chapterPaperChart = Utils.findRequiredViewAsType(source, R.id.chapter_paper, "field 'chapterPaperChart'", MyRadarChart.class);
    }

    @Override
    public void unbind() {
        ChapterAnalysisActivity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.tv_title = null;
        target.btn_back = null;
        target.tv_goods_name = null;
        target.chapterCompleteChart = null;
        target.chapterAvgAccuracyChart = null;
        target.chapterPaperChart = null;
    }
}
