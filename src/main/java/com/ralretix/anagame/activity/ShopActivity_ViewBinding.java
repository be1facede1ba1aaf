/*
 * Fills six fields of ShopActivity, five TextViews and one RelativeLayout, by id and resets the
 * same six in unbind.
 */
package com.ralretix.anagame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

/**
 * Binds the activity's views by id; unbind() clears them again.
 */
public class ShopActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind clears it.
   */
  private ShopActivity target;

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    // Searches the decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target, View source) {
    this.target = target;

    // Any missing id or wrong view class throws here; the label string appears only in that
    // exception.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.yaoshi = Utils.findRequiredViewAsType(source, R.id.yaoshi, "field 'yaoshi'", TextView.class);
    target.jifen = Utils.findRequiredViewAsType(source, R.id.jifen, "field 'jifen'", TextView.class);
    target.jifenDetail = Utils.findRequiredViewAsType(source, R.id.jifenDetail, "field 'jifenDetail'", TextView.class);
    target.myOrder = Utils.findRequiredViewAsType(source, R.id.myOrder, "field 'myOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the guard above rejects every further unbind.
    this.target = null;

    // The same six fields as in the constructor; adding a binding means adding its reset here too.
    target.txt_title = null;
    target.img_back_RtiveLayout = null;
    target.yaoshi = null;
    target.jifen = null;
    target.jifenDetail = null;
    target.myOrder = null;
  }
}
