/*
 * Shows the detail row of a guess bet: bindView builds a match line from the category and both
 * teams, maps the bet status code to a label, and fills the odds and wager id.
 */
package com.ralretix.anagame.adapter.historyRecord.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralretix.anagame.R;
import com.ralretix.anagame.adapter.BaseViewHolder;
import com.ralretix.anagame.model.GuessRecords;

public class GameGuessChildViewHolder extends BaseViewHolder {

    private Context mContext;

    @BindView(R.id.settleOdds)
    TextView settleOdds;
    @BindView(R.id.pNo)
    TextView pNo;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.winloss)
    TextView winloss;


    public GameGuessChildViewHolder(Context mContext, View childView) {
        super(childView);
        if (childView != null) {
            ButterKnife.bind(this, childView);
        }
        this.mContext = mContext;
    }

    public void bindView(GameGuessChildViewHolder gameHistoryChildViewHolder, GuessRecords gameHistoryChild, int position) {
        // For example category A with teams X and Y gives "A[X  vs  Y]", with two spaces on each
        // side of vs.
        detail.setText(gameHistoryChild.getCategory() + "[" + gameHistoryChild.getTeamLeft() + "  vs  " + gameHistoryChild.getTeamRight() + "]");
        // Status "0" and "1" get their own labels; any other code gets the third label.
        if (gameHistoryChild.getBetStatus().equals("0")) {
            state.setText("已投注");
        } else if (gameHistoryChild.getBetStatus().equals("1")) {
            state.setText("已结算");
        } else {
            state.setText("已取消");
        }

        // Only an exactly empty odds string is replaced by "0.00"; any other value is shown as
        // given.
        if (gameHistoryChild.getSettleOdds().equals("")) {
            settleOdds.setText("0.00");
        }else {
            settleOdds.setText(gameHistoryChild.getSettleOdds());
        }
        pNo.setText(gameHistoryChild.getWagerId());
    }
}
