/*
 * Runs a fixed setup when the view is created. It inflates the layout from getLayout(), binds the
 * fields, then calls initView, initListener and initData in that order.
 */
package com.ralretix.anagame.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralretix.anagame.manage.UiInterface;

import butterknife.ButterKnife;

/**
 * Inflates the layout that the subclass names, binds its views, then sets the screen up.
 */
public abstract class BaseFragment extends Fragment implements UiInterface {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // Binding comes before initView so that the bound fields are already set when the setup
        // hooks run.
        ButterKnife.bind(this, view);
        initView();
        initListener();
        initData();
        return view;
    }

    protected Activity getAct() {
        return getActivity();
    }
}
