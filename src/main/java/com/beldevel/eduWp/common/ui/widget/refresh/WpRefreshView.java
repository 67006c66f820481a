/*
 * Serves as the header of the refresh layout, which drives it through the IHeaderView callbacks.
 * Pulling updates the text, startAnim shows the spinner while refreshing, onFinish hides it, and
 * reset returns the header to its idle state.
 */
package com.beldevel.eduWp.common.ui.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * Pull-to-refresh header: a spinner and a text telling the pull state.
 */
public class WpRefreshView extends LinearLayout implements IHeaderView {
    private final ProgressBar progressBar;
    private final TextView textView;

    public WpRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 10 dp in pixels is used as the vertical padding, as the text's left gap and as half the
        // spinner's side.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context);
        progressBar.setLayoutParams(new LayoutParams(pad * 2, pad * 2));
        addView(progressBar);
        textView = new TextView(context);
        textView.setPadding(pad, 0, 0, 0);
        addView(textView);
        // Called last so the header starts idle, with the spinner hidden.
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // A fraction of 1 or more means the pull has passed the trigger height, so letting go now
        // will refresh.
        textView.setText(fraction < 1f ? "下拉刷新" : "释放刷新");
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // Above the trigger the release text is left as it is.
        if (fraction < 1f) textView.setText("下拉刷新");
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在刷新");
    }

    @Override
    public void onFinish(OnAnimEndListener listener) {
        progressBar.setVisibility(GONE);
        textView.setText("刷新完成");
        // The end listener is called at once, so the done text gets no hold time of its own.
        listener.onAnimEnd();
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        textView.setText("下拉刷新");
    }
}
