package com.ralretix.anagame.shop;

public interface CheckListener {
    /**
     * Reports the new checked state for the item at position.
     */
    void check(int position, boolean ischeck);
}
