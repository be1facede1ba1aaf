/*
 * A dialog with a title, a date picker and a 24-hour time picker. Its OK button formats the chosen
 * values into one string, passes it to the listener if one is set, and closes the dialog. The
 * views are looked up in onCreate, which runs when the dialog is first shown, so the title must be
 * given to the constructor.
 */
package com.ralretix.anagame.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralretix.anagame.R;

import java.util.Locale;

/**
 * Picks a date and a time and reports them as "yyyy-MM-dd HH:mm:ss" (seconds 00), the format of
 * TimeUtils. The content is set in onCreate, so the caller may request window features after
 * construction and before show().
 */
public class TimePickDialog extends Dialog {
    private final String title;
    private TimePickListener timePickListener;

    public TimePickDialog(Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_pick);
        ((TextView) findViewById(R.id.time_pick_title)).setText(title);
        final DatePicker datePicker = findViewById(R.id.datePicker);
        final TimePicker timePicker = findViewById(R.id.timePicker);
        // The 24-hour view makes getCurrentHour return 0-23, which matches the %02d hour field
        // below.
        timePicker.setIs24HourView(true);
        findViewById(R.id.time_pick_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months run from 0 to 11, hence the +1. Locale.US keeps the digits
                // ASCII. Month index 0, day 5, hour 9 and minute 7 give "-01-05 09:07:00" after
                // the year.
                String time = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:00",
                        datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                if (timePickListener != null) {
                    timePickListener.choseTime(time);
                }
                // Dismissing only after the callback means the listener runs while the dialog is
                // still showing.
                dismiss();
            }
        });
    }

    public void setTimePickListener(TimePickListener timePickListener) {
        this.timePickListener = timePickListener;
    }

    public interface TimePickListener {
        void choseTime(String time);
    }
}
