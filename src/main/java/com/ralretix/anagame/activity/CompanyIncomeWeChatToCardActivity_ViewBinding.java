/*
 * Connects the activity's annotated view fields to the views in its layout, and releases them
 * again. The one-argument constructor uses the window's decor view as the root, and the
 * two-argument one looks up each id under the given root, checking that the view exists and has
 * the field's type. unbind may run only once: it clears the target and every bound field, and a
 * second call throws.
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

public class CompanyIncomeWeChatToCardActivity_ViewBinding implements Unbinder {
  private CompanyIncomeWeChatToCardActivity target;

  @UiThread
  public CompanyIncomeWeChatToCardActivity_ViewBinding(
      CompanyIncomeWeChatToCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyIncomeWeChatToCardActivity_ViewBinding(CompanyIncomeWeChatToCardActivity target,
      View source) {
    this.target = target;

    // The quoted field text is used in the error raised when an id is missing or its view has
    // another type.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.bankSubmit = Utils.findRequiredViewAsType(source, R.id.bankSubmit, "field 'bankSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyIncomeWeChatToCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.img_back_RtiveLayout = null;
    target.et_amount = null;
    target.et_remark = null;
    target.bankSubmit = null;
  }
}
