/*
 * Shows one points ledger row per jifenDetail: its number, time, resulting balance from
 * getNewCredit, remark and the change amount. The amount text is colored by its sign.
 */
package com.ralretix.anagame.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralretix.anagame.R;
import com.ralretix.anagame.model.jifenDetail;

import java.util.List;

public class jifenDetailAdapter extends BaseQuickAdapter<jifenDetail, BaseViewHolder> {

    public jifenDetailAdapter(List<jifenDetail> list) {
        super(R.layout.jifendetail_iteml, list);
    }
    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(final BaseViewHolder helper, final jifenDetail jifenDetail) {

        TextView danhao=helper.getView(R.id.danhao);
        danhao.setText(jifenDetail.getPno());

        TextView time=helper.getView(R.id.time);
        time.setText(jifenDetail.getCreateTime());

        TextView jifen=helper.getView(R.id.jifen);
        jifen.setText(jifenDetail.getNewCredit());

        TextView jifenleixing=helper.getView(R.id.jifenleixing);
        jifenleixing.setText(jifenDetail.getRemark());

        TextView addcount=helper.getView(R.id.addcount);
        // The credit is parsed as a float only to pick a color: "-20" shows green (#009966), and
        // "0" or "15" show red (#FF0000). Both branches set the color so that a recycled row does
        // not keep the previous one. Text that is not numeric makes parseFloat throw.
        if(Float.parseFloat(jifenDetail.getCredit())<0){
            addcount.setTextColor(Color.parseColor("#009966"));
            addcount.setText(jifenDetail.getCredit());
        }else{
            addcount.setTextColor(Color.parseColor("#FF0000"));
            addcount.setText(jifenDetail.getCredit());
        }

    }
}
