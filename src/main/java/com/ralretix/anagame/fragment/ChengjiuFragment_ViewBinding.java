/*
 * Binds ChengjiuFragment's RecyclerView and SpringView from the given root view, and clears both
 * fields on unbind.
 */
package com.ralretix.anagame.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.ralretix.anagame.R;

public class ChengjiuFragment_ViewBinding implements Unbinder {
  private ChengjiuFragment target;

  @UiThread
  public ChengjiuFragment_ViewBinding(ChengjiuFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or names a view of another
    // class.
    target.jifenRecyclerView = Utils.findRequiredViewAsType(source, R.id.jifenRecyclerView, "field 'jifenRecyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChengjiuFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jifenRecyclerView = null;
    target.springView = null;
  }
}
