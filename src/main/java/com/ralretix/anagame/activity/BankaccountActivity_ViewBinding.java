/*
 * Connects BankaccountActivity's seven view fields to views found by id: the title, the back area,
 * the bank spinner, the three input fields and the submit button. unbind clears them again. The
 * one-argument constructor looks under the activity window's decor view and the other under a
 * given root. Each lookup throws if a view is missing or has another type, so the layout must hold
 * all seven ids.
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

public class BankaccountActivity_ViewBinding implements Unbinder {
  private BankaccountActivity target;

  @UiThread
  public BankaccountActivity_ViewBinding(BankaccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankaccountActivity_ViewBinding(BankaccountActivity target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.bank_name = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bank_name'", Spinner.class);
    target.et_bank_card_num = Utils.findRequiredViewAsType(source, R.id.et_bank_card_num, "field 'et_bank_card_num'", EditText.class);
    target.et_bank_branch = Utils.findRequiredViewAsType(source, R.id.et_bank_branch, "field 'et_bank_branch'", EditText.class);
    target.et_safety_code = Utils.findRequiredViewAsType(source, R.id.et_safety_code, "field 'et_safety_code'", EditText.class);
    target.bankSubmit = Utils.findRequiredViewAsType(source, R.id.bankSubmit, "field 'bankSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankaccountActivity target = this.target;
    // A second unbind call throws here, because the first call nulled target before it cleared the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.img_back_RtiveLayout = null;
    target.bank_name = null;
    target.et_bank_card_num = null;
    target.et_bank_branch = null;
    target.et_safety_code = null;
    target.bankSubmit = null;
  }
}
