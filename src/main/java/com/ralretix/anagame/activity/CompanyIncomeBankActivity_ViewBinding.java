/*
 * Connects each @BindView field of CompanyIncomeBankActivity to its view by id and clears those
 * fields on unbind. The one-argument constructor looks the views up under the activity window's
 * decor view. Each lookup fails when the id is missing or the view has another type, and the error
 * message names the field.
 */
package com.ralretix.anagame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

public class CompanyIncomeBankActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a second unbind can be detected.
   */
  private CompanyIncomeBankActivity target;

  @UiThread
  public CompanyIncomeBankActivity_ViewBinding(CompanyIncomeBankActivity target) {
    // Searches the whole window, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyIncomeBankActivity_ViewBinding(CompanyIncomeBankActivity target, View source) {
    this.target = target;

    // Ids here must match the @BindView annotations on the activity's fields.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.tv_bankName = Utils.findRequiredViewAsType(source, R.id.tv_bankName, "field 'tv_bankName'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_bankCard_num = Utils.findRequiredViewAsType(source, R.id.tv_bankCard_num, "field 'tv_bankCard_num'", TextView.class);
    target.bankSubmit = Utils.findRequiredViewAsType(source, R.id.bankSubmit, "field 'bankSubmit'", TextView.class);
    target.accountInform = Utils.findRequiredViewAsType(source, R.id.accountInform, "field 'accountInform'", LinearLayout.class);
    target.countDownTxt = Utils.findRequiredViewAsType(source, R.id.countDownTxt, "field 'countDownTxt'", TextView.class);
    target.sp_bank_name = Utils.findRequiredViewAsType(source, R.id.sp_bank_name, "field 'sp_bank_name'", Spinner.class);
    target.sp_bankIn_type = Utils.findRequiredViewAsType(source, R.id.sp_bankIn_type, "field 'sp_bankIn_type'", Spinner.class);
    target.et_deposit_name = Utils.findRequiredViewAsType(source, R.id.et_deposit_name, "field 'et_deposit_name'", EditText.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyIncomeBankActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity stop holding its views; any code that reads them after
    // this gets null.
    target.txt_title = null;
    target.img_back_RtiveLayout = null;
    target.tv_bankName = null;
    target.tv_name = null;
    target.tv_bankCard_num = null;
    target.bankSubmit = null;
    target.accountInform = null;
    target.countDownTxt = null;
    target.sp_bank_name = null;
    target.sp_bankIn_type = null;
    target.et_deposit_name = null;
    target.et_account = null;
    target.et_remark = null;
  }
}
