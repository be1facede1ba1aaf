/*
 * Binds PersonalActivity's nineteen view fields by looking up each id under a root view and
 * casting it to the field's declared type, then clears them all on unbind. The constructor has to
 * run before the activity reads any bound field. unbind may be called only once.
 */
package com.ralretix.anagame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private PersonalActivity target;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with that type; the quoted field name is used in the
    // error raised when it does not.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.personal_center_layout = Utils.findRequiredViewAsType(source, R.id.personal_center_layout, "field 'personal_center_layout'", RelativeLayout.class);
    target.my_deposit_layout = Utils.findRequiredViewAsType(source, R.id.my_deposit_layout, "field 'my_deposit_layout'", LinearLayout.class);
    target.with_drawal_layout = Utils.findRequiredViewAsType(source, R.id.with_drawal_layout, "field 'with_drawal_layout'", LinearLayout.class);
    target.transfer_layout = Utils.findRequiredViewAsType(source, R.id.transfer_layout, "field 'transfer_layout'", LinearLayout.class);
    target.roll_cash_layout = Utils.findRequiredViewAsType(source, R.id.roll_cash_layout, "field 'roll_cash_layout'", LinearLayout.class);
    target.personal_center_content = Utils.findRequiredViewAsType(source, R.id.personal_center_content, "field 'personal_center_content'", LinearLayout.class);
    target.the_bank_account_layout = Utils.findRequiredViewAsType(source, R.id.the_bank_account_layout, "field 'the_bank_account_layout'", LinearLayout.class);
    target.upt_password_layout = Utils.findRequiredViewAsType(source, R.id.upt_password_layout, "field 'upt_password_layout'", LinearLayout.class);
    target.guess_record_layout = Utils.findRequiredViewAsType(source, R.id.guess_record_layout, "field 'guess_record_layout'", LinearLayout.class);
    target.history_record_layout = Utils.findRequiredViewAsType(source, R.id.history_record_layout, "field 'history_record_layout'", LinearLayout.class);
    target.generalize_share_layout = Utils.findRequiredViewAsType(source, R.id.generalize_share_layout, "field 'generalize_share_layout'", LinearLayout.class);
    target.version_layout = Utils.findRequiredViewAsType(source, R.id.version_layout, "field 'version_layout'", LinearLayout.class);
    target.no_login_status = Utils.findRequiredViewAsType(source, R.id.no_login_status, "field 'no_login_status'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.version_name = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'version_name'", TextView.class);
    target.person_avatar_img = Utils.findRequiredViewAsType(source, R.id.person_avatar_img, "field 'person_avatar_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; this list matches the
    // constructor's assignments one for one.
    target.txt_title = null;
    target.img_back_RtiveLayout = null;
    target.personal_center_layout = null;
    target.my_deposit_layout = null;
    target.with_drawal_layout = null;
    target.transfer_layout = null;
    target.roll_cash_layout = null;
    target.personal_center_content = null;
    target.the_bank_account_layout = null;
    target.upt_password_layout = null;
    target.guess_record_layout = null;
    target.history_record_layout = null;
    target.generalize_share_layout = null;
    target.version_layout = null;
    target.no_login_status = null;
    target.userName = null;
    target.balance = null;
    target.version_name = null;
    target.person_avatar_img = null;
  }
}
