/*
 * Declares a deposit_saoma_item adapter over JoinRollcash items. No list is passed at
 * construction, so rows come from data set later.
 */
package com.ralretix.anagame.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralretix.anagame.R;
import com.ralretix.anagame.model.JoinRollcash;

public class DepositAdapter extends BaseQuickAdapter<JoinRollcash, BaseViewHolder> {

    public DepositAdapter() {
        super(R.layout.deposit_saoma_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinRollcash item) {

    }
}
