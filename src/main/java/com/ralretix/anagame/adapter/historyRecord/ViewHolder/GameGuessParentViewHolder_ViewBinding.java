/*
 * Connects the nine TextView fields of GameGuessParentViewHolder to their views by resource id for
 * ButterKnife. The constructor looks each view up in the source layout and assigns it to the
 * holder; unbind drops the holder reference and nulls every field, and it may run only once.
 */
package com.ralretix.anagame.adapter.historyRecord.ViewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

public class GameGuessParentViewHolder_ViewBinding implements Unbinder {
  private GameGuessParentViewHolder target;

  @UiThread
  public GameGuessParentViewHolder_ViewBinding(GameGuessParentViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // TextView, and uses the quoted field name in its message.
    target.team_name = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'team_name'", TextView.class);
    target.guess_name = Utils.findRequiredViewAsType(source, R.id.guess_name, "field 'guess_name'", TextView.class);
    target.betTime = Utils.findRequiredViewAsType(source, R.id.betTime, "field 'betTime'", TextView.class);
    target.changeTeam = Utils.findRequiredViewAsType(source, R.id.changeTeam, "field 'changeTeam'", TextView.class);
    target.betTeam = Utils.findRequiredViewAsType(source, R.id.betTeam, "field 'betTeam'", TextView.class);
    target.betOdds = Utils.findRequiredViewAsType(source, R.id.betOdds, "field 'betOdds'", TextView.class);
    target.betcoin = Utils.findRequiredViewAsType(source, R.id.betcoin, "field 'betcoin'", TextView.class);
    target.settleOdds = Utils.findRequiredViewAsType(source, R.id.settleOdds, "field 'settleOdds'", TextView.class);
    target.winloss = Utils.findRequiredViewAsType(source, R.id.winloss, "field 'winloss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameGuessParentViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.team_name = null;
    target.guess_name = null;
    target.betTime = null;
    target.changeTeam = null;
    target.betTeam = null;
    target.betOdds = null;
    target.betcoin = null;
    target.settleOdds = null;
    target.winloss = null;
  }
}
