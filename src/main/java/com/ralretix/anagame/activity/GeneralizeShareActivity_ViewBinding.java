/*
 * Four fields are assigned in the constructor and the same four reset in unbind, so the two lists
 * must change together.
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
 * Looks up each bound view of GeneralizeShareActivity and clears the fields again on unbind.
 */
public class GeneralizeShareActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards.
   */
  private GeneralizeShareActivity target;

  @UiThread
  public GeneralizeShareActivity_ViewBinding(GeneralizeShareActivity target) {
    // Uses the decor view as search root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralizeShareActivity_ViewBinding(GeneralizeShareActivity target, View source) {
    this.target = target;

    // A missing id or mismatched view class throws here, with the quoted field name in the
    // message.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.share_url = Utils.findRequiredViewAsType(source, R.id.share_url, "field 'share_url'", TextView.class);
    target.share_agentcode = Utils.findRequiredViewAsType(source, R.id.share_agentcode, "field 'share_agentcode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralizeShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind hit the exception above.
    this.target = null;

    target.txt_title = null;
    target.img_back_RtiveLayout = null;
    target.share_url = null;
    target.share_agentcode = null;
  }
}
