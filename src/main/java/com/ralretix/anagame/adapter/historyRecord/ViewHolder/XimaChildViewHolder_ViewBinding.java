/*
 * Binds the state, validAmount and rate text views of a XimaChildViewHolder from the row view
 * given to the constructor, and clears them in unbind().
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
public class XimaChildViewHolder_ViewBinding implements Unbinder {
  private XimaChildViewHolder target;

  @UiThread
  public XimaChildViewHolder_ViewBinding(XimaChildViewHolder target, View source) {
    this.target = target;

    // Other row bindings also use the id state. Because only source is searched, the match is the
    // view inside this row.
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.validAmount = Utils.findRequiredViewAsType(source, R.id.validAmount, "field 'validAmount'", TextView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XimaChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.state = null;
    target.validAmount = null;
    target.rate = null;
  }
}
