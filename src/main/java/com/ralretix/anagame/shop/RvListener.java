package com.ralretix.anagame.shop;

public interface RvListener {
    /**
     * Click callback carrying both a position and a sub-position index.
     */
    void onItemClick(int position, int subPosition);
}
