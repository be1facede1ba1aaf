/*
 * Connects HomeFragment's view fields to the views in its inflated layout. The constructor looks
 * up each id in source and assigns the view to the matching field, checking that it exists and has
 * the expected type. unbind sets every one of those fields, and the stored fragment, back to null.
 * The two methods must run in that order, and unbind works only once.
 */
package com.ralretix.anagame.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralretix.anagame.R;
import com.zhouwei.mzbanner.MZBannerView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It stays non-null until unbind runs, and unbind uses
   * it to detect a second call.
   */
  private HomeFragment target;

  /**
   * Each lookup fails with an exception naming the field when the id is missing from source or the
   * view is not of the stated class. A layout lacking any of these fourteen views therefore cannot
   * be bound.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mMZBanner = Utils.findRequiredViewAsType(source, R.id.mMZBanner, "field 'mMZBanner'", MZBannerView.class);
    target.main_skip_imageView = Utils.findRequiredViewAsType(source, R.id.main_skip_imageView, "field 'main_skip_imageView'", ImageView.class);
    target.main_skip2_imageView = Utils.findRequiredViewAsType(source, R.id.main_skip2_imageView, "field 'main_skip2_imageView'", ImageView.class);
    target.main_skip3_imageView = Utils.findRequiredViewAsType(source, R.id.main_skip3_imageView, "field 'main_skip3_imageView'", ImageView.class);
    target.main_skip4_imageView = Utils.findRequiredViewAsType(source, R.id.main_skip4_imageView, "field 'main_skip4_imageView'", ImageView.class);
    target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.noticeTv, "field 'mNoticeTv'", TextView.class);
    target.mNoticeScrollView = Utils.findRequiredViewAsType(source, R.id.mNoticeScrollView, "field 'mNoticeScrollView'", HorizontalScrollView.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.noticeLayout, "field 'noticeLayout'", LinearLayout.class);
    target.home_deposit_layout = Utils.findRequiredViewAsType(source, R.id.home_deposit_layout, "field 'home_deposit_layout'", LinearLayout.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", ImageView.class);
    target.chakan = Utils.findRequiredViewAsType(source, R.id.chakan, "field 'chakan'", TextView.class);
    target.home_withdrawal_layout = Utils.findRequiredViewAsType(source, R.id.home_withdrawal_layout, "field 'home_withdrawal_layout'", LinearLayout.class);
    target.home_tranfer_layout = Utils.findRequiredViewAsType(source, R.id.home_tranfer_layout, "field 'home_tranfer_layout'", LinearLayout.class);
    target.qiandaoReLayout = Utils.findRequiredViewAsType(source, R.id.qiandaoReLayout, "field 'qiandaoReLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old views once they are
    // gone. The code reading these fields in HomeFragment must not run after this point.
    target.mMZBanner = null;
    target.main_skip_imageView = null;
    target.main_skip2_imageView = null;
    target.main_skip3_imageView = null;
    target.main_skip4_imageView = null;
    target.mNoticeTv = null;
    target.mNoticeScrollView = null;
    target.noticeLayout = null;
    target.home_deposit_layout = null;
    target.deleteBtn = null;
    target.chakan = null;
    target.home_withdrawal_layout = null;
    target.home_tranfer_layout = null;
    target.qiandaoReLayout = null;
  }
}
