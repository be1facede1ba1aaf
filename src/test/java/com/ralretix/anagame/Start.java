/*
 * Sets Constants.URL to the server's loopback address before the activity is built, so anything
 * the activity requests while it is being set up goes to that server.
 */
package com.ralretix.anagame;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralretix.anagame.http.Constants;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start: runs the stand-in server, points the app at it, opens the launcher screen under
 * Robolectric, lets its first calls finish and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        Constants.URL = server.url();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView notice = activity.findViewById(R.id.noticeTv);
        // Polls at most 100 times, 50 ms apart (about 5 seconds), and stops as soon as the notice
        // has text. Each round idles the main looper so that work posted to the main thread
        // actually runs. If the text is still empty after that, the test carries on and saves the
        // screenshot anyway.
        for (int i = 0; i < 100 && notice.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode is what makes
        // draw() produce real pixels here.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The target folder must already exist, or
        // FileOutputStream throws.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Bulletins: " + notice.getText());
        System.out.println("Screenshot: " + file.getAbsolutePath());
        server.stop();
    }
}
