/*
 * Fills two view fields of a WebContentPictureActivity and keeps the activity so that unbind() can
 * null those same fields later. The one-argument constructor searches the activity's window, so it
 * works only after the content view is set; before that the lookups find nothing and throw.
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
public class WebContentPictureActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until the first unbind(). A null here is what marks the bindings as
   * cleared.
   */
  private WebContentPictureActivity target;

  @UiThread
  public WebContentPictureActivity_ViewBinding(WebContentPictureActivity target) {
    // Uses the decor view as the search root, so a view with a matching id anywhere in the window
    // satisfies the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebContentPictureActivity_ViewBinding(WebContentPictureActivity target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebContentPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.img_back_RtiveLayout = null;
  }
}
