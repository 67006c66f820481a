// Stand-in for the Umeng one-tap verify SDK, written from the app's calls: delegate of a custom XML part of the one-tap page.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);

    /** The one-tap page is never shown here, so it has no views. */
    public View findViewById(int id) {
        return null;
    }
}
