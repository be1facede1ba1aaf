/*
 * Generic view callback receiving an int type code and a payload of type V.
 */
package com.ralretix.anagame.shop;

public interface ViewCallBack<V> {
    void refreshView(int type, V data);
}
