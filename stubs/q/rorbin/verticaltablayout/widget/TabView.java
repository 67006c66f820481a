// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout), written from the app's calls.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** One tab of a VerticalTabLayout. */
public abstract class TabView extends FrameLayout implements ITabView {

    public TabView(Context context) {
        super(context);
    }

    public abstract TabView setTitle(TabTitle title);

    public abstract TabTitle getTitle();

    /** Shows the tab as selected or not. */
    public abstract void setChecked(boolean checked);
}
