/*
 * Lists DepositSaoma entries in the same row layout as the other deposit adapters. Each row's icon
 * is picked from the item's pay flag text, and its pay title is shown as the label.
 */
package com.ralretix.anagame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralretix.anagame.R;
import com.ralretix.anagame.model.DepositSaoma;

import java.util.List;

public class DepositSaomaAdapter extends BaseQuickAdapter<DepositSaoma, BaseViewHolder> {

    public DepositSaomaAdapter(List<DepositSaoma> list) {
        super(R.layout.deposit_saoma_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepositSaoma item) {
        ImageView wechat_pay_imgV = helper.getView(R.id.wechat_pay_imgV);
        // Flags must match exactly: "微信" (WeChat), "支付宝" (Alipay), "JD", and "WY" for the union
        // pay icon. Any other flag, including another spelling, gets the QQ icon, and a null flag
        // throws NullPointerException.
        if(item.getPayFlag().equals("微信")){
            wechat_pay_imgV.setImageResource(R.mipmap.wechat_pay);
        }else if(item.getPayFlag().equals("支付宝")){
            wechat_pay_imgV.setImageResource(R.mipmap.zhifubao_pay);
        }else if(item.getPayFlag().equals("JD")){
            wechat_pay_imgV.setImageResource(R.mipmap.jd);
        }else if(item.getPayFlag().equals("WY")){
            wechat_pay_imgV.setImageResource(R.mipmap.union_pay);
        }else{
            wechat_pay_imgV.setImageResource(R.mipmap.qq_pay);
        }
        TextView payFlag = helper.getView(R.id.payFlag);

        // The label comes from the pay title, not from the flag used for the icon.
        payFlag.setText(item.getPayTitle());
    }

}
