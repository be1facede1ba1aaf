/*
 * A horizontal quantity picker inflated from its own layout. The minus and plus buttons both route
 * to onClick, which steps the shown value by one while it stays within 1..maxValue and then passes
 * the resulting value to the optional listener. Because maxValue also starts at 1, plus changes
 * nothing until setMaxValue raises it.
 */
package com.ralretix.anagame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralretix.anagame.R;

/**
 * A quantity picker: minus, the value, plus. The value starts at 1 and stays within 1..maxValue;
 * each press reports the value it leaves.
 */
public class NumberAddSubView extends LinearLayout implements View.OnClickListener {
    private final TextView tv_num;
    private int value = 1;
    private int maxValue = 1;
    private OnButtonClickListenter onButtonClickListenter;

    public NumberAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // attachToRoot true adds the inflated children directly to this LinearLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.number_add_sub_view, this, true);
        tv_num = findViewById(R.id.tv_num);
        tv_num.setText(String.valueOf(value));
        findViewById(R.id.btn_sub).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setOnButtonClickListenter(OnButtonClickListenter onButtonClickListenter) {
        this.onButtonClickListenter = onButtonClickListenter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            // At the bound the value stays put but the listener is still called; with maxValue 3
            // and value 3, a press reports 3 again.
            if (value < maxValue) {
                value++;
                tv_num.setText(String.valueOf(value));
            }
            if (onButtonClickListenter != null) {
                onButtonClickListenter.onButtonAddClick(v, value);
            }
        } else if (v.getId() == R.id.btn_sub) {
            // The floor is 1, so minus at 1 leaves the value unchanged but still reports 1.
            if (value > 1) {
                value--;
                tv_num.setText(String.valueOf(value));
            }
            if (onButtonClickListenter != null) {
                onButtonClickListenter.onButtonSubClick(v, value);
            }
        }
    }

    public interface OnButtonClickListenter {
        void onButtonAddClick(View view, int value);

        void onButtonSubClick(View view, int value);
    }
}
