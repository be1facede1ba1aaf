/*
 * RecyclerView holder that wraps the row view and exposes a public CountDownTimer field callers
 * may set per row.
 */
package com.ralretix.anagame.adapter;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public CountDownTimer countDownTimer;

}
