// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), written from the app's calls.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/** The pull-down header shown above the content of a {@link TwinklingRefreshLayout}. */
public interface IHeaderView {

    View getView();

    /** While pulled: fraction is the pulled height over headHeight. */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    /** While springing back after release. */
    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /** The refresh has started. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** The refresh has ended; call listener.onAnimEnd() when the header may be hidden. */
    void onFinish(OnAnimEndListener listener);

    /** Back to the idle state. */
    void reset();
}
