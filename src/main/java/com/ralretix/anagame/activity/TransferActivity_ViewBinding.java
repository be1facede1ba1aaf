/*
 * Connects the nine @BindView fields of TransferActivity to their views by id, and clears them
 * again in unbind. Each lookup throws an exception naming the field when its view is missing or
 * has another type, and unbind may run only once per binding.
 */
package com.ralretix.anagame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

public class TransferActivity_ViewBinding implements Unbinder {
  private TransferActivity target;

  @UiThread
  public TransferActivity_ViewBinding(TransferActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferActivity_ViewBinding(TransferActivity target, View source) {
    this.target = target;

    // Lookups run in field order, and the first failure throws, which leaves the later fields
    // unset.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.tranfer_in = Utils.findRequiredViewAsType(source, R.id.tranfer_in, "field 'tranfer_in'", Spinner.class);
    target.tranfer_out = Utils.findRequiredViewAsType(source, R.id.tranfer_out, "field 'tranfer_out'", Spinner.class);
    target.mainAccount = Utils.findRequiredViewAsType(source, R.id.mainAccount, "field 'mainAccount'", TextView.class);
    target.terraceName = Utils.findRequiredViewAsType(source, R.id.terraceName, "field 'terraceName'", TextView.class);
    target.terraceAccount = Utils.findRequiredViewAsType(source, R.id.terraceAccount, "field 'terraceAccount'", TextView.class);
    target.tranfer_edit = Utils.findRequiredViewAsType(source, R.id.tranfer_edit, "field 'tranfer_edit'", EditText.class);
    target.transferSmit = Utils.findRequiredViewAsType(source, R.id.transferSmit, "field 'transferSmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference so the activity no longer holds its views after unbind.
    target.txt_title = null;
    target.img_back_RtiveLayout = null;
    target.tranfer_in = null;
    target.tranfer_out = null;
    target.mainAccount = null;
    target.terraceName = null;
    target.terraceAccount = null;
    target.tranfer_edit = null;
    target.transferSmit = null;
  }
}
