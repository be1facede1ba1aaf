/*
 * Fills LoginActivity's eleven view fields from the layout in the constructor and sets the same
 * eleven back to null in unbind; a field added to one list must be added to the other.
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

import com.ralretix.anagame.view.CustomVideoView;
import com.syd.oden.gesturelock.view.GestureLockViewGroup;

/**
 * Binds the activity's views by id; unbind() clears them again.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call; the null value is what marks the
   * bindings as cleared.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks up views under the window's decor view, so it only finds them once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Every lookup throws if the id is absent from the inflated layout or the view is not of the
    // given type; the quoted field name serves only to label that error.
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.tv_forget_password = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", CustomVideoView.class);
    target.gesturelock_layout = Utils.findRequiredViewAsType(source, R.id.gesturelock_layout, "field 'gesturelock_layout'", LinearLayout.class);
    // The layout id here is gestureLock, not the field's name.
    target.mGestureLockViewGroup = Utils.findRequiredViewAsType(source, R.id.gestureLock, "field 'mGestureLockViewGroup'", GestureLockViewGroup.class);
    target.forgot_gesture_lock = Utils.findRequiredViewAsType(source, R.id.forgot_gesture_lock, "field 'forgot_gesture_lock'", TextView.class);
    target.login_layout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'login_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Reading the field into a local and nulling it first makes any second unbind fail here
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.et_password = null;
    target.tv_register = null;
    target.tv_forget_password = null;
    target.btn_login = null;
    target.img_back_RtiveLayout = null;
    target.videoView = null;
    target.gesturelock_layout = null;
    target.mGestureLockViewGroup = null;
    target.forgot_gesture_lock = null;
    target.login_layout = null;
  }
}
