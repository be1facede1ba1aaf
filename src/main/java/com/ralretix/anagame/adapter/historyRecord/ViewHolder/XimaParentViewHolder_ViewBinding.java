/*
 * Binds six views of a XimaParentViewHolder, all found under the row view: a LinearLayout
 * container, four text views and an ImageView. unbind() nulls all six.
 */
package com.ralretix.anagame.adapter.historyRecord.ViewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;

/**
 * Binds the row's views by id; unbind() clears them again.
 */
public class XimaParentViewHolder_ViewBinding implements Unbinder {
  private XimaParentViewHolder target;

  @UiThread
  public XimaParentViewHolder_ViewBinding(XimaParentViewHolder target, View source) {
    this.target = target;

    // containerLayout is typed as LinearLayout, unlike the text fields, so a row whose view with
    // this id is another kind of ViewGroup fails here.
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", LinearLayout.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.pNo = Utils.findRequiredViewAsType(source, R.id.pNo, "field 'pNo'", TextView.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.dateTime, "field 'dateTime'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    // expend must be an ImageView; a view of another class with that id makes the type check
    // throw.
    target.expend = Utils.findRequiredViewAsType(source, R.id.expend, "field 'expend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XimaParentViewHolder target = this.target;
    // The check rejects a second unbind. The fields are cleared from the local copy after target
    // has been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.account = null;
    target.pNo = null;
    target.dateTime = null;
    target.type = null;
    target.expend = null;
  }
}
