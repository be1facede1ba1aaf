/*
 * Connects a ChildViewHolder to its layout. The constructor finds each of the eleven bound views
 * by id in the source view and stores it in the matching field, and unbind clears those fields
 * again. ButterKnife.bind in the holder's constructor finds this class by its name.
 */
package com.ralretix.anagame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

public class ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private ChildViewHolder target;

  @UiThread
  public ChildViewHolder_ViewBinding(ChildViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has a different
    // type. The quoted field name appears in that error message.
    target.guess_item_left_odds = Utils.findRequiredViewAsType(source, R.id.guess_item_left_odds, "field 'guess_item_left_odds'", TextView.class);
    target.guess_item_oddsName = Utils.findRequiredViewAsType(source, R.id.guess_item_oddsName, "field 'guess_item_oddsName'", TextView.class);
    target.guess_item_time = Utils.findRequiredViewAsType(source, R.id.guess_item_time, "field 'guess_item_time'", TextView.class);
    target.guess_item_right_odds = Utils.findRequiredViewAsType(source, R.id.guess_item_right_odds, "field 'guess_item_right_odds'", TextView.class);
    target.guess_child_left_layout = Utils.findRequiredViewAsType(source, R.id.guess_child_left_layout, "field 'guess_child_left_layout'", RelativeLayout.class);
    target.guess_child_right_layout = Utils.findRequiredViewAsType(source, R.id.guess_child_right_layout, "field 'guess_child_right_layout'", RelativeLayout.class);
    target.guess_item_spread = Utils.findRequiredViewAsType(source, R.id.guess_item_spread, "field 'guess_item_spread'", TextView.class);
    target.guess_item_left_point = Utils.findRequiredViewAsType(source, R.id.guess_item_left_point, "field 'guess_item_left_point'", TextView.class);
    target.guess_item_right_point = Utils.findRequiredViewAsType(source, R.id.guess_item_right_point, "field 'guess_item_right_point'", TextView.class);
    target.guess_item_left_win = Utils.findRequiredViewAsType(source, R.id.guess_item_left_win, "field 'guess_item_left_win'", ImageView.class);
    target.guess_item_right_win = Utils.findRequiredViewAsType(source, R.id.guess_item_right_win, "field 'guess_item_right_win'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local so the field can be cleared first while the views stay
    // reachable. A second unbind finds null and throws IllegalStateException.
    ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference that the constructor set, in the same order.
    target.guess_item_left_odds = null;
    target.guess_item_oddsName = null;
    target.guess_item_time = null;
    target.guess_item_right_odds = null;
    target.guess_child_left_layout = null;
    target.guess_child_right_layout = null;
    target.guess_item_spread = null;
    target.guess_item_left_point = null;
    target.guess_item_right_point = null;
    target.guess_item_left_win = null;
    target.guess_item_right_win = null;
  }
}
