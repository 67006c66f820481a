// Stand-in for the Polyv live-scenes SDK, written from the app's calls: the e-commerce live floating window; there is no live player, so nothing is shown.
package com.easefun.polyv.liveecommerce.modules.player.floating;

public class PLVECFloatingWindow {
    public void showByCommodityPage(boolean show) {
    }
}
