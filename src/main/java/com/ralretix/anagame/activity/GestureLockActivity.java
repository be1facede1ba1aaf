/*
 * Shows a title bar and a gesture grid, clears any saved gesture on open and then waits for
 * gesture events. Each event checks whether the grid now has a gesture stored: if so it confirms
 * with a toast and closes, otherwise it resets the grid for another try.
 */
package com.ralretix.anagame.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.R;
import com.syd.oden.gesturelock.view.GestureLockViewGroup;
import com.syd.oden.gesturelock.view.listener.GestureEventListener;

/**
 * Sets the gesture that LoginActivity unlocks with. Any stored gesture is dropped on open, so the
 * first gesture drawn here becomes the new one.
 */
public class GestureLockActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.gestureLock)
    GestureLockViewGroup mGestureLockViewGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txt_title.setText("手势锁");
        img_back_RtiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Cleared before the listener is attached so isSetPassword below reports only what is
        // drawn on this screen.
        mGestureLockViewGroup.removePassword();
        mGestureLockViewGroup.setGestureEventListener(new GestureEventListener() {
            @Override
            public void onGestureEvent(boolean matched) {
                // The matched flag is ignored; only whether the library has stored a gesture
                // decides the outcome.
                if (mGestureLockViewGroup.isSetPassword()) {
                    Toast.makeText(GestureLockActivity.this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Clears the drawn path so the user can try again.
                    mGestureLockViewGroup.resetView();
                }
            }
        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_gesture_lock;
    }
}
