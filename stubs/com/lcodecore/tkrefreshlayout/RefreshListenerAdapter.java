// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), written from the app's calls.
package com.lcodecore.tkrefreshlayout;

/** Refresh callbacks; every method does nothing until overridden. */
public abstract class RefreshListenerAdapter {

    /**
     * This adapter lacks the library's onPullingUp, onPullUpReleasing, onFinishRefresh and
     * onFinishLoadMore callbacks.
     */
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
