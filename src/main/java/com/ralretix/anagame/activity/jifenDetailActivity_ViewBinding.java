/*
 * Butterknife view binding for jifenDetailActivity. The constructor looks up the title, list, back
 * button and SpringView by id under a root view and writes them into the activity's fields. unbind
 * sets those fields back to null and forgets the activity, so a second call throws.
 */
package com.ralretix.anagame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.ralretix.anagame.R;

public class jifenDetailActivity_ViewBinding implements Unbinder {
  private jifenDetailActivity target;

  @UiThread
  public jifenDetailActivity_ViewBinding(jifenDetailActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content tree can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public jifenDetailActivity_ViewBinding(jifenDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.jifenRecyclerView = Utils.findRequiredViewAsType(source, R.id.jifenRecyclerView, "field 'jifenRecyclerView'", RecyclerView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    jifenDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails the null check above.
    this.target = null;

    target.txt_title = null;
    target.jifenRecyclerView = null;
    target.img_back_RtiveLayout = null;
    target.springView = null;
  }
}
