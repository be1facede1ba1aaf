/*
 * Presenter base holding one attached view callback from add until remove; subclasses implement
 * getData.
 */
package com.ralretix.anagame.shop;

public abstract class BasePresenter {
    protected ViewCallBack mViewCallBack;
    void add(ViewCallBack viewCallBack){
        mViewCallBack = viewCallBack;
    }

    void remove(){
        mViewCallBack = null;
    }

    protected abstract void getData();
}
