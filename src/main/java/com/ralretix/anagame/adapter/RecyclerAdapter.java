/*
 * Shows a flat list of Guess items in which parent rows (type 0) can expand to insert their odds
 * as child rows (type 1) directly below them, and collapse to remove those rows. Each parent
 * holder is given the shared itemClickListener, which calls back into add and remove here. That
 * listener finds the parent by gid, changes the list and sends the matching range notification.
 * The count field carries the size of the last insert or removal into the scroll check. An
 * OnScrollListener set from outside is told which adapter position to scroll to.
 */
package com.ralretix.anagame.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralretix.anagame.R;
import com.ralretix.anagame.model.Guess;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Stores the caller's list itself, so every insert and removal here also changes that list.
     */
    private List<Guess> dataBeanList = new ArrayList<>();
    private OnScrollListener mOnScrollListener;

    /**
     * Size of the last batch inserted by addAll or removed by removeAll; onExpandChildren reads it
     * right after addAll.
     */
    private int count=0;

    public RecyclerAdapter(Context mContext, List<Guess> DataBeanList) {
        this.context = mContext;
        this.dataBeanList = DataBeanList;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseViewHolder holder;
        // viewType comes from Guess.getType through getItemViewType: 1 gives a child row, and 0 or
        // any other value gives a parent row.
        switch (viewType) {
            case 0:
                view = mInflater.inflate(R.layout.guess_recycleview_item_parent, parent, false);
                holder = new ParentViewHolder(context, view);
                break;
            case 1:
                view = mInflater.inflate(R.layout.guess_recycleview_item_child, parent, false);
                holder = new ChildViewHolder(context, view);
                break;

            default:
                view = mInflater.inflate(R.layout.guess_recycleview_item_parent, parent, false);
                holder = new ParentViewHolder(context, view);
                break;

        }
        return holder;
    }

    /**
     * 绑定ViewHolder
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Types other than 0 and 1 get a parent holder from onCreateViewHolder but are not bound
        // here.
        switch (getItemViewType(position)) {
            case 0:
                ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
                // Handing over the adapter's itemClickListener is how expand and collapse clicks
                // on a parent row reach this adapter.
                parentViewHolder.bindView(dataBeanList.get(position), position, itemClickListener);

                break;

            case 1:
                ChildViewHolder childViewHolder = (ChildViewHolder) holder;
                // A child holder receives itself and the whole backing list along with its own
                // item.
                childViewHolder.bindView(childViewHolder, dataBeanList.get(position), position, dataBeanList);

                break;
        }
    }

    /**
     * 获取数据总数
     */
    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    /**
     * 获取数据类型
     */
    @Override
    public int getItemViewType(int position) {
        return dataBeanList.get(position).getType();
    }

    /**
     * 向某个节点下添加多项数据
     *
     * @param list
     * @param position
     */
    public void add(List list, int position) {
        // Inserts before position, which may equal the list size to append; the notification range
        // must match what was inserted.
        dataBeanList.addAll(position, list);
        notifyItemRangeInserted(position, list.size());//刷新被添加的多项
    }

    /**
     * 添加多项数据
     *
     * @param list
     * @param position
     */
    public void addAll(List<Guess> list, int position) {
        // Records the batch size so the expand handler can tell whether the parent was the last
        // row before the insert.
        count=list.size();
        dataBeanList.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    /**
     * 删除某一项数据
     *
     * @param position
     */
    protected void remove(int position) {
        dataBeanList.remove(position);
        notifyItemRemoved(position);//刷新被删除的Item
    }

    /**
     * 删除多项数据
     *
     * @param position
     * @param itemCount
     */
    protected void removeAll(int position, int itemCount) {
        for (int i = 0; i < itemCount; i++) {
            // Removing at the same index repeatedly removes consecutive rows, because later rows
            // shift down: position 3 with itemCount 2 removes the old rows 3 and 4.
            dataBeanList.remove(position);

        }
        count=itemCount;
        notifyItemRangeRemoved(position, itemCount);
    }

    /**
     * 获取点击item的位置，找不到时返回-1
     *
     * @param uuid
     * @return
     */
    protected int getCurrentPosition(String uuid) {
        // Returns the first item whose gid equals uuid, ignoring case; uuid must not be null.
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (uuid.equalsIgnoreCase(dataBeanList.get(i).getGid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取点击item所有展开的子项
     *
     * @param item
     */
    private int getChildrenCount(Guess item) {
        // The count includes the item itself: a parent with two odds, none of which has odds,
        // gives 3.
        List<Guess> list = new ArrayList<>();
        printChild(item, list);
        return list.size();
    }

    /**
     * Depth-first walk that adds the item and then every descendant reachable through getOdds.
     */
    private void printChild(Guess item, List<Guess> list) {
        list.add(item);
        if (item.getOdds() != null) {//判断当前item是否还有子项目
            for (int i = 0; i < item.getOdds().size(); i++) {//有则循环遍历该item的子项目，并当前查询到的子项目传递下去，查询子项目是否还有子项目
                printChild(item.getOdds().get(i), list);
            }
        }
    }

    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onExpandChildren(Guess bean) {
            //展开获取的数据位置position
            int position = getCurrentPosition(bean.getGid());
            List<Guess> children = bean.getOdds();
            if (children != null) {
                // Type 1 makes getItemViewType bind these rows as children; each child also takes
                // the parent's league.
                for (int i=0;i<children.size();i++){
                    children.get(i).setType(1);
                    children.get(i).setLeague(bean.getLeague());
                }
                addAll(children, position + 1);

                // True only if the parent was the last row before the insert: if the size was 2
                // with the parent at 1, adding 3 children gives 5 - (3 + 1) = 1, so the first
                // child at 2 is scrolled into view.
                if (position==(dataBeanList.size() - (count +1))) {
                    if (mOnScrollListener != null) {
                        mOnScrollListener.scrollTo(position + 1);
                    }
                }
            }
        }

        @Override
        public void onHideChildren(Guess bean) {

            //隐藏获取的数据位置position
            int position = getCurrentPosition(bean.getGid());

            List<Guess> children = bean.getOdds();
            if (children != null) {
                // Removes all descendants of bean counted through nested odds, minus one for bean
                // itself, starting at the row after it.
                removeAll(position + 1, getChildrenCount(bean) - 1);
                if (mOnScrollListener != null) {
                    mOnScrollListener.scrollTo(position);
                }
            }

        }
    };

    /**
     * Replaces the backing list only while the current one is empty; otherwise the call has no
     * effect.
     */
    public void notifySetListDataChanged(List<Guess> list){
        if(dataBeanList.size()==0){
            dataBeanList=list;

        }

    }
    //接口
    public interface OnScrollListener {
        /**
         * Receives an adapter position.
         */
        void scrollTo(int position);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }
}
