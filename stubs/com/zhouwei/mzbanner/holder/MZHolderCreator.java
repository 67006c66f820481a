// Stand-in for MZBannerView (com.zhouwei.mzbanner), written from the app's calls.
package com.zhouwei.mzbanner.holder;

/** Makes a holder for each page. */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
