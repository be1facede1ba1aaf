/*
 * Records each visibility hint and calls the subclass's lazyLoad() whenever the page becomes
 * visible.
 */
package com.ralretix.anagame.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Loads a page only once the user sees it.
 */
public abstract class GuessBaseFragment extends Fragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // Runs on every switch to visible, not just once, and can arrive before the view
            // exists.
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    protected Activity getAct() {
        return getActivity();
    }
}
