// Stand-in for SpringView (com.liaoinstan.springview.widget.SpringView), written for this app from
// its callers: a layout around one scrolling child (its first child, from the layout XML). When the
// child cannot scroll further up, a pull down by more than THRESHOLD_DP and a release calls
// OnFreshListener.onRefresh(); when it cannot scroll further down, a pull up does the same for
// onLoadmore() (only once a footer is set). The header/footer text line follows the content, and
// the content stays pulled out until onFinishFreshAndLoad().
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

public class SpringView extends FrameLayout {

    /** How the header moves; FOLLOW (it moves with the content) is the only one. */
    public enum Type { FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final int THRESHOLD_DP = 60;
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private final int threshold;
    private final int touchSlop;
    private OnFreshListener listener;
    private TextView header;
    private TextView footer;
    private int state = IDLE;
    private float startY;
    private float offset;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (THRESHOLD_DP * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setType(Type type) {
        // FOLLOW is the only type, so there is nothing to switch.
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DefaultHeader header) {
        this.header = replace(this.header, header, Gravity.TOP);
    }

    public void setFooter(DefaultFooter footer) {
        this.footer = replace(this.footer, footer, Gravity.BOTTOM);
    }

    /** Ends a refresh or a load: the content goes back in place and the text line hides. */
    public void onFinishFreshAndLoad() {
        state = IDLE;
        offset = 0;
        if (header != null) {
            header.setText("下拉刷新");
        }
        if (footer != null) {
            footer.setText("上拉加载更多");
        }
        place();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getY() - startY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startPull(ev.getY() - startY)) {
                    move(ev.getY() - startY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private TextView replace(TextView old, TextView view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return view;
    }

    private View content() {
        return getChildAt(0);
    }

    /** Starts a pull once the drag passes the touch slop towards an edge the child can't scroll past. */
    private boolean startPull(float dy) {
        if (state == IDLE && dy > touchSlop && header != null && !content().canScrollVertically(-1)) {
            state = PULL_DOWN;
        } else if (state == IDLE && dy < -touchSlop && footer != null && !content().canScrollVertically(1)) {
            state = PULL_UP;
        }
        return state == PULL_DOWN || state == PULL_UP;
    }

    private void move(float dy) {
        if (state == PULL_DOWN) {
            offset = Math.max(0, dy);
            header.setText(offset >= threshold ? "松开刷新" : "下拉刷新");
        } else {
            offset = Math.min(0, dy);
            footer.setText(-offset >= threshold ? "松开加载" : "上拉加载更多");
        }
        place();
    }

    private void release() {
        if (state == PULL_DOWN && offset >= threshold) {
            state = REFRESHING;
            offset = threshold;
            header.setText("正在刷新...");
            place();
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (state == PULL_UP && -offset >= threshold) {
            state = LOADING;
            offset = -threshold;
            footer.setText("正在加载...");
            place();
            if (listener != null) {
                listener.onLoadmore();
            }
        } else if (state == PULL_DOWN || state == PULL_UP) {
            onFinishFreshAndLoad();
        }
    }

    /** Moves the content by offset, with the header just above it or the footer just below it. */
    private void place() {
        content().setTranslationY(offset);
        if (header != null) {
            header.setTranslationY(offset - threshold);
            header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (footer != null) {
            footer.setTranslationY(offset + threshold);
            footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }
}
