/*
 * ButterKnife view binding for MainActivity: the constructor looks up each view by id under a root
 * view and stores it in the matching MainActivity field, failing at once if a view is missing or
 * of another type. unbind() clears the target and every field, and a second call throws.
 */
package com.ralretix.anagame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind() is detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, the window's decor view is searched, so any view in the whole window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted field description only goes into the exception message raised when the id is
    // absent or the view's class does not match.
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.main_drawer_menu_avatar_img, "field 'circleImageView'", CircleImageView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.bean_cnt_label = Utils.findRequiredViewAsType(source, R.id.bean_cnt_label, "field 'bean_cnt_label'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.no_login_status = Utils.findRequiredViewAsType(source, R.id.no_login_status, "field 'no_login_status'", TextView.class);
    target.already_login_status = Utils.findRequiredViewAsType(source, R.id.already_login_status, "field 'already_login_status'", RelativeLayout.class);
    target.cashIn_layout = Utils.findRequiredViewAsType(source, R.id.cashIn_layout, "field 'cashIn_layout'", RelativeLayout.class);
    target.logout_layout = Utils.findRequiredViewAsType(source, R.id.logout_layout, "field 'logout_layout'", LinearLayout.class);
    target.common_layout = Utils.findRequiredViewAsType(source, R.id.common_layout, "field 'common_layout'", LinearLayout.class);
    target.discount_layout = Utils.findRequiredViewAsType(source, R.id.discount_layout, "field 'discount_layout'", LinearLayout.class);
    target.solution_layout = Utils.findRequiredViewAsType(source, R.id.solution_layout, "field 'solution_layout'", LinearLayout.class);
    target.game_layout = Utils.findRequiredViewAsType(source, R.id.game_layout, "field 'game_layout'", LinearLayout.class);
    target.about_layout = Utils.findRequiredViewAsType(source, R.id.about_layout, "field 'about_layout'", LinearLayout.class);
    target.personal_layout = Utils.findRequiredViewAsType(source, R.id.personal_layout, "field 'personal_layout'", LinearLayout.class);
    target.rules_layout = Utils.findRequiredViewAsType(source, R.id.rules_layout, "field 'rules_layout'", LinearLayout.class);
    target.online_layout = Utils.findRequiredViewAsType(source, R.id.online_layout, "field 'online_layout'", LinearLayout.class);
    target.integral_layout = Utils.findRequiredViewAsType(source, R.id.integral_layout, "field 'integral_layout'", LinearLayout.class);
    target.gesturelock_layout = Utils.findRequiredViewAsType(source, R.id.gesturelock_layout, "field 'gesturelock_layout'", LinearLayout.class);
    target.no_login_status_layout = Utils.findRequiredViewAsType(source, R.id.no_login_status_layout, "field 'no_login_status_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind() twice reaches this check with null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above fails on any later call.
    this.target = null;

    // Dropping each view reference lets the views be collected once the activity no longer needs
    // them.
    target.drawer_layout = null;
    target.img_back = null;
    target.circleImageView = null;
    target.img_back_RtiveLayout = null;
    target.bean_cnt_label = null;
    target.nickname = null;
    target.no_login_status = null;
    target.already_login_status = null;
    target.cashIn_layout = null;
    target.logout_layout = null;
    target.common_layout = null;
    target.discount_layout = null;
    target.solution_layout = null;
    target.game_layout = null;
    target.about_layout = null;
    target.personal_layout = null;
    target.rules_layout = null;
    target.online_layout = null;
    target.integral_layout = null;
    target.gesturelock_layout = null;
    target.no_login_status_layout = null;
  }
}
