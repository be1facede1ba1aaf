/*
 * Shows one order per row in the myorder_item layout. Each row has the shop name, count, total
 * amount, order number, creation time, address, a status label and the product image loaded by
 * Glide. BaseQuickAdapter calls convert once per row with the list passed to the constructor.
 */
package com.ralretix.anagame.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralretix.anagame.R;
import com.ralretix.anagame.model.myOrder;

import java.util.List;

public class myOrderAdapter extends BaseQuickAdapter<myOrder, BaseViewHolder> {

    public myOrderAdapter(List<myOrder> list) {
        super(R.layout.myorder_item, list);
    }
    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(final BaseViewHolder helper, final myOrder myorder) {

        TextView shopName=helper.getView(R.id.shopName);
        shopName.setText(myorder.getShopName());

        TextView count=helper.getView(R.id.count);
        count.setText( myorder.getScount());

        TextView zongjiner=helper.getView(R.id.zongjiner);
        zongjiner.setText(myorder.getRemit());

        TextView pNo=helper.getView(R.id.pNo);
        pNo.setText(myorder.getPno());

        TextView time=helper.getView(R.id.time);
        time.setText(myorder.getCreateTime());

        TextView address=helper.getView(R.id.address);
        address.setText(myorder.getAddress());

        TextView type=helper.getView(R.id.type);
        // Status "1" is shown as placed, "2" as processing, "3" as delivering, "4" as finished,
        // and any other value as rejected. getStatus must not return null.
        if(myorder.getStatus().equals("1")){
            type.setText("下单");
        }else if(myorder.getStatus().equals("2")){
            type.setText("处理");
        }else if(myorder.getStatus().equals("3")){
            type.setText("派送");
        }else if(myorder.getStatus().equals("4")){
            type.setText("结束");
        }else{
            type.setText("拒绝");
        }


        ImageView imageView=helper.getView(R.id.imageView);
        // Glide loads the image URL with the adapter's mContext, directly into this row's view.
        Glide.with(mContext).load(myorder.getImgurl()).into(imageView);

    }
}
