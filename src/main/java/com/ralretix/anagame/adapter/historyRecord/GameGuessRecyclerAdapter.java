/*
 * Drives the expandable game-guess record list, in which parent rows (mType 0) may each be
 * followed by a detail row (mType 1) built from the same record. Parent holders get
 * itemClickListener on bind and call it to expand or hide. The listener finds the parent by
 * wagerId and inserts or removes the row after it. The record list is a static field, so every
 * instance, including the one from getInstance, reads and mutates the list the two-argument
 * constructor was last given. update replaces one row and then refreshes the adapter held by
 * GuessRecordActivity.
 */
package com.ralretix.anagame.adapter.historyRecord;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralretix.anagame.R;
import com.ralretix.anagame.activity.GuessRecordActivity;
import com.ralretix.anagame.adapter.BaseViewHolder;
import com.ralretix.anagame.adapter.historyRecord.ViewHolder.GameGuessChildViewHolder;
import com.ralretix.anagame.adapter.historyRecord.ViewHolder.GameGuessItemClickListener;
import com.ralretix.anagame.adapter.historyRecord.ViewHolder.GameGuessParentViewHolder;
import com.ralretix.anagame.model.GuessRecords;

import java.util.List;

public class GameGuessRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    /**
     * Created lazily by getInstance through the no-argument constructor, so it has no context or
     * inflater of its own.
     */
    private static GameGuessRecyclerAdapter instance ;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Static: it is shared by all instances and replaced each time the two-argument constructor
     * runs.
     */
    private static List<GuessRecords> dataBeanList;


    /**
     * Creates the shared instance once under the class lock, checking for null both before and
     * after taking the lock.
     */
    public static GameGuessRecyclerAdapter getInstance(){
        if(instance == null){
            synchronized(GameGuessRecyclerAdapter.class){
                if(instance == null){
                    instance = new GameGuessRecyclerAdapter();
                }
            }
        }
        return instance;
    }

    /**
     * Leaves context and mInflater null; an instance made this way sees only the static list.
     */
    public GameGuessRecyclerAdapter() {
    }

    private GameGuessItemClickListener itemClickListener = new GameGuessItemClickListener() {
        @Override
        public void onExpandChildren(GuessRecords bean) {
            // The detail copy carries the same wagerId, but its parent sits one index earlier, so
            // the first-match search still returns the parent.
            int position = getCurrentPosition(bean.getWagerId());
            GuessRecords dataChildBean = getChildDataBean(bean);
            if (dataChildBean != null) {
                // A parent at index 2 gets its detail at 3, and every later row shifts down one.
                add(dataChildBean, position + 1);
                // True when the inserted detail is the last row, for example a parent at 4 in a
                // 5-row list that has grown to 6 rows.
                if (position == dataBeanList.size() - 2) {
                    if (null != mOnScrollListener) {
                    }
                }
            }
        }

        @Override
        public void onHideChildren(GuessRecords bean) {
            int position = getCurrentPosition(bean.getWagerId());
            GuessRecords dataChildBean = getChildDataBean(bean);

            if (dataChildBean != null) {
                // Removes the row just below the parent, which must be the detail row that
                // onExpandChildren inserted.
                remove(position + 1);
                if (null != mOnScrollListener) {
                }
            }
        }
    };

    public GameGuessRecyclerAdapter(Context context, List<GuessRecords> dataBeanList) {
        this.context=context;
        GameGuessRecyclerAdapter.dataBeanList = dataBeanList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {

        // mType chooses the holder: 0 for parents and 1 for detail rows.
        return dataBeanList.get(position).getmType();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseViewHolder dataViewHolder;
        switch (viewType) {
            case 0:
                view = mInflater.inflate(R.layout.hrecord_gameguess_item, parent, false);
                dataViewHolder = new GameGuessParentViewHolder(context,view);
                break;
            case 1:
                view = mInflater.inflate(R.layout.hrecord_gameguess_child_item, parent, false);
                dataViewHolder = new GameGuessChildViewHolder(context,view);
                break;
            // Any other view type is drawn with the parent layout and holder.
            default:
                view = mInflater.inflate(R.layout.hrecord_gameguess_item, parent, false);
                dataViewHolder = new GameGuessParentViewHolder(context,view);
                break;
        }
        return dataViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                GameGuessParentViewHolder dataViewHolder = (GameGuessParentViewHolder) holder;
                dataViewHolder.bindView(dataBeanList.get(position), position, itemClickListener);
                break;
            case 1:
                GameGuessChildViewHolder dataChildViewHolder = (GameGuessChildViewHolder) holder;
                dataChildViewHolder.bindView(dataChildViewHolder, dataBeanList.get(position), position);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }




    /**
     * Copies the category, teams, bet status, win/loss, wagerId and settle odds into a fresh mType
     * 1 bean; the copied wagerId is why getCurrentPosition can match both rows of an expanded
     * pair.
     */
    private GuessRecords getChildDataBean(GuessRecords bean) {
        GuessRecords dataBean = new GuessRecords();
        dataBean.setmType(1);
        dataBean.setCategory(bean.getCategory());
        dataBean.setTeamLeft(bean.getTeamLeft());
        dataBean.setTeamRight(bean.getTeamRight());
        dataBean.setBetStatus(bean.getBetStatus());
        dataBean.setWinloss(bean.getWinloss());
        dataBean.setWagerId(bean.getWagerId());
        dataBean.setSettleOdds(bean.getSettleOdds());
        return dataBean;
    }



    public void add(GuessRecords bean, int position) {

        dataBeanList.add(position, bean);
        notifyItemInserted(position);

    }


    /**
     * Swaps the row at position for bean with remove-then-add, which keeps the size unchanged,
     * then asks the adapter stored in GuessRecordActivity.gameGuessRecyclerAdapter to redraw the
     * whole list instead of one item.
     */
    public void update(GuessRecords bean, int position){

        dataBeanList.remove(position);
        dataBeanList.add(position,bean);
        GuessRecordActivity.getInstance();
        GuessRecordActivity.gameGuessRecyclerAdapter.notifyDataSetChanged();   // 刷新一整个列表

    }



    protected void remove(int position) {
        dataBeanList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Case-insensitive linear search for the first row with this wagerId; it returns -1 when none
     * matches and throws on a null argument.
     */
    protected int getCurrentPosition(String wagerId) {
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (wagerId.equalsIgnoreCase(dataBeanList.get(i).getWagerId()))
                return i;
        }
        return -1;
    }

    public interface OnScrollListener {
        void scrollTo(int position);
    }

    private OnScrollListener mOnScrollListener;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

}
