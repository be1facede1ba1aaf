/*
 * Shows xima records as an expandable list in which parent rows (mType 0) can each be followed by
 * a detail row (mType 1). Parent view holders get itemClickListener on bind and call
 * onExpandChildren or onHideChildren. These locate the parent by pno, then insert a detail copy at
 * the next index or remove the row there, notifying RecyclerView of that one change. The
 * constructor's list is mutated in place, so the caller's list holds the detail rows as well.
 */
package com.ralretix.anagame.adapter.historyRecord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralretix.anagame.R;
import com.ralretix.anagame.adapter.BaseViewHolder;
import com.ralretix.anagame.adapter.historyRecord.ViewHolder.XimaChildViewHolder;
import com.ralretix.anagame.adapter.historyRecord.ViewHolder.XimaItemClickListener;
import com.ralretix.anagame.adapter.historyRecord.ViewHolder.XimaParentViewHolder;
import com.ralretix.anagame.model.XimaRecord;

import java.util.List;

public class SearchXimaRecordAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    private Context context;
    private LayoutInflater mInflater;
    /**
     * Mixes parents with the detail rows inserted under them; each expansion shifts the later
     * indices by one.
     */
    private List<XimaRecord> dataBeanList;



    private XimaItemClickListener itemClickListener = new XimaItemClickListener() {
        @Override
        public void onExpandChildren(XimaRecord bean) {
            // The parent is found by pno on each call, since earlier expansions may have moved it.
            int position = getCurrentPosition(bean.getPno());
            XimaRecord dataChildBean = getChildDataBean(bean);
            if (dataChildBean != null) {
                // A parent at index 1 gets its detail row at 2, and the rows after it move down
                // one.
                add(dataChildBean, position + 1);
                // This matches when the new detail row ends the list: a parent at 2 in a 3-row
                // list that has grown to 4 rows.
                if (position == dataBeanList.size() - 2) {
                    if (null != mOnScrollListener) {
                    }
                }
            }
        }

        @Override
        public void onHideChildren(XimaRecord bean) {
            int position = getCurrentPosition(bean.getPno());
            XimaRecord dataChildBean = getChildDataBean(bean);

            if (dataChildBean != null) {
                // The row below the parent is taken to be its detail row, as onExpandChildren
                // placed it; the built bean is only used for the null test.
                remove(position + 1);
                if (null != mOnScrollListener) {
                }
            }
        }
    };

    public SearchXimaRecordAdapter(Context context, List<XimaRecord> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {

        // mType chooses the holder: 0 for parent rows and 1 for detail rows.
        return dataBeanList.get(position).getmType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseViewHolder dataViewHolder;
        switch (viewType) {
            case 0:
                view = mInflater.inflate(R.layout.hrecord_xima_item, parent, false);
                dataViewHolder = new XimaParentViewHolder(context, view);
                break;
            case 1:
                view = mInflater.inflate(R.layout.hrecord_xima_child_item, parent, false);
                dataViewHolder = new XimaChildViewHolder(context, view);
                break;
            // Any other type is drawn with the parent layout and holder.
            default:
                view = mInflater.inflate(R.layout.hrecord_xima_item, parent, false);
                dataViewHolder = new XimaParentViewHolder(context, view);
                break;
        }
        return dataViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                XimaParentViewHolder dataViewHolder = (XimaParentViewHolder) holder;
                dataViewHolder.bindView(dataBeanList.get(position), position, itemClickListener);
                break;
            case 1:
                XimaChildViewHolder dataChildViewHolder = (XimaChildViewHolder) holder;
                dataChildViewHolder.bindView(dataChildViewHolder, dataBeanList.get(position), position);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }




    /**
     * Makes a fresh mType 1 bean holding only the valid amount, xima type and rate of the parent;
     * pno is not copied.
     */
    private XimaRecord getChildDataBean(XimaRecord bean) {
        XimaRecord dataBean = new XimaRecord();
        dataBean.setmType(1);
        dataBean.setValidAmount(bean.getValidAmount());
        dataBean.setXimaType(bean.getXimaType());
        dataBean.setRate(bean.getRate());

        return dataBean;
    }



    public void add(XimaRecord bean, int position) {

        dataBeanList.add(position, bean);
        notifyItemInserted(position);
    }


    protected void remove(int position) {
        dataBeanList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Returns the index of the first row whose pno matches, ignoring case, or -1 if none does; a
     * null pno throws.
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
     * Set through setOnScrollListener; the expand and hide paths only check it for null.
     */
    private OnScrollListener mOnScrollListener;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

}
