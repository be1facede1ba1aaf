/*
 * Connects the activity's view fields to the views in its layout and clears them again. Each id is
 * looked up under the given root and cast to the field's type, so a missing view or a wrong type
 * fails when binding rather than at first use. unbind nulls every field and can run only once.
 */
package com.ralretix.anagame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;
import com.ralretix.anagame.view.NumberAddSubView;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  private ShopDetailActivity target;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // The decor view is the window's root, so every view in the activity's layout lies under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is not found or has the
    // wrong type.
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.countNum = Utils.findRequiredViewAsType(source, R.id.countNum, "field 'countNum'", TextView.class);
    target.jifen = Utils.findRequiredViewAsType(source, R.id.jifen, "field 'jifen'", TextView.class);
    target.xiaohaojifen = Utils.findRequiredViewAsType(source, R.id.xiaohaojifen, "field 'xiaohaojifen'", TextView.class);
    target.dangqianjifen = Utils.findRequiredViewAsType(source, R.id.dangqianjifen, "field 'dangqianjifen'", TextView.class);
    target.miaoshu = Utils.findRequiredViewAsType(source, R.id.miaoshu, "field 'miaoshu'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.nb_addsub_view = Utils.findRequiredViewAsType(source, R.id.nb_addsub_view, "field 'nb_addsub_view'", NumberAddSubView.class);
    target.uptAddress = Utils.findRequiredViewAsType(source, R.id.uptAddress, "field 'uptAddress'", Button.class);
    target.buybtn = Utils.findRequiredViewAsType(source, R.id.buybtn, "field 'buybtn'", Button.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.addressEdit, "field 'addressEdit'", EditText.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.addressLayout, "field 'addressLayout'", LinearLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks these bindings as used up.
    this.target = null;

    target.shopName = null;
    target.countNum = null;
    target.jifen = null;
    target.xiaohaojifen = null;
    target.dangqianjifen = null;
    target.miaoshu = null;
    target.imageView = null;
    target.nb_addsub_view = null;
    target.uptAddress = null;
    target.buybtn = null;
    target.addressEdit = null;
    target.addressLayout = null;
    target.txt_title = null;
    target.img_back_RtiveLayout = null;
  }
}
