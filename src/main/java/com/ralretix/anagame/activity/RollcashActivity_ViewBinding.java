/*
 * Connects the five @BindView fields of RollcashActivity to their views, and later clears them.
 * The constructor looks up each id under a root view and casts the result to the field's type.
 * unbind sets every field to null so the activity stops holding the views.
 */
package com.ralretix.anagame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.ralretix.anagame.R;

public class RollcashActivity_ViewBinding implements Unbinder {
  private RollcashActivity target;

  @UiThread
  public RollcashActivity_ViewBinding(RollcashActivity target) {
    // The window's decor view contains the whole content layout, so every bound id can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RollcashActivity_ViewBinding(RollcashActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the view with that id is missing or
    // has another type.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.roll_cash_recycle_view = Utils.findRequiredViewAsType(source, R.id.roll_cash_recycle_view, "field 'roll_cash_recycle_view'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.RightRelaLayout = Utils.findRequiredViewAsType(source, R.id.RightRelaLayout, "field 'RightRelaLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RollcashActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.roll_cash_recycle_view = null;
    target.springView = null;
    target.img_back_RtiveLayout = null;
    target.RightRelaLayout = null;
  }
}
