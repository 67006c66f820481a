// Stand-in for the Polyv live-scenes SDK, written from the app's calls: ROM check, from the phone's manufacturer.
package com.easefun.polyv.livecommon.ui.widget.floating.permission.rom;

import android.os.Build;

public class RomUtils {
    public static boolean checkIsOppoRom() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
