/*
 * Wires eight view fields of CompanyIncomeWechat2CardDetailActivity to the views with matching ids
 * and resets all eight to null when unbound.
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
public class CompanyIncomeWechat2CardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which refuses to run once it is null.
   */
  private CompanyIncomeWechat2CardDetailActivity target;

  @UiThread
  public CompanyIncomeWechat2CardDetailActivity_ViewBinding(CompanyIncomeWechat2CardDetailActivity target) {
    // Delegates with the decor view as the search root, so the activity's content must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyIncomeWechat2CardDetailActivity_ViewBinding(CompanyIncomeWechat2CardDetailActivity target, View source) {
    this.target = target;

    // Lookups throw when a view is absent or of another class; the field label passed in only
    // appears in that message.
    target.RightRelaLayout = Utils.findRequiredViewAsType(source, R.id.RightRelaLayout, "field 'RightRelaLayout'", RelativeLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.tv_bankName = Utils.findRequiredViewAsType(source, R.id.tv_bankName, "field 'tv_bankName'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_bankCard_num = Utils.findRequiredViewAsType(source, R.id.tv_bankCard_num, "field 'tv_bankCard_num'", TextView.class);
    target.countDownTxt = Utils.findRequiredViewAsType(source, R.id.countDownTxt, "field 'countDownTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyIncomeWechat2CardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so that the guard above rejects a later call.
    this.target = null;

    // Every field assigned in the constructor is reset here, and a new binding must be added to
    // both places.
    target.RightRelaLayout = null;
    target.txt_title = null;
    target.img_back_RtiveLayout = null;
    target.amount = null;
    target.tv_bankName = null;
    target.tv_name = null;
    target.tv_bankCard_num = null;
    target.countDownTxt = null;
  }
}
