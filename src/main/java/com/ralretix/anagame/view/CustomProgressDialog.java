/*
 * Progress dialog in the CommProgressDialog style that shows a tip text and an animated GIF
 * loader, and can be cancelled with the back key or by touching outside. The three-argument
 * constructor stores a tip and a drawable resource id. onCreate then inflates the layout, and only
 * when that id is nonzero sets it as the image view's background and starts it as a frame
 * animation.
 */
package com.ralretix.anagame.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.ralretix.anagame.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CustomProgressDialog extends ProgressDialog {

	private GifImageView mImageView;
	private AnimationDrawable mAnimation;
	private Context mContext;
	private int mResid;
	private TextView mLoadingTv;
	private String mLoadingTip;
	public CustomProgressDialog(Context context) {
		super(context, R.style.CommProgressDialog);
		mContext = context;
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
		// The one-argument constructor leaves mResid at 0 and mLoadingTip null, so that dialog
		// shows only the GIF with an empty tip.
		if (mResid != 0) {
			initData();
		}
	}

	public CustomProgressDialog(Context context, String content, int id) {
		super(context, R.style.CommProgressDialog);
		mContext = context;
		mLoadingTip = content;
		mResid = id;
		setCanceledOnTouchOutside(true);
		// 设置是否可以按退回键取消
		setCancelable(true);
	}

	private void initData() {
		// The resource must be an animation-list drawable, or the AnimationDrawable cast on the
		// next line fails.
		mImageView.setBackgroundResource(mResid);
		// 通过ImageView对象拿到背景显示的AnimationDrawable
		mAnimation = (AnimationDrawable) mImageView.getBackground();
		// 为了防止在onCreate方法中只显示第一帧的解决方案之一
		mImageView.post(new Runnable() {
			@Override
			public void run() {
				mAnimation.start();
			}

		});
	}
	  
	private void initView() {
		setContentView(R.layout.progress_dialog);
		mImageView = (GifImageView) findViewById(R.id.loadingIv);
		mLoadingTv = (TextView) findViewById(R.id.loadingTv);
		mLoadingTv.setText(mLoadingTip);
		try {
			// The GIF goes in as the image's foreground drawable, separate from the background
			// animation; if decoding throws IOException, the view is left without it and the
			// dialog still shows.
			GifDrawable drawable = new GifDrawable(mContext.getResources(), R.mipmap.preloader);
			mImageView.setImageDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
