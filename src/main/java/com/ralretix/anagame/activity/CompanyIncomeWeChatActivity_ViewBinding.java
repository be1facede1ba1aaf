/*
 * Assigns the activity's annotated view fields from the layout by id and sets them back to null on
 * unbind. The one-argument constructor uses the window's decor view as the root to search. Each
 * lookup goes through Utils.findRequiredViewAsType, which fails when a view is missing or has
 * another type. Unbind can succeed only once.
 */
package com.ralretix.anagame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

public class CompanyIncomeWeChatActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; clearing it is what lets a second unbind be detected.
   */
  private CompanyIncomeWeChatActivity target;

  @UiThread
  public CompanyIncomeWeChatActivity_ViewBinding(CompanyIncomeWeChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyIncomeWeChatActivity_ViewBinding(CompanyIncomeWeChatActivity target, View source) {
    this.target = target;

    // Runs before the activity's onCreate body reads these fields, which dereferences them without
    // null checks.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.payImageVcode = Utils.findRequiredViewAsType(source, R.id.payImageVcode, "field 'payImageVcode'", ImageView.class);
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.bankSubmit = Utils.findRequiredViewAsType(source, R.id.bankSubmit, "field 'bankSubmit'", TextView.class);
    target.bank_name = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'bank_name'", TextView.class);
    target.countDownTxt = Utils.findRequiredViewAsType(source, R.id.countDownTxt, "field 'countDownTxt'", TextView.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyIncomeWeChatActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.img_back_RtiveLayout = null;
    target.payImageVcode = null;
    target.et_amount = null;
    target.et_remark = null;
    target.bankSubmit = null;
    target.bank_name = null;
    target.countDownTxt = null;
    target.prompt = null;
  }
}
