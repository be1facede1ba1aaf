/*
 * Shows each JoinRollcash participant as a row with an avatar loaded by Glide from its image URL
 * and the user name exactly as given, without masking. BaseQuickAdapter calls convert once per
 * row, using the list from the constructor and the roll_cash_detail_user layout.
 */
package com.ralretix.anagame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralretix.anagame.R;
import com.ralretix.anagame.model.JoinRollcash;

import java.util.List;

public class RollcashUserAdapter extends BaseQuickAdapter<JoinRollcash, BaseViewHolder> {

    public RollcashUserAdapter(List<JoinRollcash> list) {
        super(R.layout.roll_cash_detail_user, list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final JoinRollcash joinRollcash) {
        Glide
                .with(mContext)
                .load(joinRollcash.getImageUrl())
                .into((ImageView) helper.getView(R.id.roll_item_avatar_img));
        TextView userName =helper.getView(R.id.userName);
        userName.setText(joinRollcash.getUser_name());
    }
}
