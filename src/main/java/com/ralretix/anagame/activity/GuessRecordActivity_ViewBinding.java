/*
 * Fills each view field of GuessRecordActivity with the view found under its id, and clears those
 * fields again on unbind. The one-argument constructor searches the window's decor view. Each
 * lookup fails if the view is missing or has another type. unbind can run only once; a second call
 * throws IllegalStateException.
 */
package com.ralretix.anagame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.ralretix.anagame.R;

public class GuessRecordActivity_ViewBinding implements Unbinder {
  private GuessRecordActivity target;

  @UiThread
  public GuessRecordActivity_ViewBinding(GuessRecordActivity target) {
    // Uses the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuessRecordActivity_ViewBinding(GuessRecordActivity target, View source) {
    this.target = target;

    // The text names the field in the error raised if the lookup fails.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_record_guess_view, "field 'mRecyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
    target.game_guess_layout = Utils.findRequiredViewAsType(source, R.id.game_guess_layout, "field 'game_guess_layout'", LinearLayout.class);
    target.img_back_RtiveLayout = Utils.findRequiredViewAsType(source, R.id.img_back_RtiveLayout, "field 'img_back_RtiveLayout'", RelativeLayout.class);
    target.guess_delete_Rlayout = Utils.findRequiredViewAsType(source, R.id.guess_delete_Rlayout, "field 'guess_delete_Rlayout'", RelativeLayout.class);
    target.guess_delete = Utils.findRequiredViewAsType(source, R.id.guess_delete, "field 'guess_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind meets the null check and throws.
    this.target = null;

    target.txt_title = null;
    target.mRecyclerView = null;
    target.springView = null;
    target.game_guess_layout = null;
    target.img_back_RtiveLayout = null;
    target.guess_delete_Rlayout = null;
    target.guess_delete = null;
  }
}
