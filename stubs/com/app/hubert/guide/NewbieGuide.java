// Stand-in for NewbieGuide (com.app.hubert.guide), written from the app's calls.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

/** Entry point: NewbieGuide.with(activity)...show() lays the guide pages over the activity. */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
