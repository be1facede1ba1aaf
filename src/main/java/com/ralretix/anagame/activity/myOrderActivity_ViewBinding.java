/*
 * Connects the four @BindView fields of myOrderActivity to their views by id, and clears them
 * again on unbind. findRequiredViewAsType fails when an id is missing or its view has another
 * type.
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

public class myOrderActivity_ViewBinding implements Unbinder {
  private myOrderActivity target;

  @UiThread
  public myOrderActivity_ViewBinding(myOrderActivity target) {
    // Delegates to the second constructor, searching the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public myOrderActivity_ViewBinding(myOrderActivity target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.jifenRecyclerView = Utils.findRequiredViewAsType(source, R.id.jifenRecyclerView, "field 'jifenRecyclerView'", RecyclerView.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    myOrderActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.jifenRecyclerView = null;
    target.img_back_RtiveLayout = null;
    target.springView = null;
  }
}
