/*
 * Callbacks that a ParentViewHolder row fires when tapped to expand or collapse.
 */
package com.ralretix.anagame.adapter;

import com.ralretix.anagame.model.Guess;

public interface ItemClickListener {
    void onExpandChildren(Guess dataBean);

    void onHideChildren(Guess dataBean);
}
