/*
 * Renders each WithdrawalRecords as one hrecord_withdrawal_item row through BaseQuickAdapter,
 * filling in the number, amount, status name and creation time.
 */
package com.ralretix.anagame.adapter.historyRecord;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralretix.anagame.R;
import com.ralretix.anagame.model.WithdrawalRecords;

import java.util.List;

public class WithdrawalRecordAdapter extends BaseQuickAdapter<WithdrawalRecords, BaseViewHolder> {


    public WithdrawalRecordAdapter(List<WithdrawalRecords> data) {
        super(R.layout.hrecord_withdrawal_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalRecords item) {
        //注单号
        TextView pNoTV = helper.getView(R.id.pNo);
        // A fixed label goes before the pno; concatenation shows a null pno as "null".
        pNoTV.setText("编号:"+item.getPno());

        TextView accountTV = helper.getView(R.id.account);
        // The amount follows a yuan sign and a space, so an amount of 200 shows as "¥ 200".
        accountTV.setText("¥ "+item.getAmount());

        TextView stateTV = helper.getView(R.id.state);
        // The state view shows the record's flag name as it is, with no mapping here.
        stateTV.setText(item.getFlagName());

        TextView dateTimeTV = helper.getView(R.id.dateTime);
        dateTimeTV.setText(item.getTempCreateTime());


    }






}
