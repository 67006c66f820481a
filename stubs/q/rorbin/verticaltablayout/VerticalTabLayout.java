// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout), written from the app's calls.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.QTabView;
import q.rorbin.verticaltablayout.widget.TabView;

/** A vertical list of tabs; tapping one selects it and tells the listeners. */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    private final LinearLayout container;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addTab(TabView tab) {
        int position = container.getChildCount();
        container.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(v -> setTabSelected(container.indexOfChild(v)));
        tab.setChecked(position == selected);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) listeners.add(listener);
    }

    /** Replaces the tabs with one per adapter item and selects the first without telling the listeners. */
    public void setTabAdapter(TabAdapter adapter) {
        container.removeAllViews();
        selected = -1;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            QTabView tab = new QTabView(getContext());
            if (adapter.getTitle(i) != null) tab.setTitle(adapter.getTitle(i));
            if (adapter.getBackground(i) != 0) tab.setBackgroundResource(adapter.getBackground(i));
            addTab(tab);
        }
        if (container.getChildCount() > 0) setTabSelected(0, false);
    }

    public void setTabSelected(int position) {
        setTabSelected(position, true);
    }

    /** Selects the tab at position and scrolls it into view; the listeners are told only when notify is true. */
    public void setTabSelected(int position, boolean notify) {
        if (position < 0 || position >= container.getChildCount()) return;
        boolean reselected = position == selected;
        selected = position;
        for (int i = 0; i < container.getChildCount(); i++) ((TabView) container.getChildAt(i)).setChecked(i == position);
        TabView tab = (TabView) container.getChildAt(position);
        post(() -> smoothScrollTo(0, Math.max(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2)));
        if (!notify) return;
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            if (reselected) l.onTabReselected(tab, position);
            else l.onTabSelected(tab, position);
        }
    }
}
