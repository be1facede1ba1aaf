/*
 * Fills each roll-cash row from a Rollcash: the avatar through Glide, the masked login name, the
 * title, the date range, the bonus pool, the participant count and a status label. The details
 * button opens RollcashDetailActivity with the row's Rollcash in a bundle as a Serializable under
 * "rollcash". The constructor's list goes to BaseQuickAdapter, and a reference to it is also kept
 * here. The click handler looks up its item in that list by the holder's layout position.
 */
package com.ralretix.anagame.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralretix.anagame.R;
import com.ralretix.anagame.activity.RollcashDetailActivity;
import com.ralretix.anagame.model.Rollcash;
import com.ralretix.anagame.util.StringUtils;

import java.util.List;

public class RollcashAdapter extends BaseQuickAdapter<Rollcash, BaseViewHolder> {

    /**
     * The same list given to the superclass; the click handler indexes it to find the clicked
     * item.
     */
    List<Rollcash>dataBeanList;

    public RollcashAdapter(List<Rollcash> list) {
        super(R.layout.roll_cash_item, list);
        dataBeanList=list;
    }
    @Override
    protected void convert(final BaseViewHolder helper, final Rollcash rollcash) {
        Glide
                .with(mContext)
                .load(rollcash.getImageUrl())
                .into((ImageView) helper.getView(R.id.roll_item_avatar_img));
        TextView userName =helper.getView(R.id.userName);
        // The login name is shown only after passing through StringUtils.maskName.
        userName.setText(StringUtils.maskName(rollcash.getLoginname()));
        TextView title =helper.getView(R.id.title);
        title.setText(rollcash.getTitle());

        TextView time = helper.getView(R.id.time);
        time.setText("活动时间:  "+rollcash.getStartDate()+"--"+rollcash.getEndDate());

        TextView bonus_pool = helper.getView(R.id.bonus_pool);
        bonus_pool.setText("奖金池:  "+rollcash.getBonus_pool());

        TextView numberCount = helper.getView(R.id.numberCount);
        numberCount.setText("参加人数:  "+rollcash.getNumberCount());

        TextView roll_cash_type = helper.getView(R.id.roll_cash_type);
        // Status "0" hides the label, "1" shows not started, and any other value shows ended. Each
        // branch sets visibility so that a recycled row drops the old state. getStatus must not
        // return null.
        if(rollcash.getStatus().equals("0")){
            roll_cash_type.setVisibility(View.GONE);
        }else if(rollcash.getStatus().equals("1")){
            roll_cash_type.setText("活动未开始");
            roll_cash_type.setVisibility(View.VISIBLE);
        }else{
            roll_cash_type.setText("活动已截止");
            roll_cash_type.setVisibility(View.VISIBLE);
        }

        TextView check_roll_cash_detail = helper.getView(R.id.check_roll_cash_detail);
        check_roll_cash_detail.setOnClickListener(
               new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {

                       // The position is read at click time rather than at bind time, so it still
                       // matches the row if the row has moved since it was bound.
                       int position=helper.getLayoutPosition();
                       Intent RollcashDetail = new Intent(mContext, RollcashDetailActivity.class);
                       Bundle RollcashDetailBundle= new Bundle();
                       RollcashDetailBundle.putSerializable("rollcash",dataBeanList.get(position));
                       RollcashDetail.putExtras(RollcashDetailBundle);
                       mContext.startActivity(RollcashDetail);
                   }

               }
        );

    }
}
