/*
 * Binds DepositActivity's four view fields, the recycler view among them, in the constructor and
 * nulls all four in unbind.
 */
package com.ralretix.anagame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

/**
 * Binds the activity's views by id; unbind() clears them again.
 */
public class DepositActivity_ViewBinding implements Unbinder {
  private DepositActivity target;

  @UiThread
  public DepositActivity_ViewBinding(DepositActivity target) {
    // Searches from the decor view, which only contains the activity's layout after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositActivity_ViewBinding(DepositActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view's class does not match; the label string is used
    // only in that message.
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.deposit_layout = Utils.findRequiredViewAsType(source, R.id.deposit_layout, "field 'deposit_layout'", LinearLayout.class);
    target.deposit_recycle_view = Utils.findRequiredViewAsType(source, R.id.deposit_recycle_view, "field 'deposit_recycle_view'", RecyclerView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositActivity target = this.target;
    // Fails on a second call, since the first one set the target field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same four fields set above, in the same order.
    target.img_back_RtiveLayout = null;
    target.deposit_layout = null;
    target.deposit_recycle_view = null;
    target.txt_title = null;
  }
}
