/*
 * Shows the detail row of a cash-in record: ButterKnife fills the type and state text views from
 * the row view, and bindView copies the record's type and flag name into them.
 */
package com.ralretix.anagame.adapter.historyRecord.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralretix.anagame.R;
import com.ralretix.anagame.adapter.BaseViewHolder;
import com.ralretix.anagame.model.CashinRecords;

public class CashInChildViewHolder extends BaseViewHolder {

    private Context mContext;

    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.state)
    TextView state;

    public CashInChildViewHolder(Context mContext, View childView) {
        super(childView);
        // With a null row view nothing is bound, so the text views stay null and bindView must not
        // be called.
        if (childView != null) {
            ButterKnife.bind(this, childView);
        }
        this.mContext = mContext;
    }

    public void bindView(CashInChildViewHolder childViewHolder, CashinRecords cashinRecords, int position) {
        type.setText(cashinRecords.getType());
        state.setText(cashinRecords.getFlagname());
    }
}
