// Stand-in for the Umeng one-tap verify SDK, written from the app's calls: clicks on the one-tap page.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
