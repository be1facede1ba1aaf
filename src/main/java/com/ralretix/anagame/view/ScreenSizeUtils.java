/*
 * Reads the display's pixel width and height on the first getInstance call and returns those same
 * cached sizes to every later caller.
 */
package com.ralretix.anagame.view;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels, read once.
 */
public class ScreenSizeUtils {
    private static ScreenSizeUtils instance;
    private final int screenWidth;
    private final int screenHeight;

    private ScreenSizeUtils(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static ScreenSizeUtils getInstance(Context context) {
        // Only the first caller's context is read; later calls ignore theirs, even after a
        // rotation.
        if (instance == null) {
            instance = new ScreenSizeUtils(context.getApplicationContext());
        }
        return instance;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
