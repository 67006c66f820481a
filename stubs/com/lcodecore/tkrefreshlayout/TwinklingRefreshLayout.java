// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), written from the app's calls.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Wraps one scrolling content child. A pull down past the header height (or {@link #startRefresh()})
 * calls onRefresh; a pull up at the end, or scrolling to the end with auto load more on, calls onLoadMore.
 */
public class TwinklingRefreshLayout extends RelativeLayout {

    private final float headHeight, maxHeadHeight, bottomHeight, maxBottomHeight;
    private final int touchSlop;
    private FrameLayout headerBox, bottomBox;
    private View content;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true, enableLoadmore = true, enableOverScroll = true,
            autoLoadMore, overScrollRefreshShow = true, refreshing, loading;
    private float downY;
    private int dragging; // 1 pulling down, -1 pulling up
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::checkAutoLoad;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        headHeight = 60 * dp;
        maxHeadHeight = 120 * dp;
        bottomHeight = 50 * dp;
        maxBottomHeight = 100 * dp;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setup();
    }

    private void setup() {
        if (headerBox != null) return;
        content = getChildCount() > 0 ? getChildAt(0) : null;
        headerBox = new FrameLayout(getContext());
        headerBox.setId(View.generateViewId());
        LayoutParams hp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        hp.addRule(ALIGN_PARENT_TOP);
        addView(headerBox, hp);
        bottomBox = new FrameLayout(getContext());
        bottomBox.setId(View.generateViewId());
        LayoutParams bp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        bp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomBox, bp);
        if (content != null && content.getLayoutParams() instanceof LayoutParams) {
            LayoutParams cp = (LayoutParams) content.getLayoutParams();
            cp.addRule(BELOW, headerBox.getId());
            cp.addRule(ABOVE, bottomBox.getId());
            content.setLayoutParams(cp);
        }
    }

    public void setHeaderView(IHeaderView header) {
        setup();
        headerBox.removeAllViews();
        headerView = header;
        if (header != null) {
            headerBox.addView(header.getView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setBottomView(IBottomView bottom) {
        setup();
        bottomBox.removeAllViews();
        bottomView = bottom;
        if (bottom != null) {
            bottomBox.addView(bottom.getView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /**
     * This flag and overScrollRefreshShow are stored but never read, while the library uses them
     * for the bounce when a fling reaches either end.
     */
    public void setEnableOverScroll(boolean enable) {
        enableOverScroll = enable;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void setOverScrollRefreshShow(boolean show) {
        overScrollRefreshShow = show;
    }

    /** Shows the header as refreshing and calls onRefresh. */
    public void startRefresh() {
        setup();
        post(() -> {
            if (refreshing) return;
            refreshing = true;
            setBoxHeight(headerBox, headHeight);
            if (headerView != null) headerView.startAnim(maxHeadHeight, headHeight);
            if (listener != null) listener.onRefresh(this);
        });
    }

    public void finishRefreshing() {
        if (!refreshing) return;
        // No finish callback reaches the listener here, while the library's adapter also gets
        // onFinishRefresh.
        refreshing = false;
        if (headerView != null) {
            headerView.onFinish(() -> {
                setBoxHeight(headerBox, 0);
                headerView.reset();
            });
        } else {
            setBoxHeight(headerBox, 0);
        }
    }

    public void finishLoadmore() {
        if (!loading) return;
        loading = false;
        setBoxHeight(bottomBox, 0);
        if (bottomView != null) bottomView.onFinish();
    }

    private void startLoadMore() {
        if (loading || refreshing || !enableLoadmore) return;
        loading = true;
        setBoxHeight(bottomBox, bottomHeight);
        if (bottomView != null) bottomView.startAnim(maxBottomHeight, bottomHeight);
        if (listener != null) listener.onLoadMore(this);
    }

    private void checkAutoLoad() {
        if (autoLoadMore && content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    private void setBoxHeight(View box, float height) {
        ViewGroup.LayoutParams lp = box.getLayoutParams();
        lp.height = (int) height;
        box.setLayoutParams(lp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging != 0;
    }

    /** Starts a drag once the finger has moved past the slop where the content cannot scroll further. */
    private void track(MotionEvent ev) {
        if (content == null || refreshing || loading) return;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragging == 0) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                dragging = 1;
            } else if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
                dragging = -1;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (dragging == 0) return true;
        float pulled = Math.abs(ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging > 0) {
                    setBoxHeight(headerBox, Math.min(pulled, maxHeadHeight));
                    if (headerView != null) headerView.onPullingDown(pulled / headHeight, maxHeadHeight, headHeight);
                    if (listener != null) listener.onPullingDown(this, pulled / headHeight);
                } else {
                    setBoxHeight(bottomBox, Math.min(pulled, maxBottomHeight));
                    if (bottomView != null) bottomView.onPullingUp(pulled / bottomHeight, maxBottomHeight, bottomHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = dragging;
                dragging = 0;
                if (direction > 0) {
                    if (headerView != null) headerView.onPullReleasing(pulled / headHeight, maxHeadHeight, headHeight);
                    if (listener != null) listener.onPullDownReleasing(this, pulled / headHeight);
                    if (pulled >= headHeight) {
                        startRefresh();
                    } else {
                        setBoxHeight(headerBox, 0);
                    }
                } else {
                    if (bottomView != null) bottomView.onPullReleasing(pulled / bottomHeight, maxBottomHeight, bottomHeight);
                    setBoxHeight(bottomBox, 0);
                    if (pulled >= bottomHeight) startLoadMore();
                }
                return true;
        }
        return true;
    }
}
