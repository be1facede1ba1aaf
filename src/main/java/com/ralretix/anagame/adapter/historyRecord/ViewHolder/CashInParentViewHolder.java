/*
 * Shows the header row of a cash-in record and lets the user open or close its detail rows.
 * bindView fills the amount, order number and time, sets the arrow angle from the record's expand
 * flag, and installs a click handler on the container. Each click tells the listener, flips the
 * flag stored on the record, and animates the arrow between 0 and 90 degrees, so the record, not
 * the holder, carries the open state across reuse.
 */
package com.ralretix.anagame.adapter.historyRecord.ViewHolder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralretix.anagame.R;
import com.ralretix.anagame.adapter.BaseViewHolder;
import com.ralretix.anagame.model.CashinRecords;

public class CashInParentViewHolder extends BaseViewHolder {

    private Context mContext;

    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.pNo)
    TextView pNo;
    @BindView(R.id.dateTime)
    TextView dateTime;
    @BindView(R.id.expend)
    ImageView expend;
    @BindView(R.id.containerLayout)
    RelativeLayout containerLayout;

    public CashInParentViewHolder(Context mContext, View parentView) {
        super(parentView);
        this.mContext = mContext;
        if (parentView != null) {
            ButterKnife.bind(this, parentView);
        }
    }

    public void bindView(final CashinRecords cashinRecords, int i, final CashInItemClickListener listener) {
        account.setText("￥ " + cashinRecords.getRemit());
        pNo.setText("注单号:" + cashinRecords.getPno());
        dateTime.setText(cashinRecords.getTempCreateTime());
        // Set without animation so a reused holder shows the right angle at once: 90 means open, 0
        // closed.
        expend.setRotation(cashinRecords.isExpand() ? 90 : 0);
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the click does nothing, not even toggling the flag.
                if (listener != null) {
                    if (cashinRecords.isExpand()) {
                        // The listener runs before the flag changes, so it still sees the record
                        // as open here and as closed in the other branch.
                        listener.onHideChildren(cashinRecords);
                        cashinRecords.setExpand(false);
                        rotationExpandIcon(90, 0);
                    } else {
                        listener.onExpandChildren(cashinRecords);
                        cashinRecords.setExpand(true);
                        rotationExpandIcon(0, 90);
                    }
                }
            }
        });
    }

    private void rotationExpandIcon(float from, float to) {
        // The animator exists only from API 11; on older systems the arrow keeps its angle until
        // the next bindView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
            // Runs 500 ms, slowing toward the end, and writes each frame's angle straight to the
            // arrow.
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
