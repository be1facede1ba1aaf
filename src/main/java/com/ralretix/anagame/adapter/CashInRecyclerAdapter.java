/*
 * Shows deposit records in a RecyclerView in which each record row can open a detail row directly
 * below it. dataBeanList holds both kinds, told apart by getmType: 0 inflates a parent row bound
 * with itemClickListener, and 1 inflates a child row. The listener's expand and hide callbacks
 * find the record by its Pno and insert or remove a child record at the next index, so the
 * expanded state lives in the list itself.
 */
package com.ralretix.anagame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralretix.anagame.R;
import com.ralretix.anagame.adapter.historyRecord.ViewHolder.CashInChildViewHolder;
import com.ralretix.anagame.adapter.historyRecord.ViewHolder.CashInItemClickListener;
import com.ralretix.anagame.adapter.historyRecord.ViewHolder.CashInParentViewHolder;
import com.ralretix.anagame.model.CashinRecords;

import java.util.List;

public class CashInRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Shared list of parent and child rows; add and remove change it in place, so the caller's
     * list reference sees the inserted child rows too.
     */
    private List<CashinRecords> dataBeanList;
    private OnScrollListener mOnScrollListener;

    public CashInRecyclerAdapter(Context ctx, List<CashinRecords> dataBeanList) {
        this.context = ctx;
        this.dataBeanList = dataBeanList;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View view;
        switch (viewType)
        {
            case 0:
                view = mInflater.inflate(R.layout.hrecord_deposit_item, parent, false);
                holder = new CashInParentViewHolder(context, view);
                break;
            case 1:
                view = mInflater.inflate(R.layout.hrecord_deposit_child_item, parent, false);
                holder = new CashInChildViewHolder(context,view);
                break;
            // Unknown view types fall back to the parent layout and holder.
            default:
                view = mInflater.inflate(R.layout.hrecord_deposit_item, parent, false);
                holder = new CashInParentViewHolder(context, view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The casts rely on onCreateViewHolder having built the holder for the same type; types
        // other than 0 and 1 bind nothing.
        switch (getItemViewType(position)) {
            case 0:
                CashInParentViewHolder parentViewHolder = (CashInParentViewHolder) holder;
                parentViewHolder.bindView(dataBeanList.get(position), position, itemClickListener);
                break;

            case 1:
                CashInChildViewHolder childViewHolder = (CashInChildViewHolder) holder;
                childViewHolder.bindView(childViewHolder, dataBeanList.get(position), position);
                break;

        }

    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    // 0 = parent row, 1 = expanded child row
    @Override
    public int getItemViewType(int position) {
        return dataBeanList.get(position).getmType();
    }

    private CashInItemClickListener itemClickListener = new CashInItemClickListener() {
        @Override
        public void onExpandChildren(CashinRecords bean) {
            // Looks up the parent's current index, since earlier expansions above it shift it
            // down.
            int position = getCurrentPosition(bean.getPno());
            CashinRecords children = getChildDataBean(bean);
            if (children != null) {
                // Example: a parent at index 3 gets its child at 4, and every later row moves down
                // by one.
                add(children, position + 1);
                if (position == dataBeanList.size() - 2) {
                    if (mOnScrollListener != null) {
                    }
                }
            }
        }

        @Override
        public void onHideChildren(CashinRecords bean) {
            int position = getCurrentPosition(bean.getPno());
            CashinRecords children = getChildDataBean(bean);
            if (children != null) {
                // Removes the row right after the parent, which assumes its child was inserted
                // there on expand.
                remove(position + 1);
                if (mOnScrollListener != null) {
                }
            }
        }
    };

    /**
     * Builds a new type-1 row that copies only the parent's flag name and type.
     */
    private CashinRecords getChildDataBean(CashinRecords bean) {
        CashinRecords child = new CashinRecords();
        child.setmType(1);
        child.setFlagname(bean.getFlagname());
        child.setType(bean.getType());

        return child;
    }

    public void add(CashinRecords bean, int position) {
        dataBeanList.add(position, bean);
        notifyItemInserted(position);
    }

    protected void remove(int position) {
        dataBeanList.remove(position);
        notifyItemRemoved(position);

    }

    /**
     * Linear, case-insensitive search on Pno, returning the first matching index or -1 when none
     * matches.
     */
    protected int getCurrentPosition(String uuid) {
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (uuid.equalsIgnoreCase(dataBeanList.get(i).getPno())) {
                return i;
            }
        }
        return -1;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        void scrollTo(int position);

    }
}
