/*
 * Binds the views of a parent guess row into a ParentViewHolder and clears them again. The
 * constructor looks up eleven views by id in the source view and stores each one, cast to its
 * widget type, in a field of the holder. unbind drops the holder reference and nulls those same
 * fields. Unbinding can happen only once: a second call finds no target and throws
 * IllegalStateException.
 */
package com.ralretix.anagame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;
import com.ralretix.anagame.view.AutoFitTextView;

public class ParentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private ParentViewHolder target;

  @UiThread
  public ParentViewHolder_ViewBinding(ParentViewHolder target, View source) {
    this.target = target;

    // The quoted field description is what Butter Knife reports if the id is missing from source
    // or the view cannot be cast to the requested type.
    target.guess_left_icon = Utils.findRequiredViewAsType(source, R.id.guess_left_icon, "field 'guess_left_icon'", ImageView.class);
    target.guess_left_name = Utils.findRequiredViewAsType(source, R.id.guess_left_name, "field 'guess_left_name'", AutoFitTextView.class);
    target.guess_right_icon = Utils.findRequiredViewAsType(source, R.id.guess_right_icon, "field 'guess_right_icon'", ImageView.class);
    target.guess_right_name = Utils.findRequiredViewAsType(source, R.id.guess_right_name, "field 'guess_right_name'", AutoFitTextView.class);
    // The field containerLayout is bound to the id container, not to an id of its own name.
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerLayout'", LinearLayout.class);
    target.guess_name = Utils.findRequiredViewAsType(source, R.id.guess_name, "field 'guess_name'", TextView.class);
    target.guess_state = Utils.findRequiredViewAsType(source, R.id.guess_state, "field 'guess_state'", TextView.class);
    target.guess_time = Utils.findRequiredViewAsType(source, R.id.guess_time, "field 'guess_time'", TextView.class);
    target.left_score = Utils.findRequiredViewAsType(source, R.id.left_score, "field 'left_score'", TextView.class);
    target.right_score = Utils.findRequiredViewAsType(source, R.id.right_score, "field 'right_score'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is cleared, so its views can still be
    // nulled afterwards.
    ParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guess_left_icon = null;
    target.guess_left_name = null;
    target.guess_right_icon = null;
    target.guess_right_name = null;
    target.containerLayout = null;
    target.guess_name = null;
    target.guess_state = null;
    target.guess_time = null;
    target.left_score = null;
    target.right_score = null;
    target.remark = null;
  }
}
