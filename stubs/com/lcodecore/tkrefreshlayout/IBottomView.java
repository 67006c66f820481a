// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), written from the app's calls.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/** The load-more footer shown below the content of a {@link TwinklingRefreshLayout}. */
public interface IBottomView {

    View getView();

    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    void startAnim(float maxBottomHeight, float bottomHeight);

    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    void onFinish();

    void reset();
}
