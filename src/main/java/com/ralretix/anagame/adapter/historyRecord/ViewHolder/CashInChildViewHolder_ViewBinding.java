/*
 * Gives a CashInChildViewHolder its type and state text views, found under the view passed in, and
 * sets both back to null in unbind().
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
public class CashInChildViewHolder_ViewBinding implements Unbinder {
  private CashInChildViewHolder target;

  /**
   * There is only a two-argument constructor because a holder has no window; the caller supplies
   * the row view to search.
   */
  @UiThread
  public CashInChildViewHolder_ViewBinding(CashInChildViewHolder target, View source) {
    this.target = target;

    // Only source is searched, so if the row holds either id as a view other than a TextView,
    // construction throws.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashInChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.state = null;
  }
}
