/*
 * Callback pair that a parent Xima row fires when the user opens or closes its children.
 */
package com.ralretix.anagame.adapter.historyRecord.ViewHolder;

import com.ralretix.anagame.model.XimaRecord;

public interface XimaItemClickListener {

    void onExpandChildren( XimaRecord ximaRecord);

    void onHideChildren( XimaRecord ximaRecord);
}
