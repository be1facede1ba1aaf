/*
 * Renders each QueryRollRecords as one hrecord_rollcash_item row through BaseQuickAdapter, filling
 * in the pno, remitted amount, type and creation time.
 */
package com.ralretix.anagame.adapter.historyRecord;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralretix.anagame.R;
import com.ralretix.anagame.model.QueryRollRecords;

import java.util.List;

public class QueryRollRecordAdapter extends BaseQuickAdapter<QueryRollRecords, BaseViewHolder> {


    public QueryRollRecordAdapter(List<QueryRollRecords> data) {
        super(R.layout.hrecord_rollcash_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryRollRecords item) {
        //注单号
        TextView pNoTV = helper.getView(R.id.pNo);
        // Puts a fixed label before the pno; string concatenation shows a null pno as the text
        // "null".
        pNoTV.setText("注单号:"+item.getPno());

        TextView accountTV = helper.getView(R.id.account);
        // The amount follows a yuan sign and a space, so a remit of 100 shows as "¥ 100".
        accountTV.setText("¥ "+item.getRemit());

        TextView stateTV = helper.getView(R.id.type);
        stateTV.setText(item.getType());

        TextView dateTimeTV = helper.getView(R.id.dateTime);
        dateTimeTV.setText(item.getTempCreateTime());


    }
}
