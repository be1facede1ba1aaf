/*
 * Shows points records in the chengjiu_item layout. Each row shows the record's remark, its
 * creation time and a message chosen by ptype, with the credit amount inserted. BaseQuickAdapter
 * calls convert once per row with the list from the constructor.
 */
package com.ralretix.anagame.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralretix.anagame.R;
import com.ralretix.anagame.model.jifenDetail;

import java.util.List;

public class chengjiuAdapter extends BaseQuickAdapter<jifenDetail, BaseViewHolder> {

    public chengjiuAdapter(List<jifenDetail> list) {
        super(R.layout.chengjiu_item, list);
    }
    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(final BaseViewHolder helper, final jifenDetail jifenDetail) {

        TextView xiangmu=helper.getView(R.id.xiangmu);
        xiangmu.setText(jifenDetail.getRemark());

        TextView time=helper.getView(R.id.time);
        time.setText(jifenDetail.getCreateTime());

        TextView miaoshu=helper.getView(R.id.miaoshu);
        // ptype 1, 2, 3 and 5 get a message with the points earned (credit); any other value
        // clears it, so a recycled row does not keep the message of the row it showed before.
        if(jifenDetail.getPtype()==1){
            // The messages are for registration (1), daily check-in (2), completing profile info
            // (3) and top-up (5). String.format puts the credit value where %s is, so a credit of
            // 10 reads as 10 points earned.
            miaoshu.setText(String.format("恭喜您注册成功,获得%s电竞成长积分,每天积累一点点,电竞好礼等你拿", jifenDetail.getCredit()));
        }else if(jifenDetail.getPtype()==2){
            miaoshu.setText(String.format("恭喜您签到成功,获得%s电竞成长积分,每天积累一点点,电竞好礼等你拿", jifenDetail.getCredit()));

        }else if(jifenDetail.getPtype()==3){
            miaoshu.setText(String.format("恭喜您完善信息成功,获得%s电竞成长积分,每天积累一点点,电竞好礼等你拿", jifenDetail.getCredit()));
        }
        else if(jifenDetail.getPtype()==5){
            miaoshu.setText(String.format("恭喜您充值成功,获得%s电竞成长积分,每天积累一点点,电竞好礼等你拿", jifenDetail.getCredit()));
        }else{
            miaoshu.setText("");
        }

    }

}
