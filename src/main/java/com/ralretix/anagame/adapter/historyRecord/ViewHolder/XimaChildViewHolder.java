/*
 * Shows one child row under a XimaRecord by copying its valid amount, type and rate into three
 * TextViews, with no formatting or checks.
 */
package com.ralretix.anagame.adapter.historyRecord.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralretix.anagame.R;
import com.ralretix.anagame.adapter.BaseViewHolder;
import com.ralretix.anagame.model.XimaRecord;

public class XimaChildViewHolder extends BaseViewHolder {
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.validAmount)
    TextView validAmount;
    @BindView(R.id.rate)
    TextView rate;
    private Context mContext;
    public XimaChildViewHolder(Context context,View itemView) {
        super(itemView);
        // Binding is skipped for a null itemView, leaving all three fields null.
        if (itemView != null) {
            ButterKnife.bind(this, itemView);
        }
        mContext= context;

    }

    public void bindView(XimaChildViewHolder childViewHolder, XimaRecord ximaRecord, int pos) {
        //有效投注额
        validAmount.setText(ximaRecord.getValidAmount());
        //洗码类型
        state.setText(ximaRecord.getXimaType());
        //洗码比例
        rate.setText(ximaRecord.getRate());
    }
}
