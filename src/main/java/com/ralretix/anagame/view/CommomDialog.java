package com.ralretix.anagame.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralretix.anagame.R;

/**
 * A prompt with three choices (bill_one to bill_three) and confirm/cancel buttons. Its views exist
 * from construction, so the caller can fill them before show(). Confirm reports true and leaves
 * closing to the listener; cancel reports false and closes the dialog.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private final OnCloseListener listener;
    private final TextView bill_one;
    private final TextView bill_two;
    private final TextView bill_three;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        setContentView(R.layout.dialog_commom);
        ((TextView) findViewById(R.id.content)).setText(content);
        bill_one = findViewById(R.id.bill_one);
        bill_two = findViewById(R.id.bill_two);
        bill_three = findViewById(R.id.bill_three);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    public TextView getBill_one() {
        return bill_one;
    }

    public TextView getBill_two() {
        return bill_two;
    }

    public TextView getBill_three() {
        return bill_three;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
