/*
 * Fills a collapsible parent row from a XimaRecord and turns taps on its container into expand or
 * collapse requests. The record's own expand flag is the shared state: bindView sets the arrow to
 * 90 or 0 degrees from it, and a click calls the listener, flips the flag and animates the arrow
 * between the two angles.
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
import com.ralretix.anagame.model.XimaRecord;

public class XimaParentViewHolder extends BaseViewHolder {
    @BindView(R.id.containerLayout)
    LinearLayout containerLayout;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.pNo)
    TextView pNo;
    @BindView(R.id.dateTime)
    TextView dateTime;

    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.expend)
    ImageView expend;
    private Context mContext;

    public XimaParentViewHolder( Context context, View itemView) {
        super(itemView);
        mContext = context;
        if (itemView != null) {
            ButterKnife.bind(this, itemView);
        }
    }

    public void bindView(final XimaRecord ximaRecord, int pos, final XimaItemClickListener listener) {
        //洗码金额
        account.setText("￥ "+ximaRecord.getXimaAmount());
        pNo.setText("注单号:"+ ximaRecord.getPno());
        dateTime.setText(ximaRecord.getStatisticsTimeRange());
        // The angle is set without animation on bind, so a recycled holder shows the right arrow
        // for the record it now displays.
        expend.setRotation(ximaRecord.isExpand() ? 90 : 0);

        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener a click neither toggles the flag nor rotates the arrow.
                if (listener == null) return;

                if (ximaRecord.isExpand()) {
                    // The listener is told before the flag flips, so it still sees the record's
                    // old isExpand value.
                    listener.onHideChildren(ximaRecord);
                    ximaRecord.setExpand(false);
                    rotationExpandIcon(90, 0);
                } else {
                    listener.onExpandChildren(ximaRecord);
                    ximaRecord.setExpand(true);
                    rotationExpandIcon(0, 90);
                }
            }
        });
    }

    private void rotationExpandIcon(float from, float to) {
        // On older platforms nothing moves here, because the arrow is only rotated inside the
        // update callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame applies the interpolated angle, for example from 0 toward 90 over
                    // 500 ms, slowing near the end.
                    expend.setRotation((Float) valueAnimator.getAnimatedValue());
                }
            });
            valueAnimator.start();
        }
    }
}
