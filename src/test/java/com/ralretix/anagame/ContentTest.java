/*
 * Drives the app's screens under Robolectric against the inherited `server`, covering the home
 * screen, drawer links, bulletins, the gift popup and roll-cash events. The static helpers carry
 * each test from one screen to the next. `next` builds the activity that the last click queued,
 * `texts` forces a layout pass and gathers every text under a view, and `click` and `toast`
 * shorten taps and toast checks. Several tests queue a `NO_DATA` reply with `server.answerNext`
 * before building a screen, so the first screen meets the empty case and a second screen built
 * afterwards gets the normal reply. The queued reply must therefore be set before the build.
 */
package com.ralretix.anagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ralretix.anagame.activity.AnnouncementActivity;
import com.ralretix.anagame.activity.CreateRollcashActivity;
import com.ralretix.anagame.activity.RollcashActivity;
import com.ralretix.anagame.activity.RollcashDetailActivity;
import com.ralretix.anagame.activity.WebContentActivity;
import com.ralretix.anagame.dao.PersonDao;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home, drawer pages, announcements, the gift popup and roll-cash events, through the app's screens. */
public class ContentTest extends AppTestBase {

    /** Starts the activity that the last click on this screen asked for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        // `getNextStartedActivity` takes the intent off Robolectric's queue, so each click can be
        // followed by `next` only once; a second call finds no intent and fails on `getComponent`.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component name, so only explicit intents work here.
        // The implicit `ACTION_VIEW` site link is therefore read directly in its test instead.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // Passing the intent keeps its extras for the new screen, and `setup` runs it through
        // create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lays the view tree out so that lists create their rows, and returns all texts in it. */
    static String texts(View root) {
        // The whole window is measured at a fixed 720 by 2400 pixels, so the given view gets its
        // real size from its parents and a `RecyclerView` inside it binds its rows.
        View top = root.getRootView();
        top.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 720, 2400);
        StringBuilder out = new StringBuilder();
        // Only the subtree under the given view is collected, although the whole window was laid
        // out.
        collect(root, out);
        return out.toString();
    }

    /**
     * Walks the tree depth-first and appends each `TextView`'s text followed by '|', so buttons
     * and edit fields count too. A `RecyclerView` with no rows adds nothing and yields "", which
     * the empty-list checks rely on.
     */
    static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static void click(Activity a, int id) {
        // Throws `NullPointerException` if the id is not on that screen.
        a.findViewById(id).performClick();
    }

    static String toast() {
        // Gives the text of the newest toast since the last `ShadowToast.reset`, or null if there
        // has been none.
        return ShadowToast.getTextOfLatestToast();
    }

    /** A reply of the stand-in that carries no data. */
    static final String NO_DATA = "{\"code\":200,\"data\":null,\"message\":\"\"}";

    @Test
    public void mainScreenShowsBalanceSwitchesTabsOpensDrawerAndExitsOnDoubleBack() throws Exception {
        // Logging in before the build lets the screen read the stored user when it starts.
        logIn("tester01", "abc123");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        TextView balance = main.findViewById(R.id.bean_cnt_label);
        // The label is filled from a network reply, so the test polls until it matches the
        // server's main balance.
        waitFor(() -> server.balance("tester01", "main").equals(balance.getText().toString()));
        // Points are compared as text against the first stored person row, which the screen
        // updates from the same reply.
        waitFor(() -> String.valueOf(server.points("tester01")).equals(PersonDao.queryAll().get(0).getPoints()));

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Called only for its layout pass, since the drawer cannot open before it has a size.
        texts(drawer);
        // Each frame advances the looper 50 ms and lets the drawer slide once; 40 frames give it
        // two seconds of looper time before the check.
        click(main, R.id.img_back_RtiveLayout);
        // The drawer slides a step each frame that is drawn (computeScroll).
        for (int i = 0; i < 40 && !drawer.isDrawerOpen(Gravity.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("tester01", ((TextView) main.findViewById(R.id.nickname)).getText().toString());
        assertEquals(server.balance("tester01", "main"), balance.getText().toString());

        FragmentTabHost tabs = main.findViewById(R.id.tabHost);
        // The order ends on tab 0, so the screen is back on home afterwards; after each tap the
        // picked tab's label must turn `all_text_color`.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            tabs.getTabWidget().getChildTabViewAt(i).performClick();
            settle();
            assertEquals(i, tabs.getCurrentTab());
            TextView name = tabs.getTabWidget().getChildAt(i).findViewById(R.id.tab_name);
            assertEquals(main.getResources().getColor(R.color.all_text_color), name.getCurrentTextColor());
        }
        // Back from another screen the picked tab stays; a request for the guessing tab opens on it.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        // A pause and resume stands in for coming back from another screen, and tab 1 must still
        // be picked.
        screen.pause().resume();
        assertEquals(1, tabs.getCurrentTab());
        // The extra `flag` = 1 opens this second screen on tab 1. After tab 3 is picked, a pause
        // and resume must not pull it back to 1.
        ActivityController<MainActivity> asked = Robolectric.buildActivity(MainActivity.class,
                new Intent(main, MainActivity.class).putExtra("flag", 1)).setup();
        FragmentTabHost askedTabs = asked.get().findViewById(R.id.tabHost);
        assertEquals(1, askedTabs.getCurrentTab());
        askedTabs.getTabWidget().getChildTabViewAt(3).performClick();
        asked.pause().resume();
        assertEquals(3, askedTabs.getCurrentTab());
        settle();

        // One back, then a pause longer than two seconds: the app stays and asks again.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows the exit prompt toast and does not finish.
        assertEquals("再按一次退出程序", toast());
        // Looper time would not move the wall clock, so a real 2.1-second sleep passes the app's
        // two-second window for a second press.
        Thread.sleep(2100); // the app reads the wall clock
        // The reset makes the next `toast()` read the new prompt, not the one from the first
        // press.
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        // This press comes inside two seconds of the last one, so the activity finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeAndDrawerLinksOpenTheSiteAndWebPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_skip4_imageView);
        // This link is an implicit `ACTION_VIEW` intent with no component, so it is read here
        // rather than through `next`.
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://m.game-portal.example", site.getDataString());

        // `rows`, `titles` and `pages` are parallel arrays indexed together. Two rows share one
        // title but load different hosts.
        int[] rows = {R.id.discount_layout, R.id.common_layout, R.id.solution_layout, R.id.game_layout,
                R.id.about_layout, R.id.rules_layout, R.id.main_skip3_imageView, R.id.online_layout};
        String[] titles = {"优惠活动", "常见咨询", "博彩解答", "理性游戏", "关于我们", "规则条款", "优惠活动", "在线客服"};
        String[] pages = {"m.casino.example/promotions/true", "m.casino.example/faq/true",
                "m.casino.example/faq_game/true", "m.casino.example/play-safe/true", "m.casino.example/about-us/true",
                "m.casino.example/terms/true", "m.promo-site.example/promotions/true", "m.tawk.to/chat/"};
        for (int i = 0; i < rows.length; i++) {
            // Each click queues one intent and `next` consumes it, which keeps the loop aligned
            // with the arrays.
            click(main, rows[i]);
            WebContentActivity web = next(main);
            assertEquals(titles[i], ((TextView) web.findViewById(R.id.txt_title)).getText().toString());
            String url = shadowOf((WebView) web.findViewById(R.id.webcontent)).getLastLoadedUrl();
            // `startsWith` allows anything the app appends after the path, and the failure message
            // is the loaded URL.
            assertTrue(url, url.startsWith("https://" + pages[i]));
        }
    }

    @Test
    public void bulletinsScrollOnHomeAndOpenTheirList() throws Exception {
        // No bulletins in the reply: the home screen stays, with no line.
        server.answerNext("asp/initBulletin", NO_DATA);
        MainActivity none = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals("", text(none, R.id.noticeTv));

        // A second screen makes a fresh request and gets the normal bulletin reply.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView notice = main.findViewById(R.id.noticeTv);
        waitFor(() -> notice.getText().length() > 0);
        assertEquals("欢迎来到电竞竞猜，新用户注册即送积分。每日签到可领取电竞成长积分，连续签到奖励更多。", notice.getText().toString());
        // A non-null animation on the bulletin line means the scrolling was started.
        assertNotNull(notice.getAnimation());
        notice.performClick();
        AnnouncementActivity list = next(main);
        // `texts` forces the list to lay out and bind its rows before the content and timestamp
        // are searched.
        String shown = texts(list.findViewById(R.id.announcementRecyclerView));
        assertTrue(shown, shown.contains("系统维护通知：每周二 04:00-06:00。") && shown.contains("2026-12-15 09:30:00"));
    }

    @Test
    public void giftPopupShowsUntilClosedWithGift() throws Exception {
        // Logged out: closing does not store it, so the popup comes back.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Building the screen while logged out shows the gift dialog at once.
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift.isShowing());
        gift.findViewById(R.id.app_upload_delete).performClick();
        assertFalse(gift.isShowing());
        Robolectric.buildActivity(MainActivity.class).setup();
        // The new screen makes a new dialog instance, which proves the earlier close was not
        // remembered.
        assertTrue(ShadowDialog.getLatestDialog() != gift && ShadowDialog.getLatestDialog().isShowing());

        // With the gift (stand-in's login answer appGift "success"): closing it ends the popup.
        logIn("tester01", "abc123");
        Robolectric.buildActivity(MainActivity.class).setup();
        gift = ShadowDialog.getLatestDialog();
        gift.findViewById(R.id.app_upload_delete).performClick();
        Robolectric.buildActivity(MainActivity.class).setup();
        // After the close, the next screen opens no dialog, so the latest dialog is still the
        // closed one.
        assertTrue(ShadowDialog.getLatestDialog() == gift && !gift.isShowing());
    }

    /**
     * Follows the app's path from the drawer's personal row to the roll-cash row; each step
     * consumes the intent its click queued.
     */
    private RollcashActivity openRollcash() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.personal_layout);
        Activity personal = next(main);
        click(personal, R.id.roll_cash_layout);
        return next(personal);
    }

    /**
     * Waits until the title shows in the list and clicks each row whose texts contain it. It then
     * waits until the detail screen shows the attendee header and the same title.
     */
    private RollcashDetailActivity openEvent(RollcashActivity list, String title) throws Exception {
        ViewGroup rows = list.findViewById(R.id.roll_cash_recycle_view);
        waitFor(() -> texts(rows).contains(title));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(title)) {
                rows.getChildAt(i).performClick();
            }
        }
        RollcashDetailActivity detail = next(list);
        // `texts` on a single `TextView` returns its text plus '|', so `startsWith` checks the
        // header's start.
        waitFor(() -> texts(detail.findViewById(R.id.addtendessTxtView)).startsWith("参加名单")
                && ((TextView) detail.findViewById(R.id.title)).getText().toString().equals(title));
        return detail;
    }

    private static boolean joined(int event) {
        // Reads the event's participants from the server record as a list of maps and looks for
        // the logged-in user's name.
        for (Map<String, Object> p : (List<Map<String, Object>>) server.event(event).get("participants")) {
            if ("tester01".equals(p.get("user_name"))) {
                return true;
            }
        }
        return false;
    }

    private static Dialog enter(String value) {
        // One dialog with the `et_password` field serves both the password and the bonus amount.
        // The helper types the value, taps the join button and returns the dialog so the caller
        // can check it stayed open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(value);
        dialog.findViewById(R.id.join_in_btn).performClick();
        return dialog;
    }

    @Test
    public void rollcashEventsOpenFromTheListToJoinAndAddBonus() throws Exception {
        logIn("tester01", "abc123");
        // No events in the reply: the list opens empty.
        server.answerNext("asp/listAllRollActive", NO_DATA);
        RollcashActivity none = openRollcash();
        settle();
        assertEquals("", texts(none.findViewById(R.id.roll_cash_recycle_view)));

        RollcashActivity list = openRollcash();

        RollcashDetailActivity ended = openEvent(list, "周末 Roll");
        // The ended event shows one winner out of two attendees, and its join button is no longer
        // clickable.
        assertEquals("获奖名单(1)", ((TextView) ended.findViewById(R.id.winnersTxtView)).getText().toString());
        assertEquals("参加名单(2)", ((TextView) ended.findViewById(R.id.addtendessTxtView)).getText().toString());
        assertTrue(texts(ended.findViewById(R.id.winners_recycle_view)).contains("player01"));
        assertFalse(ended.findViewById(R.id.join_activity).isClickable());

        RollcashDetailActivity open = openEvent(list, "新手福利 Roll");
        assertEquals("活动密码: 无", ((TextView) open.findViewById(R.id.need_password)).getText().toString());
        click(open, R.id.join_activity);
        waitFor(() -> "参加成功".equals(toast()));
        assertTrue(joined(1));
        click(open, R.id.add_bonus);
        // An empty amount keeps the dialog open and asks for an amount.
        assertTrue(enter("").isShowing());
        assertEquals("请输入金额", toast());
        // The pool is read as a string before the addition, and the wait ends once it changes.
        // `BigDecimal` addition keeps two decimals, so for example a pool of "120.00" must become
        // "170.00".
        String pool = (String) server.event(1).get("bonus_pool");
        enter("50");
        waitFor(() -> !pool.equals(server.event(1).get("bonus_pool")));
        assertEquals(new java.math.BigDecimal(pool).add(new java.math.BigDecimal("50.00")).toString(),
                server.event(1).get("bonus_pool"));

        RollcashDetailActivity locked = openEvent(list, "VIP 房间 Roll");
        assertEquals("活动密码: 需要", ((TextView) locked.findViewById(R.id.need_password)).getText().toString());
        click(locked, R.id.join_activity);
        // A password-locked event rejects an empty entry with a toast and keeps the dialog open;
        // the given password then joins event 2.
        assertTrue(enter("").isShowing());
        assertEquals("请填写密码", toast());
        enter("8888");
        waitFor(() -> "参加成功".equals(toast()));
        assertTrue(joined(2));
    }

    private static void pick(String y, int month, int day, int hour) {
        // `month` is taken 1-based and shifted to the 0-based month `DatePicker` expects; the
        // minutes are always set to 0.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(Integer.parseInt(y), month - 1, day);
        ((TimePicker) dialog.findViewById(R.id.timePicker)).setHour(hour);
        ((TimePicker) dialog.findViewById(R.id.timePicker)).setMinute(0);
        dialog.findViewById(R.id.time_pick_ok).performClick();
    }

    @Test
    public void createdRollcashEventIsPaidFromBalanceAndListed() throws Exception {
        logIn("tester01", "abc123");
        RollcashActivity list = openRollcash();
        // The top-right button opens a dialog whose create option starts the create screen.
        click(list, R.id.RightRelaLayout);
        ShadowDialog.getLatestDialog().findViewById(R.id.createActivity).performClick();
        CreateRollcashActivity create = next(list);

        // With every field empty, the title is the one reported.
        click(create, R.id.btn_create_activity);
        assertEquals("请填写标题", toast());

        click(create, R.id.start_date_btn);
        pick("2026", 12, 20, 10);
        click(create, R.id.end_date_btn);
        // An end time before the start time raises an alert and leaves the end field empty, so the
        // end is picked again.
        pick("2026", 12, 19, 10);
        alertSaying("结束时间不能小于开始时间！");
        assertEquals("", ((TextView) create.findViewById(R.id.et_activity_endTime)).getText().toString());
        click(create, R.id.end_date_btn);
        pick("2026", 12, 25, 22);
        // Both times come back formatted as year-month-day hours:minutes:seconds, with the zero
        // minutes and seconds written out.
        assertEquals("2026-12-20 10:00:00", ((TextView) create.findViewById(R.id.et_activity_startTime)).getText().toString());
        assertEquals("2026-12-25 22:00:00", ((TextView) create.findViewById(R.id.et_activity_endTime)).getText().toString());

        ((EditText) create.findViewById(R.id.et_activity_title)).setText("测试 Roll");
        ((EditText) create.findViewById(R.id.et_activity_state)).setText("圣诞活动");
        ((EditText) create.findViewById(R.id.et_activity_cbonus_pool)).setText("100");
        ((EditText) create.findViewById(R.id.et_activity_number_winners)).setText("2");
        // The balance is saved before creating, so the check can show that exactly the pool of 100
        // was taken from it.
        java.math.BigDecimal before = new java.math.BigDecimal(server.balance("tester01", "main"));
        click(create, R.id.btn_create_activity);
        waitFor(create::isFinishing);
        assertEquals("创建成功", toast());
        // The new event is read back from the server as event 4.
        assertEquals("测试 Roll", server.event(4).get("title"));
        assertEquals(before.subtract(new java.math.BigDecimal("100")), new java.math.BigDecimal(server.balance("tester01", "main")));

        // Pull the list down: the new event is in it.
        View spring = list.findViewById(R.id.springview);
        // Lays the list out first so the pull-down view has a size to receive touches.
        texts(spring);
        long t = SystemClock.uptimeMillis();
        // A down at y=50, moves in 30-pixel steps to y=650, then an up make a 600-pixel downward
        // drag that starts a refresh. Every event shares the time `t`.
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 650; y += 30) {
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 650, 0));
        waitFor(() -> texts(list.findViewById(R.id.roll_cash_recycle_view)).contains("测试 Roll"));
    }
}
