/*
 * Callbacks a guess-record header row fires when the user opens or closes its details.
 */
package com.ralretix.anagame.adapter.historyRecord.ViewHolder;

import com.ralretix.anagame.model.GuessRecords;

public interface GameGuessItemClickListener {
    void onExpandChildren(GuessRecords gameHistoryParent);

    void onHideChildren(GuessRecords gameHistoryParent);
}
