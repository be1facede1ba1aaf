/*
 * Assigns the twelve view fields of PersonCenterActivity, covering the title bar, user info texts,
 * edit fields and buttons, from the layout and nulls exactly those twelve on unbind.
 */
package com.ralretix.anagame.activity;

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

import com.ralretix.anagame.R;

/**
 * Binds the activity's views by id; unbind() clears them again.
 */
public class PersonCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until the first unbind, whose guard uses it to reject a second call.
   */
  private PersonCenterActivity target;

  @UiThread
  public PersonCenterActivity_ViewBinding(PersonCenterActivity target) {
    // Looks up from the decor view, so it only works after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonCenterActivity_ViewBinding(PersonCenterActivity target, View source) {
    this.target = target;

    // Each call throws when its id is missing or the view is not of the requested class; the
    // quoted label only names the field in that error.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_checkCode_layout = Utils.findRequiredViewAsType(source, R.id.tv_checkCode_layout, "field 'tv_checkCode_layout'", LinearLayout.class);
    target.et_phone_num = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'et_phone_num'", EditText.class);
    target.et_check_code = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'et_check_code'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_QQ = Utils.findRequiredViewAsType(source, R.id.et_QQ, "field 'et_QQ'", EditText.class);
    // check_code_btn and send_check_code_btn are two separate Buttons under two ids.
    target.check_code_btn = Utils.findRequiredViewAsType(source, R.id.check_code_btn, "field 'check_code_btn'", Button.class);
    target.send_check_code_btn = Utils.findRequiredViewAsType(source, R.id.send_check_code_btn, "field 'send_check_code_btn'", Button.class);
    target.personal_center_submit = Utils.findRequiredViewAsType(source, R.id.personal_center_submit, "field 'personal_center_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the views makes any later unbind fail at the check above.
    this.target = null;

    // Resets the fields in the order they were assigned; a field bound above but missed here would
    // keep its view.
    target.txt_title = null;
    target.img_back_RtiveLayout = null;
    target.tv_username = null;
    target.tv_name = null;
    target.tv_checkCode_layout = null;
    target.et_phone_num = null;
    target.et_check_code = null;
    target.et_email = null;
    target.et_QQ = null;
    target.check_code_btn = null;
    target.send_check_code_btn = null;
    target.personal_center_submit = null;
  }
}
