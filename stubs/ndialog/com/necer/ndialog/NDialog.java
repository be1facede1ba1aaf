// Stand-in for NDialog (com.necer.ndialog.NDialog), written for this app from its callers: builds a
// confirm AlertDialog from a title, a message, the texts and colours of its buttons (a button shows
// only once its text is set) and whether it can be cancelled; a tap on a button calls
// OnConfirmListener.onClick(1) for the positive one and onClick(0) for the negative one.
package com.necer.ndialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class NDialog {

    /** The type create() takes for a confirm dialog. */
    public static final int CONFIRM = 100;

    public interface OnConfirmListener {
        void onClick(int which);
    }

    private final Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private Integer positiveColor;
    private Integer negativeColor;
    private boolean cancelable = true;
    private OnConfirmListener listener;

    public NDialog(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveButtonText(String text) {
        positiveText = text;
    }

    public void setNegativeButtonText(String text) {
        negativeText = text;
    }

    public void setPositiveTextColor(int color) {
        positiveColor = color;
    }

    public void setNegativeTextColor(int color) {
        negativeColor = color;
    }

    public void setCancleable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /** Builds the dialog of the given type; CONFIRM is the only type. The caller shows it. */
    public AlertDialog create(int type) {
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(which == DialogInterface.BUTTON_POSITIVE ? 1 : 0);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, click);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, click);
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (positiveColor != null) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
                }
                if (negativeColor != null) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
                }
            }
        });
        return dialog;
    }
}
