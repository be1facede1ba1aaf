package com.ralretix.anagame.shop;

public interface RvListener {
    /**
     * Click callback carrying the clicked view's id and the row's position.
     */
    void onItemClick(int id, int position);
}
