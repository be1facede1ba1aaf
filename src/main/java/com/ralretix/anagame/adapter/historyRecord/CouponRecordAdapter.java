/*
 * Shows coupon records as an expandable list in which parent rows (mType 0) can each be followed
 * by a detail row (mType 1) directly below. A parent view holder receives itemClickListener on
 * bind and calls onExpandChildren or onHideChildren. The listener finds the parent by pno, builds
 * a detail copy, and inserts it at, or removes, the next index, telling RecyclerView about that
 * single row. The list given to the constructor is the one mutated, so the caller's list also
 * gains and loses the detail rows.
 */
package com.ralretix.anagame.adapter.historyRecord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralretix.anagame.R;
import com.ralretix.anagame.adapter.BaseViewHolder;
import com.ralretix.anagame.adapter.historyRecord.ViewHolder.CouponChildViewHolder;
import com.ralretix.anagame.adapter.historyRecord.ViewHolder.CouponItemClickListener;
import com.ralretix.anagame.adapter.historyRecord.ViewHolder.CouponParentViewHolder;
import com.ralretix.anagame.model.CouponRecords;

import java.util.List;

public class CouponRecordAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    private Context context;
    private LayoutInflater mInflater;
    /**
     * Holds both parent and detail rows; every expanded parent pushes the rows below it down by
     * one index.
     */
    private List<CouponRecords> dataBeanList;



    private CouponItemClickListener itemClickListener = new CouponItemClickListener() {
        @Override
        public void onExpandChildren(CouponRecords bean) {
            // The parent is looked up by pno on each call because earlier expansions shift the
            // indices.
            int position = getCurrentPosition(bean.getPno());
            CouponRecords dataChildBean = getChildDataBean(bean);
            if (dataChildBean != null) {
                // The detail row goes right after its parent: a parent at index 3 gets its detail
                // at 4, and later rows move down one.
                add(dataChildBean, position + 1);
                // This holds when the new detail row is the last row: a 5-row list with its parent
                // at 4 grows to 6 rows, and 4 == 6 - 2.
                if (position == dataBeanList.size() - 2) {
                    if (null != mOnScrollListener) {
                    }
                }
            }
        }

        @Override
        public void onHideChildren(CouponRecords bean) {
            int position = getCurrentPosition(bean.getPno());
            CouponRecords dataChildBean = getChildDataBean(bean);

            if (dataChildBean != null) {
                // The row directly under the parent is taken to be its detail row, as
                // onExpandChildren placed it there; the freshly built bean only feeds the null
                // check.
                remove(position + 1);
                if (null != mOnScrollListener) {
                }
            }
        }
    };

    public CouponRecordAdapter(Context context, List<CouponRecords> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {

        // The row's mType picks the holder: 0 for parent rows and 1 for detail rows made by
        // getChildDataBean.
        return dataBeanList.get(position).getmType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseViewHolder dataViewHolder;
        switch (viewType) {
            case 0:
                view = mInflater.inflate(R.layout.hrecord_coupon_item, parent, false);
                dataViewHolder = new CouponParentViewHolder(context, view);
                break;
            case 1:
                view = mInflater.inflate(R.layout.hrecord_coupon_child_item, parent, false);
                dataViewHolder = new CouponChildViewHolder(context, view);
                break;
            // Unknown view types fall back to the parent layout and holder.
            default:
                view = mInflater.inflate(R.layout.hrecord_coupon_item, parent, false);
                dataViewHolder = new CouponParentViewHolder(context, view);
                break;
        }
        return dataViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                CouponParentViewHolder dataViewHolder = (CouponParentViewHolder) holder;
                dataViewHolder.bindView(dataBeanList.get(position), position, itemClickListener);
                break;
            case 1:
                CouponChildViewHolder dataChildViewHolder = (CouponChildViewHolder) holder;
                dataChildViewHolder.bindView(dataChildViewHolder, dataBeanList.get(position), position);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }




    /**
     * Builds a new bean marked mType 1 that carries only the amount, bet multiples and remark of
     * the parent; pno is not copied.
     */
    private CouponRecords getChildDataBean(CouponRecords bean) {
        CouponRecords dataBean = new CouponRecords();
        dataBean.setmType(1);
        dataBean.setAmount(bean.getAmount());
        dataBean.setBetMultiples(bean.getBetMultiples());
        dataBean.setRemark(bean.getRemark());

        return dataBean;
    }



    public void add(CouponRecords bean, int position) {

        dataBeanList.add(position, bean);
        notifyItemInserted(position);
    }


    protected void remove(int position) {
        dataBeanList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Linear, case-insensitive search that returns the first row whose pno matches, or -1 if none
     * does; a null argument throws.
     */
    protected int getCurrentPosition(String pno) {
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (pno.equalsIgnoreCase(dataBeanList.get(i).getPno()))
                return i;
        }
        return -1;
    }

    public interface OnScrollListener {
        void scrollTo(int position);
    }

    /**
     * Set through setOnScrollListener; the expand and hide callbacks only test it for null.
     */
    private OnScrollListener mOnScrollListener;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

}
