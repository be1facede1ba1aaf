package com.ralretix.anagame.shop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.ralretix.anagame.R;

import java.util.List;

/**
 * Pins the title of the current category over the top of the shop item list. The current
 * category is the tag ShopActivity sets when the list reports a new one.
 */
public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {
    // Height and padding of the header row in item_sort_header, in dp.
    private static final int HEADER_HEIGHT = 30;
    private static final int HEADER_PADDING = 12;

    private static String currentTag = "0";

    private List<String> titles;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;
    private int background;
    private int textColor;

    public ItemHeaderDecoration(Context context, List<String> titles) {
        this.titles = titles;
        density = context.getResources().getDisplayMetrics().density;
        background = ContextCompat.getColor(context, R.color.white);
        textColor = ContextCompat.getColor(context, R.color.red);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setFakeBoldText(true);
        currentTag = "0";
    }

    public static void setCurrentTag(String tag) {
        currentTag = tag;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int index = Integer.parseInt(currentTag);
        if (index >= titles.size()) {
            return;
        }
        float height = HEADER_HEIGHT * density;
        paint.setColor(background);
        c.drawRect(parent.getPaddingLeft(), 0, parent.getWidth() - parent.getPaddingRight(), height, paint);
        paint.setColor(textColor);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        c.drawText(titles.get(index), parent.getPaddingLeft() + HEADER_PADDING * density,
                (height - metrics.ascent - metrics.descent) / 2, paint);
    }
}
