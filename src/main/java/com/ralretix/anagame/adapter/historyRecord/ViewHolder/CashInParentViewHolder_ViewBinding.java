/*
 * Connects a CashInParentViewHolder to its row's views and later detaches them. The constructor
 * looks up each id in the row view and stores it in the matching holder field; unbind clears those
 * fields and its own reference.
 */
package com.ralretix.anagame.adapter.historyRecord.ViewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

public class CashInParentViewHolder_ViewBinding implements Unbinder {
    private CashInParentViewHolder target;

    @UiThread
    public CashInParentViewHolder_ViewBinding(CashInParentViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing or the view has another type,
        // naming the field in the message.
        target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
        target.pNo = Utils.findRequiredViewAsType(source, R.id.pNo, "field 'pNo'", TextView.class);
        target.dateTime = Utils.findRequiredViewAsType(source, R.id.dateTime, "field 'dateTime'", TextView.class);
        target.expend = Utils.findRequiredViewAsType(source, R.id.expend, "field 'expend'", ImageView.class);
        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashInParentViewHolder target = this.target;
        // Clearing target before the fields means a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.account = null;
        target.pNo = null;
        target.dateTime = null;
        target.expend = null;
        target.containerLayout = null;
    }
}
