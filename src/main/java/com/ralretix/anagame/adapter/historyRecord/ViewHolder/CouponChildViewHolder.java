/*
 * Shows the detail row of a coupon record: ButterKnife binds the amount, bet multiple and remark
 * views, and bindView fills them, using defaults where the record gives no value.
 */
package com.ralretix.anagame.adapter.historyRecord.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralretix.anagame.R;
import com.ralretix.anagame.adapter.BaseViewHolder;
import com.ralretix.anagame.model.CouponRecords;

public class CouponChildViewHolder extends BaseViewHolder {

    private Context mContext;

    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.betMultiples)
    TextView betMultiples;
    @BindView(R.id.remark)
    TextView remark;

    public CouponChildViewHolder(Context mContext, View childView) {
        super(childView);
        if (childView != null) {
            ButterKnife.bind(this, childView);
        }
        this.mContext = mContext;
    }

    public void bindView(CouponChildViewHolder couponChildViewHolder, CouponRecords couponRecord, int position) {
        // A null or empty amount shows as "0.00", so the row never appears blank.
        if (couponRecord.getAmount() != null && !couponRecord.getAmount().equals("")) {
            amount.setText(couponRecord.getAmount());
        } else {
            amount.setText("0.00");
        }

        // A null or empty bet multiple falls back to a fixed placeholder label.
        if (couponRecord.getBetMultiples() != null && !couponRecord.getBetMultiples().equals("")) {
            betMultiples.setText(couponRecord.getBetMultiples());
        } else {
            betMultiples.setText("无");

        }
        // The remark is set as given, with no default.
        remark.setText(couponRecord.getRemark());
    }
}
