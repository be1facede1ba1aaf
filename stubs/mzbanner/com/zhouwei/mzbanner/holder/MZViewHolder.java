// Stand-in for MZBannerView's MZViewHolder (com.zhouwei.mzbanner.holder), written for this app from
// its callers: makes a banner page's view, then fills it with the page's item.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
