/*
 * Binds a list of Announcement items to announcement_item rows through BaseQuickAdapter, filling
 * each row's title and time text.
 */
package com.ralretix.anagame.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralretix.anagame.R;
import com.ralretix.anagame.model.Announcement;

import java.util.List;

public class AnnouncementAdapter extends BaseQuickAdapter<Announcement, BaseViewHolder> {
    List<Announcement> dataBeanList;

    public AnnouncementAdapter(List<Announcement> data) {
        super(R.layout.announcement_item, data);
        dataBeanList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Announcement item) {
        TextView title = helper.getView(R.id.title);
        title.setText(item.getTitle());

        TextView time = helper.getView(R.id.time);
        time.setText(item.getTime());
    }
}
