// Stand-in for the Polyv live-scenes SDK, written from the app's calls: the cloud-class live floating window; there is no live player, so nothing is shown.
package com.easefun.polyv.livecloudclass.modules.media.floating;

public class PLVLCFloatingWindow {
    public void showByCommodityPage(boolean show) {
    }
}
