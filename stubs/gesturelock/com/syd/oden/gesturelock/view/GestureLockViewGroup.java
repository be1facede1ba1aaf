// Stand-in for GestureLock's GestureLockViewGroup (com.syd.oden.gesturelock.view), written for this
// app from its callers: a 3x3 pattern lock. A gesture is the sequence of cells touched between
// ACTION_DOWN and ACTION_UP. While no password is stored, a finished gesture becomes the password
// (kept in the SharedPreferences "gesture_lock", so across starts and for every such view); each
// finished gesture, that one too, calls GestureEventListener.onGestureEvent(matched).
package com.syd.oden.gesturelock.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syd.oden.gesturelock.view.listener.GestureEventListener;

public class GestureLockViewGroup extends View {

    private static final String PREFS = "gesture_lock";
    private static final String KEY_PASSWORD = "password";

    private final SharedPreferences prefs;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The cells of the current gesture, in order, as digits 0-8 (row by row). */
    private final StringBuilder path = new StringBuilder();
    private GestureEventListener listener;

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        paint.setStrokeWidth(6);
    }

    public void setGestureEventListener(GestureEventListener listener) {
        this.listener = listener;
    }

    public boolean isSetPassword() {
        return prefs.contains(KEY_PASSWORD);
    }

    public void removePassword() {
        prefs.edit().remove(KEY_PASSWORD).apply();
    }

    /** Clears the gesture drawn on the view. */
    public void resetView() {
        path.setLength(0);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.setLength(0);
                touch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                touch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                touch(event.getX(), event.getY());
                finish();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void finish() {
        if (path.length() == 0) {
            return;
        }
        if (!isSetPassword()) {
            prefs.edit().putString(KEY_PASSWORD, path.toString()).apply();
        }
        if (listener != null) {
            listener.onGestureEvent(path.toString().equals(prefs.getString(KEY_PASSWORD, null)));
        }
    }

    /** Adds the cell under (x, y) to the gesture, once. */
    private void touch(float x, float y) {
        for (int cell = 0; cell < 9; cell++) {
            char digit = (char) ('0' + cell);
            if (Math.hypot(x - cellX(cell), y - cellY(cell)) <= radius() && path.indexOf(String.valueOf(digit)) < 0) {
                path.append(digit);
                invalidate();
            }
        }
    }

    private float side() {
        return Math.min(getWidth(), getHeight());
    }

    private float cellX(int cell) {
        return (getWidth() - side()) / 2 + side() * (2 * (cell % 3) + 1) / 6;
    }

    private float cellY(int cell) {
        return (getHeight() - side()) / 2 + side() * (2 * (cell / 3) + 1) / 6;
    }

    private float radius() {
        return side() / 10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.rgb(0x4c, 0xaf, 0x50));
        for (int i = 1; i < path.length(); i++) {
            int from = path.charAt(i - 1) - '0';
            int to = path.charAt(i) - '0';
            canvas.drawLine(cellX(from), cellY(from), cellX(to), cellY(to), paint);
        }
        for (int cell = 0; cell < 9; cell++) {
            boolean selected = path.indexOf(String.valueOf((char) ('0' + cell))) >= 0;
            paint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(selected ? Color.rgb(0x4c, 0xaf, 0x50) : Color.LTGRAY);
            canvas.drawCircle(cellX(cell), cellY(cell), radius(), paint);
        }
        paint.setStyle(Paint.Style.STROKE);
    }
}
