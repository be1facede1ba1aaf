/*
 * Binds UptPasswordActivity's title, back button, three password edit fields and submit text by
 * id, and nulls all six fields on unbind.
 */
package com.ralretix.anagame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

/**
 * Binds the activity's views by id; unbind() clears them again.
 */
public class UptPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind.
   */
  private UptPasswordActivity target;

  @UiThread
  public UptPasswordActivity_ViewBinding(UptPasswordActivity target) {
    // Uses the decor view as the root, which finds the layout's views only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UptPasswordActivity_ViewBinding(UptPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws for a missing id or a view of another class; the quoted label only
    // appears in that message.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.et_old_password = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'et_old_password'", EditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    target.et_affirm_password = Utils.findRequiredViewAsType(source, R.id.et_affirm_password, "field 'et_affirm_password'", EditText.class);
    // The submit control is bound as a TextView.
    target.uptSubmit = Utils.findRequiredViewAsType(source, R.id.uptSubmit, "field 'uptSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UptPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the view fields, so a second unbind hits the check above.
    this.target = null;

    target.txt_title = null;
    target.img_back_RtiveLayout = null;
    target.et_old_password = null;
    target.et_new_password = null;
    target.et_affirm_password = null;
    target.uptSubmit = null;
  }
}
