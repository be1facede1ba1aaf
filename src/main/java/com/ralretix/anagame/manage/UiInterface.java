/*
 * Declares a layout id getter and three setup methods for implementers.
 */
package com.ralretix.anagame.manage;

public interface UiInterface {
    int getLayout();
    void initView();
    void initListener();
    void initData();

}
