/*
 * Callbacks a cash-in header row fires when the user opens or closes its details.
 */
package com.ralretix.anagame.adapter.historyRecord.ViewHolder;

import com.ralretix.anagame.model.CashinRecords;

public interface CashInItemClickListener {
    void onExpandChildren(CashinRecords cashinRecords);

    void onHideChildren(CashinRecords cashinRecords);
}
