/*
 * Butter Knife binding for RenwuFragment. The constructor finds the six TextViews by id in the
 * inflated layout and stores them in the fragment's fields, and unbind sets them back to null.
 * findRequiredViewAsType throws if an id is absent or the view is not a TextView, naming the field
 * in its message.
 */
package com.ralretix.anagame.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

public class RenwuFragment_ViewBinding implements Unbinder {
    private RenwuFragment target;

    @UiThread
    public RenwuFragment_ViewBinding(RenwuFragment target, View source) {
        this.target = target;
        // Assigning directly needs non-private fields, and RenwuFragment declares them
        // package-visible.
        target.gowancheng = Utils.findRequiredViewAsType(source, R.id.gowancheng, "field 'gowancheng'", TextView.class);

        target.gowancheng2 = Utils.findRequiredViewAsType(source, R.id.gowancheng2, "field 'gowancheng2'", TextView.class);

        target.qiandaojifen = Utils.findRequiredViewAsType(source, R.id.qiandaojifen, "field 'qiandaojifen'", TextView.class);
        target.jifen  = Utils.findRequiredViewAsType(source, R.id.jifen, "field 'jifen'", TextView.class);
        target.goduihuan  = Utils.findRequiredViewAsType(source, R.id.goduihuan, "field 'goduihuan'", TextView.class);

        target.goto_guess = Utils.findRequiredViewAsType(source, R.id.goto_guess, "field 'goto_guess'", TextView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        RenwuFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.gowancheng = null;

        target.gowancheng2 = null;

        target.qiandaojifen = null;
        target.jifen = null;
        target.goduihuan = null;

        target.goto_guess = null;
    }
}
