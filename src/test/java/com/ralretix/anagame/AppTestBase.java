package com.ralretix.anagame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.Person;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Runs the stand-in server for a test class and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
        Constants.URL = server.url();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, giving the app's worker threads time to answer. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idleAndPause();
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /**
     * Waits for a dialog on screen that says this message and returns it: a progress dialog (also an
     * AlertDialog) or one closed in an earlier step does not count.
     */
    protected static AlertDialog alertSaying(String message) {
        AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog && dialog.isShowing()
                        && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                    found[0] = (AlertDialog) dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Lets the calls that a screen started finish (the app's unnamed worker threads) and their answers reach the screen. */
    protected static void settle() {
        for (int i = 0; i < 200 && (i < 12 || workerRunning()); i++) {
            idleAndPause();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean workerRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getName().matches("Thread-\\d+")) {
                return true;
            }
        }
        return false;
    }

    private static void idleAndPause() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new account at the stand-in (password abc123, main 1000.00) and stores its login. */
    protected static String newUser(String name) throws Exception {
        register(name);
        logIn(name, "abc123");
        return name;
    }

    /** Registers a new account at the stand-in (password abc123), without logging in. */
    protected static void register(String name) {
        Map<String, String> form = new HashMap<>();
        form.put("username", name);
        form.put("realname", "张三");
        form.put("phone", "13900139000");
        form.put("password", "abc123");
        form.put("phoneValidCheck", "0");
        HttpHelper.getInstance().post(null, Constants.register, form, "");
    }

    /** The text of a view, or "" while the screen doesn't hold it yet. */
    protected static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A finger drag from the middle of a pull-to-refresh view: dy > 0 pulls down (refresh), dy < 0 up (load more). */
    protected static void pull(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 4; k++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, x, y + dy * k / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** Stores the Person that the stand-in's login answer gives, as LoginActivity does. */
    protected static Person logIn(String loginname, String password) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("loginname", loginname);
        form.put("password", password);
        form.put("deviceId", "");
        JSONObject answer = new JSONObject(HttpHelper.getInstance().post(null, Constants.login, form, ""));
        Person person = new Gson().fromJson(answer.getString("data"), Person.class);
        PersonDao.insertPerson(person);
        return person;
    }
}
