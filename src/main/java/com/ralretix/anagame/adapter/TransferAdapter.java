/*
 * Declares JoinRollcash rows in the deposit_saoma_item layout; the constructor passes no list, and
 * convert sets no view.
 */
package com.ralretix.anagame.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralretix.anagame.R;
import com.ralretix.anagame.model.JoinRollcash;

public class TransferAdapter extends BaseQuickAdapter<JoinRollcash, BaseViewHolder> {

    public TransferAdapter() {
        super(R.layout.deposit_saoma_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final JoinRollcash joinRollcash) {


    }
}
