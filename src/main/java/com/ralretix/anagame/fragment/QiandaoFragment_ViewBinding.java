/*
 * Binds nine views of a QiandaoFragment from the fragment's view: one Switch, three text views and
 * five image views. unbind() clears all nine.
 */
package com.ralretix.anagame.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

/**
 * Binds the fragment's views by id; unbind() clears them again.
 */
public class QiandaoFragment_ViewBinding implements Unbinder {
  private QiandaoFragment target;

  @UiThread
  public QiandaoFragment_ViewBinding(QiandaoFragment target, View source) {
    this.target = target;

    // switch1 must be an android.widget.Switch. A SwitchCompat with this id does not pass the type
    // check, because it does not extend that class.
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", Switch.class);
    target.qiandao = Utils.findRequiredViewAsType(source, R.id.qiandao, "field 'qiandao'", TextView.class);
    target.today_jifen = Utils.findRequiredViewAsType(source, R.id.today_jifen, "field 'today_jifen'", TextView.class);
    target.lianxuqiandao = Utils.findRequiredViewAsType(source, R.id.lianxuqiandao, "field 'lianxuqiandao'", TextView.class);
    // The five image fields are bound one by one in number order. A layout missing any of them
    // throws at that field and leaves the later ones unset.
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields means a second call stops at the check below without
    // touching the fragment.
    QiandaoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switch1 = null;
    target.qiandao = null;
    target.today_jifen = null;
    target.lianxuqiandao = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;
  }
}
