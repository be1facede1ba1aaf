/*
 * Binds each GuessRecords entry to one row of the hrecord_gameguess_item layout through
 * BaseQuickAdapter, which inflates that layout and calls convert once for each row it shows.
 */
package com.ralretix.anagame.adapter.historyRecord;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralretix.anagame.R;
import com.ralretix.anagame.model.GuessRecords;

import java.util.List;

public class BetWargerRecordAdapter extends BaseQuickAdapter<GuessRecords, BaseViewHolder> {


    public BetWargerRecordAdapter(List<GuessRecords> data) {
        super(R.layout.hrecord_gameguess_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuessRecords item) {
        TextView accountTV = helper.getView(R.id.account);
        accountTV.setText(item.getBetAmount());

        TextView guess_nameTV = helper.getView(R.id.guess_name);
        // A bet team of exactly "1" shows the left team and odds, and any other value shows the
        // right ones; for example, name X, team A and odds 1.9 give "X@A-1.9". A null bet team
        // throws here.
        if(item.getBetTeam().equals("1")){
            guess_nameTV.setText(item.getBetName()+"@"+item.getTeamLeft()+"-"+item.getOddsLeft());
        }else{
            guess_nameTV.setText(item.getBetName()+"@"+item.getTeamRight()+"-"+item.getOddsRight());
        }

        TextView dateTimeTV = helper.getView(R.id.dateTime);
        dateTimeTV.setText(item.getBetTimeStr());


    }






}
