/*
 * Butter Knife binding for ShabaFragment. The constructor finds the WebView and the refresh
 * ImageView by id and assigns them to the fragment, and unbind sets both to null. A second unbind
 * throws, and a missing id or wrong view type makes the lookup throw at bind time.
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

public class ShabaFragment_ViewBinding implements Unbinder {
    private ShabaFragment target;

    @UiThread
    public ShabaFragment_ViewBinding(ShabaFragment target, View source) {
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webcontent, "field 'webView'", WebView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShabaFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.webView = null;
        target.refresh = null;
    }
}
