// Stand-in for the Polyv live-scenes SDK, written from the app's calls: the swipe row layout, a plain FrameLayout that records its drag views.
package com.easefun.polyv.livecommon.ui.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

public class PLVSwipeLayout extends FrameLayout {
    public enum ShowMode {LayDown}

    public enum DragEdge {Right}

    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);

    public PLVSwipeLayout(Context context) {
        super(context);
    }

    public PLVSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The mode is ignored in this stub, whereas the Polyv swipe layout uses it to decide how the
     * drag view is revealed.
     */
    public void setShowMode(ShowMode mode) {
    }

    public void addDrag(DragEdge edge, View child) {
        dragViews.put(edge, child);
    }
}
