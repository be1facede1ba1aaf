/*
 * Connects CreateRollcashActivity's view fields to the views of its layout and releases them
 * again. Each field is looked up by id under a root view and cast to its declared widget type, and
 * unbind sets them all back to null; unbind may be called once.
 */
package com.ralretix.anagame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

public class CreateRollcashActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a second unbind is detected.
   */
  private CreateRollcashActivity target;

  @UiThread
  public CreateRollcashActivity_ViewBinding(CreateRollcashActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateRollcashActivity_ViewBinding(CreateRollcashActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field through the description string, if the id is missing or
    // the view is not of the given type.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.et_activity_title = Utils.findRequiredViewAsType(source, R.id.et_activity_title, "field 'et_activity_title'", EditText.class);
    target.et_activity_startTime = Utils.findRequiredViewAsType(source, R.id.et_activity_startTime, "field 'et_activity_startTime'", EditText.class);
    target.et_activity_endTime = Utils.findRequiredViewAsType(source, R.id.et_activity_endTime, "field 'et_activity_endTime'", EditText.class);
    target.et_activity_state = Utils.findRequiredViewAsType(source, R.id.et_activity_state, "field 'et_activity_state'", EditText.class);
    target.et_activity_setPassword = Utils.findRequiredViewAsType(source, R.id.et_activity_setPassword, "field 'et_activity_setPassword'", EditText.class);
    target.et_activity_cbonus_pool = Utils.findRequiredViewAsType(source, R.id.et_activity_cbonus_pool, "field 'et_activity_cbonus_pool'", EditText.class);
    target.et_activity_ticket = Utils.findRequiredViewAsType(source, R.id.et_activity_ticket, "field 'et_activity_ticket'", EditText.class);
    target.et_activity_number_winners = Utils.findRequiredViewAsType(source, R.id.et_activity_number_winners, "field 'et_activity_number_winners'", EditText.class);
    target.btn_create_activity = Utils.findRequiredViewAsType(source, R.id.btn_create_activity, "field 'btn_create_activity'", Button.class);
    target.start_date_btn = Utils.findRequiredViewAsType(source, R.id.start_date_btn, "field 'start_date_btn'", ImageView.class);
    target.end_date_btn = Utils.findRequiredViewAsType(source, R.id.end_date_btn, "field 'end_date_btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears the reference before nulling the fields, so a later call reaches the
    // exception.
    CreateRollcashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released while the activity object itself
    // lives on.
    target.txt_title = null;
    target.img_back_RtiveLayout = null;
    target.et_activity_title = null;
    target.et_activity_startTime = null;
    target.et_activity_endTime = null;
    target.et_activity_state = null;
    target.et_activity_setPassword = null;
    target.et_activity_cbonus_pool = null;
    target.et_activity_ticket = null;
    target.et_activity_number_winners = null;
    target.btn_create_activity = null;
    target.start_date_btn = null;
    target.end_date_btn = null;
  }
}
