/*
 * Lists Company entries in the deposit_saoma_item row layout. Each row's payment icon is chosen
 * from the item's numeric type, and its type name is shown as the label.
 */
package com.ralretix.anagame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralretix.anagame.R;
import com.ralretix.anagame.model.Company;

import java.util.List;

/**
 * 对公充值方式
 */
public class CompanyIncomeAdapter extends BaseQuickAdapter<Company, BaseViewHolder> {

    /**
     * The given list becomes the adapter's data, and the library calls convert for each row it
     * binds.
     */
    public CompanyIncomeAdapter(List<Company> list) {
        super(R.layout.deposit_saoma_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Company item) {
        ImageView wechat_pay_imgV = helper.getView(R.id.wechat_pay_imgV);
        // Type 0 shows the WeChat icon, 1 Alipay, 2 UnionPay and 3 the combined WeChat and Alipay
        // icon. Any other type falls back to the Alipay icon.
        if(item.getType() == 0){
            wechat_pay_imgV.setImageResource(R.mipmap.wechat_pay);
        }else if(item.getType() == 1){
            wechat_pay_imgV.setImageResource(R.mipmap.zhifubao_pay);
        }else if(item.getType() == 2){
            wechat_pay_imgV.setImageResource(R.mipmap.union_pay);
        }else if(item.getType() == 3){
            wechat_pay_imgV.setImageResource(R.mipmap.wechat_and_zhifubao);
        }else{
            wechat_pay_imgV.setImageResource(R.mipmap.zhifubao_pay);
        }
        TextView payFlag = helper.getView(R.id.payFlag);

        payFlag.setText(item.getType_name());
    }

}
