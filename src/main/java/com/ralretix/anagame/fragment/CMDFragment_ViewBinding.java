/*
 * Binds CMDFragment's WebView and refresh ImageView from the given root view, and clears both
 * fields on unbind.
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

public class CMDFragment_ViewBinding implements Unbinder {
  private CMDFragment target;

  @UiThread
  public CMDFragment_ViewBinding(CMDFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if no view with that id exists or if it is not of the given
    // class.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webcontent, "field 'webView'", WebView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CMDFragment target = this.target;
    // A second unbind throws, because target has already been set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.refresh = null;
  }
}
