/*
 * Finds a LinearLayout, a RecyclerView and a SpringView in a GuessViewpagerFragment's view and
 * stores them in its fields. unbind() clears all three.
 */
package com.ralretix.anagame.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.ralretix.anagame.R;

/**
 * Binds the fragment's views by id; unbind() clears them again.
 */
public class GuessViewpagerFragment_ViewBinding implements Unbinder {
  private GuessViewpagerFragment target;

  @UiThread
  public GuessViewpagerFragment_ViewBinding(GuessViewpagerFragment target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // Two ids differ from their fields: mRecyclerView comes from guess_recycle_view and springView
    // from springview. The error text uses the field names.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.guess_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind() may run only once; a second call finds target null and throws.
    GuessViewpagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.mRecyclerView = null;
    target.springView = null;
  }
}
