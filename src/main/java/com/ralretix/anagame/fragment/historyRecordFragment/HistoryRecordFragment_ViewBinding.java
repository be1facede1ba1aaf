/*
 * Binds three views from an inflated layout to fields of a HistoryRecordFragment when constructed,
 * and sets the same fields back to null in unbind. The constructor is marked to run on the UI
 * thread, and unbind can succeed only once, because a second call throws.
 */
package com.ralretix.anagame.fragment.historyRecordFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.ralretix.anagame.R;

public class HistoryRecordFragment_ViewBinding implements Unbinder {
  private HistoryRecordFragment target;

  @UiThread
  public HistoryRecordFragment_ViewBinding(HistoryRecordFragment target, View source) {
    // The stored target lets unbind reach the same fragment later, and a null target marks the
    // binding as already cleared.
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class makes the call fail with
    // the quoted field name in its message instead of leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_record_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
    target.game_guess_layout = Utils.findRequiredViewAsType(source, R.id.game_guess_layout, "field 'game_guess_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call fails the
    // check above.
    this.target = null;

    target.mRecyclerView = null;
    target.springView = null;
    target.game_guess_layout = null;
  }
}
