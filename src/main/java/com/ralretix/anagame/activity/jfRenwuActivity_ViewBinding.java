/*
 * Sets the title text, back layout and tab layout fields of a jfRenwuActivity. Its onCreate uses
 * all three right after super.onCreate, so binding has to be done by then. unbind() nulls all
 * three again.
 */
package com.ralretix.anagame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

/**
 * Looks up each bound view of jfRenwuActivity and clears the fields again on unbind.
 */
public class jfRenwuActivity_ViewBinding implements Unbinder {
  private jfRenwuActivity target;

  @UiThread
  public jfRenwuActivity_ViewBinding(jfRenwuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public jfRenwuActivity_ViewBinding(jfRenwuActivity target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    // jf_tabs must be a TabLayout. The activity adds its tabs and listener later; nothing here
    // creates them.
    target.jf_tabs = Utils.findRequiredViewAsType(source, R.id.jf_tabs, "field 'jf_tabs'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field before the views means a second unbind()
    // throws instead of quietly writing nulls again.
    jfRenwuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.img_back_RtiveLayout = null;
    target.jf_tabs = null;
  }
}
