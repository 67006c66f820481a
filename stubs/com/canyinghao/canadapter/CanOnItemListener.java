// Stand-in for canadapter (com.canyinghao.canadapter), written from the app's calls.
package com.canyinghao.canadapter;

import android.view.View;

/** Receives clicks on the row children registered through CanHolderHelper. */
public class CanOnItemListener {

    public void onItemChildClick(View view, int position) {
    }

    public boolean onItemChildLongClick(View view, int position) {
        return false;
    }
}
