/*
 * Flattens the categories of the "shopBean" argument into one row list: for each title in "right",
 * a header row followed by that category's items. It shows the list in rv_detail with a pinned
 * ItemHeaderDecoration. rowCategory runs parallel to rows and maps every row to its category
 * index, which both the scroll listener and itemCount read. All of this is built in initView, so
 * scrollToRow and itemCount depend on it having run.
 */
package com.ralretix.anagame.shop;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralretix.anagame.R;
import com.ralretix.anagame.activity.ShopDetailActivity;
import com.ralretix.anagame.fragment.BaseFragment;
import com.ralretix.anagame.util.ImageLoaderGlide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Right side of the shop: the items of every category in one list, each category under a header
 * row. Scrolling to another category reports its index through check(index, false); a tap on an
 * item opens ShopDetailActivity with the item's id as "shopId".
 */
public class SortDetailFragment extends BaseFragment {

    @BindView(R.id.rv_detail)
    RecyclerView rv_detail;

    /**
     * Optional; while null, category changes caused by scrolling are still tracked but not
     * reported.
     */
    private CheckListener checkListener;
    private LinearLayoutManager mManager;
    private ImageLoaderGlide imageLoader;
    // One entry per row: a header row holds the category title, an item row the item.
    private List<Integer> rowCategory = new ArrayList<>();
    /**
     * Holds a String title for each header row and a RightBean for each item row; the adapter
     * picks the view type from that class.
     */
    private List<Object> rows = new ArrayList<>();
    /**
     * Category of the first visible row at the last scroll callback. It starts at 0 to match the
     * top of the list, so the first report comes only when scrolling leaves category 0.
     */
    private int currentCategory = 0;

    public void setListener(CheckListener listener) {
        this.checkListener = listener;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_sort_detail;
    }

    @Override
    public void initView() {
        // Both arguments are required; if either is absent, the lines below throw.
        ArrayList<String> titles = getArguments().getStringArrayList("right");
        ShopBean shopBean = (ShopBean) getArguments().getSerializable("shopBean");
        // The titles were made in this order, one for each list that is present.
        List<List<RightBean>> categories = new ArrayList<>();
        // Arrays.asList keeps the null entries, which the loop skips, so category i is the i-th
        // non-null list. titles must not have more entries than there are such lists, or
        // categories.get(i) throws.
        for (List<RightBean> list : Arrays.asList(shopBean.getAccessories(), shopBean.getPeripherals(),
                shopBean.getCash(), shopBean.getIntegral(), shopBean.getLottery(), shopBean.getShopkey(),
                shopBean.getShopkeyvip(), shopBean.getOther())) {
            if (list != null) {
                categories.add(list);
            }
        }
        // Example: titles [A, B] with two and one items give rows [A, a1, a2, B, b1] and
        // rowCategory [0, 0, 0, 1, 1]; B's header is row 3.
        for (int i = 0; i < titles.size(); i++) {
            rowCategory.add(i);
            rows.add(titles.get(i));
            for (RightBean bean : categories.get(i)) {
                rowCategory.add(i);
                rows.add(bean);
            }
        }

        imageLoader = new ImageLoaderGlide(this);
        mManager = new LinearLayoutManager(getAct());
        rv_detail.setLayoutManager(mManager);
        // The decoration draws its title from its own static tag, not from currentCategory, so it
        // changes only when that tag is set.
        rv_detail.addItemDecoration(new ItemHeaderDecoration(getAct(), titles));
        rv_detail.setAdapter(new DetailAdapter());
        rv_detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step but reports only when the top row's category changes;
                // in the example, moving the top from row 2 to row 3 reports check(1, false).
                int first = mManager.findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition gives NO_POSITION (-1) for an empty list, and the
                // lookup is skipped then.
                if (first != RecyclerView.NO_POSITION && rowCategory.get(first) != currentCategory) {
                    currentCategory = rowCategory.get(first);
                    if (checkListener != null) {
                        checkListener.check(currentCategory, false);
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    /**
     * Scrolls the list so that the given row is at the top.
     */
    public void scrollToRow(int position) {
        // Offset 0 puts the row's top edge at the list's top; passing a header row (row 3 for
        // category 1 in the example) shows that category from its title.
        mManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * The number of items in a category (its rows less the header).
     */
    public int itemCount(int category) {
        // Counts the rows tagged with the category and drops its header; in the example, category
        // 0 gives 3 - 1 = 2. A category index with no rows gives -1.
        return Collections.frequency(rowCategory, category) - 1;
    }

    private class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;

        @Override
        public int getItemViewType(int position) {
            // Relies on rows holding only Strings and RightBeans.
            return rows.get(position) instanceof String ? TYPE_HEADER : TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_HEADER) {
                // Anonymous subclasses because RecyclerView.ViewHolder is abstract; child views
                // are looked up on each bind rather than kept in the holder.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_sort_header, parent, false)) {
                };
            }
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_sort_detail, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            if (getItemViewType(position) == TYPE_HEADER) {
                ((TextView) view.findViewById(R.id.tv_header)).setText((String) rows.get(position));
                // Must return before the cast below, which would fail on a header's String.
                return;
            }
            final RightBean bean = (RightBean) rows.get(position);
            ((TextView) view.findViewById(R.id.tv_goods_name)).setText(bean.getShopName());
            ((TextView) view.findViewById(R.id.tv_goods_price)).setText(bean.getPrice() + "积分");
            imageLoader.loadImage(bean.getImgurl(), 0, 0, view.findViewById(R.id.iv_goods));
            // Each bind replaces the listener, so a recycled view opens the item it is bound to
            // now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getAct(), ShopDetailActivity.class);
                    // The id travels as a String extra.
                    intent.putExtra("shopId", bean.getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
