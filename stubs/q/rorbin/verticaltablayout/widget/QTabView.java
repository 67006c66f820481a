// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout), written from the app's calls.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** A text tab in the title's selected or normal colour. */
public class QTabView extends TabView {
    private final TextView text;
    private TabTitle title = new TabTitle.Builder().build();
    private boolean checked;

    public QTabView(Context context) {
        super(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setTitle(title);
    }

    @Override
    public QTabView setTitle(TabTitle title) {
        this.title = title;
        text.setText(title.getContent());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, title.getTextSize());
        setChecked(checked);
        return this;
    }

    @Override
    public TabTitle getTitle() {
        return title;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        text.setTextColor(checked ? title.getColorSelected() : title.getColorNormal());
    }
}
