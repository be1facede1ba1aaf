/*
 * Renders each TranferRecords as one hrecord_tranfer_item row through BaseQuickAdapter, showing
 * its number, remitted amount, type and creation time.
 */
package com.ralretix.anagame.adapter.historyRecord;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralretix.anagame.R;
import com.ralretix.anagame.model.TranferRecords;

import java.util.List;

public class TranferRecordAdapter extends BaseQuickAdapter<TranferRecords, BaseViewHolder> {


    public TranferRecordAdapter(List<TranferRecords> data) {
        super(R.layout.hrecord_tranfer_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TranferRecords item) {
        //注单号
        TextView pNoTV = helper.getView(R.id.pNo);
        // A fixed label goes before the pno; concatenation turns a null pno into the text "null".
        pNoTV.setText("编号:"+item.getPno());

        TextView accountTV = helper.getView(R.id.account);
        // The amount follows a yuan sign and a space, so a remit of 50 reads "¥ 50".
        accountTV.setText("¥ "+item.getRemit());

        TextView stateTV = helper.getView(R.id.type);
        stateTV.setText(item.getType());

        TextView dateTimeTV = helper.getView(R.id.dateTime);
        dateTimeTV.setText(item.getTempCreateTime());


    }
}
