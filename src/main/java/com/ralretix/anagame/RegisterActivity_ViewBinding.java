/*
 * Assigns RegisterActivity's thirteen view fields by id when constructed and nulls exactly those
 * thirteen on unbind, keeping the two lists in step.
 */
package com.ralretix.anagame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the activity's views by id; unbind() clears them again.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by the first unbind; later calls check it to refuse a repeat.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The one-argument form searches the activity's decor view, which holds the content set by
    // setContentView, so it must not run before that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // A missing id or a view of a different class makes this lookup throw; the string argument
    // only names the field in the exception message.
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_check_password = Utils.findRequiredViewAsType(source, R.id.et_check_password, "field 'et_check_password'", EditText.class);
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
    target.et_check_code = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'et_check_code'", EditText.class);
    target.et_referral_code = Utils.findRequiredViewAsType(source, R.id.et_referral_code, "field 'et_referral_code'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    // check_code_btn is bound as a TextView, so the layout may hold any TextView subclass, a
    // Button included, under this id.
    target.check_code_btn = Utils.findRequiredViewAsType(source, R.id.check_code_btn, "field 'check_code_btn'", TextView.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", Button.class);
    target.check_rule_txt = Utils.findRequiredViewAsType(source, R.id.check_rule_txt, "field 'check_rule_txt'", TextView.class);
    target.check_code_layout = Utils.findRequiredViewAsType(source, R.id.check_code_layout, "field 'check_code_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Guard against unbinding twice; the target reference is dropped before the views so a
    // repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view means the activity no longer reaches its views through these fields after
    // unbind.
    target.img_back_RtiveLayout = null;
    target.txt_title = null;
    target.et_account = null;
    target.et_password = null;
    target.et_check_password = null;
    target.et_phone_num = null;
    target.et_check_code = null;
    target.et_referral_code = null;
    target.et_name = null;
    target.check_code_btn = null;
    target.btn_register = null;
    target.check_rule_txt = null;
    target.check_code_layout = null;
  }
}
