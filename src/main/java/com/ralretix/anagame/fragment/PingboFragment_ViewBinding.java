/*
 * Binds PingboFragment's webView and refresh fields to the views with ids webcontent and refresh
 * in the given layout, and fails if either is absent or of the wrong type. unbind clears both
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.ralretix.anagame.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

public class PingboFragment_ViewBinding implements Unbinder {
  private PingboFragment target;

  @UiThread
  public PingboFragment_ViewBinding(PingboFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webcontent, "field 'webView'", WebView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PingboFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.refresh = null;
  }
}
