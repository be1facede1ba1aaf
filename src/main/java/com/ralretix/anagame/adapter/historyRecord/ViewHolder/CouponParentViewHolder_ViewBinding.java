/*
 * Connects a CouponParentViewHolder to its row's six views and detaches them again. The
 * constructor finds each id in the row view and casts it into the matching holder field; unbind
 * drops both its own reference and those fields.
 */
package com.ralretix.anagame.adapter.historyRecord.ViewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

public class CouponParentViewHolder_ViewBinding implements Unbinder {
    private CouponParentViewHolder target;

    @UiThread
    public CouponParentViewHolder_ViewBinding(CouponParentViewHolder target, View source) {
        this.target = target;

        // Every lookup throws if the id is absent or of the wrong view type, with the field name
        // in the message.
        target.gifTamount = Utils.findRequiredViewAsType(source, R.id.gifTamount, "field 'gifTamount'", TextView.class);
        target.pNo = Utils.findRequiredViewAsType(source, R.id.pNo, "field 'pNo'", TextView.class);
        target.dateTime = Utils.findRequiredViewAsType(source, R.id.dateTime, "field 'dateTime'", TextView.class);
        target.typeName = Utils.findRequiredViewAsType(source, R.id.typeName, "field 'typeName'", TextView.class);
        target.expend = Utils.findRequiredViewAsType(source, R.id.expend, "field 'expend'", ImageView.class);
        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponParentViewHolder target = this.target;
        // Nulling target first makes any second unbind throw rather than clear again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references keeps the holder from holding the row's views after unbinding.
        target.gifTamount = null;
        target.pNo = null;
        target.dateTime = null;
        target.typeName = null;
        target.expend = null;
        target.containerLayout = null;
    }
}
