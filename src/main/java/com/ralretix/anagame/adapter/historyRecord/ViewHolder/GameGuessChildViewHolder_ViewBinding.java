/*
 * Attaches five text views to a GameGuessChildViewHolder from the row view: settleOdds, pNo,
 * detail, state and winloss. All five are nulled in unbind().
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
public class GameGuessChildViewHolder_ViewBinding implements Unbinder {
  private GameGuessChildViewHolder target;

  @UiThread
  public GameGuessChildViewHolder_ViewBinding(GameGuessChildViewHolder target, View source) {
    this.target = target;

    // A failed lookup throws IllegalStateException naming the field, and the fields after it stay
    // unassigned.
    target.settleOdds = Utils.findRequiredViewAsType(source, R.id.settleOdds, "field 'settleOdds'", TextView.class);
    target.pNo = Utils.findRequiredViewAsType(source, R.id.pNo, "field 'pNo'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.winloss = Utils.findRequiredViewAsType(source, R.id.winloss, "field 'winloss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // After the first call target is null, so calling unbind() twice on one binding throws at the
    // check below.
    GameGuessChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settleOdds = null;
    target.pNo = null;
    target.detail = null;
    target.state = null;
    target.winloss = null;
  }
}
