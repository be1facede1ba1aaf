// Stand-in for MZBannerView's MZHolderCreator (com.zhouwei.mzbanner.holder), written for this app from
// its callers: makes one holder for each banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
