/*
 * Binds the amount, betMultiples and remark text views of a CouponChildViewHolder from the given
 * row view and nulls them in unbind(). The names match the three settable fields of CouponRecords.
 */
package com.ralretix.anagame.adapter.historyRecord.ViewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

/**
 * Binds the row's views by id; unbind() clears them again.
 */
public class CouponChildViewHolder_ViewBinding implements Unbinder {
  private CouponChildViewHolder target;

  @UiThread
  public CouponChildViewHolder_ViewBinding(CouponChildViewHolder target, View source) {
    this.target = target;

    // Each id is looked up under source alone, so the row layout must hold all three as TextViews
    // or construction throws.
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.betMultiples = Utils.findRequiredViewAsType(source, R.id.betMultiples, "field 'betMultiples'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount = null;
    target.betMultiples = null;
    target.remark = null;
  }
}
