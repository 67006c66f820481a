/*
 * Static helpers that install a linear or grid layout manager. The spaced grid variants also
 * replace every existing item decoration with one that converts the dp values to pixels and splits
 * the horizontal space evenly across columns.
 */
package com.beldevel.eduWp.common.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets a RecyclerView's layout manager; grid spacings are in dp.
 */
public class RecyclerViewHelp {

    public static void setVertical(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    public static void setHorizontal(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    public static void setGrid(Context context, RecyclerView recyclerView, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
    }

    /** Grid with horizontal spacing between columns and vertical spacing between rows. */
    public static void setGrid(Context context, RecyclerView recyclerView, int spanCount, float horizontal, float vertical) {
        // An edge of 0 means the outer columns get no outer margin.
        grid(context, recyclerView, spanCount, horizontal, vertical, 0);
    }

    /** As above, plus a left and right edge. */
    public static void setGrid(Context context, RecyclerView recyclerView, int spanCount, int horizontal, int vertical, int edge) {
        grid(context, recyclerView, spanCount, horizontal, vertical, edge);
    }

    private static void grid(Context context, RecyclerView recyclerView, int spanCount, float horizontal, float vertical, float edge) {
        // The grid manager is always replaced, so the spanCount captured below matches the layout.
        setGrid(context, recyclerView, spanCount);
        float density = context.getResources().getDisplayMetrics().density;
        // dp to pixels, rounded: 10 dp at density 2.75 is 28 px.
        int h = Math.round(horizontal * density), v = Math.round(vertical * density), e = Math.round(edge * density);
        while (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
        // Earlier decorations were removed just above, so calling this again does not stack
        // spacing.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Views with no adapter position get no offsets.
                if (position < 0) return;
                // Assumes every item spans exactly one column.
                int column = position % spanCount;
                // Each item gives up the same width, so all columns stay equal.
                int share = (2 * e + (spanCount - 1) * h) / spanCount;
                // With spanCount 2, h 10 and e 16, share is 21: column 0 gets left 16 and right 5,
                // and column 1 gets left 5 and right 16, so the gap is 10 and both edges are 16.
                outRect.left = e + column * (h - share);
                outRect.right = share - outRect.left;
                // Only rows after the first get top spacing, so nothing is added above the first
                // row or below the last.
                outRect.top = position >= spanCount ? v : 0;
            }
        });
    }
}
