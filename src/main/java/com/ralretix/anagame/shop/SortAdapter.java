/*
 * Drives the left category list. It binds each title string to a row, colours the row at
 * checkedPosition and forwards taps to the RvListener. The caller moves the highlight with
 * setCheckedPosition, which redraws every row.
 */
package com.ralretix.anagame.shop;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralretix.anagame.R;

import java.util.List;

/**
 * Left list of the shop: one row per category title, the checked one highlighted. A tap reports
 * the row's view id and position to the RvListener.
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortHolder> {
    private Context mContext;
    private List<String> list;
    private RvListener listener;
    /**
     * Starts at 0, so the first category is highlighted before any tap; a value outside the list
     * highlights no row.
     */
    private int checkedPosition = 0;

    public SortAdapter(Context context, List<String> list, RvListener listener) {
        this.mContext = context;
        this.list = list;
        this.listener = listener;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        // Rebinds every row, because both the old and the new checked row change colour.
        notifyDataSetChanged();
    }

    @Override
    public SortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(final SortHolder holder, int position) {
        boolean checked = position == checkedPosition;
        holder.tv_sort.setText(list.get(position));
        // Both colours are set on every bind because holders are recycled; setting only the
        // checked case would leave a stale highlight on a reused row.
        holder.tv_sort.setBackgroundColor(ContextCompat.getColor(mContext, checked ? R.color.title_bar : R.color.white));
        holder.tv_sort.setTextColor(ContextCompat.getColor(mContext, checked ? R.color.white : R.color.black));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time rather than the bound one, since rows can shift
                // after binding; it is NO_POSITION (-1) for a row being removed.
                listener.onItemClick(view.getId(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class SortHolder extends RecyclerView.ViewHolder {
        TextView tv_sort;

        SortHolder(View itemView) {
            super(itemView);
            tv_sort = itemView.findViewById(R.id.tv_sort);
        }
    }
}
