/*
 * Connects the view fields of RollcashDetailActivity to the views in its layout and later
 * disconnects them. The constructor looks up each of the seventeen ids under a root view and
 * stores the cast view in the matching field, while unbind forgets the target and sets those same
 * fields back to null.
 */
package com.ralretix.anagame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

public class RollcashDetailActivity_ViewBinding implements Unbinder {
  private RollcashDetailActivity target;

  @UiThread
  public RollcashDetailActivity_ViewBinding(RollcashDetailActivity target) {
    // Uses the window's decor view as the root, so ids are looked up in the whole activity layout,
    // which must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RollcashDetailActivity_ViewBinding(RollcashDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the requested class.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.number_winners = Utils.findRequiredViewAsType(source, R.id.number_winners, "field 'number_winners'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.ticket = Utils.findRequiredViewAsType(source, R.id.ticket, "field 'ticket'", TextView.class);
    target.need_password = Utils.findRequiredViewAsType(source, R.id.need_password, "field 'need_password'", TextView.class);
    target.bonus_pool = Utils.findRequiredViewAsType(source, R.id.bonus_pool, "field 'bonus_pool'", TextView.class);
    target.join_activity = Utils.findRequiredViewAsType(source, R.id.join_activity, "field 'join_activity'", TextView.class);
    target.add_bonus = Utils.findRequiredViewAsType(source, R.id.add_bonus, "field 'add_bonus'", TextView.class);
    target.winnersTxtView = Utils.findRequiredViewAsType(source, R.id.winnersTxtView, "field 'winnersTxtView'", TextView.class);
    target.addtendessTxtView = Utils.findRequiredViewAsType(source, R.id.addtendessTxtView, "field 'addtendessTxtView'", TextView.class);
    target.winners_recycle_view = Utils.findRequiredViewAsType(source, R.id.winners_recycle_view, "field 'winners_recycle_view'", RecyclerView.class);
    target.roll_item_avatar_img = Utils.findRequiredViewAsType(source, R.id.roll_item_avatar_img, "field 'roll_item_avatar_img'", ImageView.class);
    target.addtendess_recycle_view = Utils.findRequiredViewAsType(source, R.id.addtendess_recycle_view, "field 'addtendess_recycle_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RollcashDetailActivity target = this.target;
    // Binding can be cleared only once; a second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the activity holds no view from this binding after
    // unbind.
    target.txt_title = null;
    target.img_back_RtiveLayout = null;
    target.userName = null;
    target.title = null;
    target.number_winners = null;
    target.time = null;
    target.remark = null;
    target.ticket = null;
    target.need_password = null;
    target.bonus_pool = null;
    target.join_activity = null;
    target.add_bonus = null;
    target.winnersTxtView = null;
    target.addtendessTxtView = null;
    target.winners_recycle_view = null;
    target.roll_item_avatar_img = null;
    target.addtendess_recycle_view = null;
  }
}
