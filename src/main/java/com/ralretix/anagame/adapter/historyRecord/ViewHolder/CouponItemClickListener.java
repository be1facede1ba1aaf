/*
 * Callbacks a coupon header row fires when the user opens or closes its details.
 */
package com.ralretix.anagame.adapter.historyRecord.ViewHolder;

import com.ralretix.anagame.model.CouponRecords;

public interface CouponItemClickListener {
    void onExpandChildren(CouponRecords couponRecord);

    void onHideChildren(CouponRecords couponRecord);
}
