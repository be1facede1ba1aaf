/*
 * Shows the header row of a coupon record and lets the user open or close its detail rows.
 * bindView fills the gift amount, order number, type name and time, turns the arrow to match the
 * record's expand flag and installs a click handler. A click notifies the listener, flips the flag
 * on the record and animates the arrow between 0 and 90 degrees, so the open state lives on the
 * record and survives holder reuse.
 */
package com.ralretix.anagame.adapter.historyRecord.ViewHolder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralretix.anagame.R;
import com.ralretix.anagame.adapter.BaseViewHolder;
import com.ralretix.anagame.model.CouponRecords;

public class CouponParentViewHolder extends BaseViewHolder {

    private Context mContext;

    @BindView(R.id.gifTamount)
    TextView gifTamount;
    @BindView(R.id.pNo)
    TextView pNo;
    @BindView(R.id.dateTime)
    TextView dateTime;
    @BindView(R.id.typeName)
    TextView typeName;
    @BindView(R.id.expend)
    ImageView expend;
    @BindView(R.id.containerLayout)
    LinearLayout containerLayout;

    public CouponParentViewHolder(Context mContext, View parentView) {
        super(parentView);
        this.mContext = mContext;
        if (parentView != null) {
            ButterKnife.bind(this, parentView);
        }
    }

    public void bindView(final CouponRecords couponRecord, int i, final CouponItemClickListener listener) {
        // A null or empty gift amount shows as "￥ 0.00" rather than a bare currency sign.
        if (couponRecord.getGifTamount() != null && !couponRecord.getGifTamount().equals("")) {
            gifTamount.setText("￥ " + couponRecord.getGifTamount());
        } else {
            gifTamount.setText("￥ " + "0.00");
        }
        pNo.setText("注单号:" + couponRecord.getPno());
        typeName.setText(couponRecord.getTypeName());
        dateTime.setText(couponRecord.getTempCreateTime());
        // Applied without animation so a reused holder matches its new record at once; 90 degrees
        // is open, 0 closed.
        expend.setRotation(couponRecord.isExpand() ? 90 : 0);
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener a click changes nothing.
                if (listener != null) {
                    if (couponRecord.isExpand()) {
                        // The listener is told first, while the record still holds its old flag
                        // value.
                        listener.onHideChildren(couponRecord);
                        couponRecord.setExpand(false);
                        rotationExpandIcon(90, 0);
                    } else {
                        listener.onExpandChildren(couponRecord);
                        couponRecord.setExpand(true);
                        rotationExpandIcon(0, 90);
                    }
                }
            }
        });
    }

    private void rotationExpandIcon(float from, float to) {
        // ValueAnimator needs API 11; on older systems the arrow keeps its angle until the next
        // bindView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
            // 500 ms with deceleration: a 0 to 90 turn moves fast at first and eases into 90.
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    expend.setRotation(value);
                }
            });
            valueAnimator.start();
        }
    }
}
