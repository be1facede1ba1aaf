/*
 * Gives a GuessFragment its tab layout and view pager, looked up in the fragment's view, and nulls
 * both in unbind().
 */
package com.ralretix.anagame.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

/**
 * Binds the fragment's views by id; unbind() clears them again.
 */
public class GuessFragment_ViewBinding implements Unbinder {
  private GuessFragment target;

  @UiThread
  public GuessFragment_ViewBinding(GuessFragment target, View source) {
    this.target = target;

    // The field and id names differ here: mTabLayout is read from R.id.tabs, and the error text
    // names the field, not the id.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.viewPager = null;
  }
}
