package com.ralretix.anagame.shop;

public interface CheckListener {
    /**
     * Reports the category at position as the current one; SortDetailFragment passes isScroll
     * false when its own scrolling made it current.
     */
    void check(int position, boolean isScroll);
}
