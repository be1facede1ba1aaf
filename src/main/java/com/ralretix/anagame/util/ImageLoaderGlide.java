/*
 * Wraps a Glide RequestManager bound to either an Activity or a Fragment, chosen by which
 * constructor is used, and loads images into ImageViews with error and placeholder drawables.
 */
package com.ralretix.anagame.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;

public class ImageLoaderGlide {
    private Activity         activity;
    private Fragment         fragment;
    private RequestManager  manager;

    public ImageLoaderGlide(Activity activity){
        this.activity = activity;
        manager = Glide.with(activity);
    }

    public ImageLoaderGlide(Fragment fragment){
        this.fragment = fragment;
        manager = Glide.with(fragment);
    }

    /**
     * Exposes the bound manager for requests that need options other than loadImage's fixed ones.
     */
    public RequestManager getManager() {
        return manager;
    }

    /**
     * Loads only when called on the main thread; from any other thread the call returns without
     * loading and without any notice.
     */
    public void loadImage(Object  model, int errorResId, int loadingResId, ImageView targetView){
        if (Util.isOnMainThread()){
            manager.load(model)
                    .apply(new RequestOptions().error(errorResId).placeholder(loadingResId))
                    .into(targetView);
        }
    }

    public void loadCircularImage(Object  model, int errorResId, int loadingResId, ImageView targetView){

    }
}
