/*
 * Keeps the text size set at construction as the upper bound. On each text change, or each change
 * of width, it measures the text with a copy of the view's paint and steps the size down one pixel
 * at a time until the text fits or 8sp is reached.
 */
package com.ralretix.anagame.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text, down to 8sp, until it fits on one line of its width.
 */
public class AutoFitTextView extends TextView {
    private final Paint testPaint = new Paint();
    private float maxTextSize;

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once; sizes that refitText sets later never raise this bound.
        maxTextSize = getTextSize();
    }

    private void refitText(String text, int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // Before layout getWidth() is 0, so a text change then is skipped and the fitting happens
        // in onSizeChanged.
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        float minTextSize = 8 * getResources().getDisplayMetrics().scaledDensity;
        float size = maxTextSize;
        // Trial sizes go on a copy so the view's own paint is changed only once, by setTextSize
        // below.
        testPaint.set(getPaint());
        testPaint.setTextSize(size);
        // For example, a maximum of 42px with scaledDensity 3 gives a 24px minimum, so there are
        // at most 18 steps.
        while (size > minTextSize && testPaint.measureText(text) > available) {
            size -= 1;
            testPaint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
