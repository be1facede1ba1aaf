/*
 * Tests the guess tab, betting, bet records and the sports tabs through `MainActivity`'s tab host,
 * using the inherited server and helpers. `openTab` reuses one controller and screen in the
 * `controller` and `main` fields until a test sets `controller` to null, which forces a fresh
 * screen that reads a newly logged-in user. `layout` runs the looper and a full measure and layout
 * pass; `visiblePage` then finds the pager page in view, and `rows` polls both until the list
 * holds the expected rows. `pressBack` delivers back keys to a `WebView`'s key listener and passes
 * the ones it leaves to `main`.
 */
package com.ralretix.anagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralretix.anagame.activity.GuessRecordActivity;
import com.ralretix.anagame.activity.PersonalActivity;
import com.ralretix.anagame.fragment.GuessFragment;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The guess tab, bets, bet records and the sports tabs. */
public class GuessingTest extends AppTestBase {

    /**
     * Shared across a test's helper calls; null means the next `openTab` builds a new screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Opens the launcher screen and taps one of its bottom tabs. */
    private Fragment openTab(int tab) {
        if (controller == null) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            main = controller.get();
        }
        FragmentTabHost host = main.findViewById(R.id.tabHost);
        // The tab is picked by its index in the tab widget, and the caller casts the fragment that
        // then fills `main_fragment`.
        host.getTabWidget().getChildAt(tab).performClick();
        layout(main);
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /** Runs the looper and a measure/layout pass, so pagers and lists build their children. */
    private static void layout(Activity activity) {
        // Idling first lets posted work such as adapter updates finish before the pass measures
        // the decor view at 1080 by 1920.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The page of the guess tab that the user sees. */
    private static View visiblePage(GuessFragment guess) {
        // The pager lays its pages side by side, so the visible one starts at the current item
        // times the pager's width; for item 2 on a 1080-wide pager that is left = 2160. Pages with
        // zero width have not been laid out yet and are skipped.
        View pager = guess.getView().findViewById(R.id.viewPager);
        for (Fragment page : guess.getChildFragmentManager().getFragments()) {
            View view = page.getView();
            if (view != null && view.getParent() == pager && view.getWidth() > 0
                    && view.getLeft() == ((ViewPager) pager).getCurrentItem() * pager.getWidth()) {
                return view;
            }
        }
        throw new AssertionError("no visible page");
    }

    /** Waits until the visible page's list holds the given number of rows (and has laid them out). */
    private RecyclerView rows(GuessFragment guess, int count) {
        // Each poll repeats the layout pass, because new rows from a reply appear only after one.
        // A child count above zero proves the rows exist, not just the adapter count.
        waitFor(() -> {
            layout(main);
            RecyclerView list = visiblePage(guess).findViewById(R.id.guess_recycle_view);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0;
        });
        // The list is looked up again after the wait, since the visible page can change while
        // polling.
        return visiblePage(guess).findViewById(R.id.guess_recycle_view);
    }



    @Test
    public void guessTabListsPagesFiltersAndOpensOdds() {
        GuessFragment guess = (GuessFragment) openTab(1);
        TabLayout tabs = guess.getView().findViewById(R.id.tabs);
        assertEquals(7, tabs.getTabCount());
        // The first page starts with 15 rows.
        RecyclerView list = rows(guess, 15);
        View first = list.getChildAt(0);
        assertEquals("Spirit", text(first, R.id.guess_left_name));
        assertEquals("OG", text(first, R.id.guess_right_name));
        assertEquals("竞猜中", text(first, R.id.guess_state));
        assertFalse(text(first, R.id.guess_time).isEmpty());

        // a row opens its odds
        first.findViewById(R.id.container).performClick();
        // Opening a match's odds adds two rows, taking 15 to 17, and the first odds row sits right
        // under the match at index 1.
        list = rows(guess, 17);
        View odds = list.getChildAt(1);
        assertEquals("全场独赢", text(odds, R.id.guess_item_oddsName));
        assertEquals("1.85", text(odds, R.id.guess_item_left_odds));

        // load more, then pull to refresh
        View spring = visiblePage(guess).findViewById(R.id.springview);
        // Scrolling to the bottom and dragging up by 400 loads more, giving 20 rows. A second try
        // shows the no-more-data toast, and a downward drag from the top reloads 15 rows with the
        // odds closed.
        list.scrollBy(0, 100000);
        layout(main);
        pull(spring, -400);
        list = rows(guess, 20);
        list.scrollBy(0, 100000);
        layout(main);
        pull(spring, -400);
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        list.scrollBy(0, -100000);
        layout(main);
        pull(spring, 400);
        rows(guess, 15);

        // the four state filters
        ViewGroup filters = visiblePage(guess).findViewById(R.id.layout);
        // `counts` and `states` are indexed by filter position. The loop runs from 3 down to 0 so
        // it ends on filter 0, and only filter 3 shows the score.
        int[] counts = {15, 11, 3, 4};
        String[] states = {"竞猜中", "竞猜中", "比赛中", "已结束"};
        for (int i = 3; i >= 0; i--) {
            filters.getChildAt(i).performClick();
            View row = rows(guess, counts[i]).getChildAt(0);
            assertEquals(states[i], text(row, R.id.guess_state));
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.left_score).getVisibility());
        }

        // the seven categories
        String[] lefts = {"Spirit", "Spirit", "NaVi", "JDG", "AG", "阿森纳", "Serral"};
        int[] sizes = {15, 4, 3, 3, 2, 3, 3};
        for (int i = 1; i < 7; i++) {
            tabs.getTabAt(i).select();
            View row = rows(guess, sizes[i]).getChildAt(0);
            assertEquals(lefts[i], text(row, R.id.guess_left_name));
        }

        // an empty page: starcraft matches being played
        ((ViewGroup) visiblePage(guess).findViewById(R.id.layout)).getChildAt(2).performClick();
        waitFor(() -> "暂无投注项目".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the odds of the first match and taps its left side. */
    private void tapFirstOdds(boolean open) {
        GuessFragment guess = (GuessFragment) openTab(1);
        // With `open` false, the odds opened by an earlier call are still showing, so the list is
        // expected at 17 rows directly.
        if (open) {
            rows(guess, 15).getChildAt(0).findViewById(R.id.container).performClick();
        }
        rows(guess, 17).getChildAt(1).findViewById(R.id.guess_child_left_layout).performClick();
    }

    /** Types a stake in the bet dialog; says whether the bet button is enabled. */
    private static boolean stake(Dialog bet, String value) {
        ((EditText) bet.findViewById(R.id.guess_bet_coin_edit)).setText(value);
        // The dialog enables its bet button only for an accepted stake, so the return value shows
        // how the typed amount was judged.
        return bet.findViewById(R.id.promptlyBtn).isEnabled();
    }

    @Test
    public void betWithCashAndPoints() throws Exception {
        tapFirstOdds(true);
        // Logged out, tapping the odds asks the user to log in, and confirming starts the login
        // screen.
        AlertDialog ask = alertSaying("只有登录后才能投注");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        newUser("bettor01");
        // Dropping the controller makes the next `openTab` build a screen that reads the new user.
        controller = null;
        tapFirstOdds(true);
        Dialog bet = ShadowDialog.getLatestDialog();
        assertEquals("可用余额:1000.00", text(bet.getWindow().getDecorView(), R.id.guess_bet_balance));
        assertFalse(stake(bet, "3"));
        assertFalse(stake(bet, "4001"));
        // A stake of 2000 is above the shown balance of 1000.00.
        assertFalse(stake(bet, "2000"));
        assertTrue(stake(bet, "10"));
        // The profit is stake times odds minus stake: 10 × 1.85 − 10 = 8.50.
        assertEquals("8.50", text(bet.getWindow().getDecorView(), R.id.guess_bet_profit));
        bet.findViewById(R.id.promptlyBtn).performClick();
        waitFor(() -> "投注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("990.00", server.balance("bettor01", "main"));

        tapFirstOdds(false);
        bet = ShadowDialog.getLatestDialog();
        // The points option switches the dialog to the user's 500 points; the stake of 100 then
        // leaves 500 − 100 = 400.
        bet.findViewById(R.id.jifenGroupID).performClick();
        assertEquals("可用积分:500", text(bet.getWindow().getDecorView(), R.id.guess_bet_balance));
        assertFalse(stake(bet, "10"));
        assertTrue(stake(bet, "100"));
        bet.findViewById(R.id.promptlyBtn).performClick();
        waitFor(() -> server.points("bettor01") == 400);

        // back on the screen, the drawer and the next bet show what is left
        controller.pause().resume();
        TextView balance = main.findViewById(R.id.bean_cnt_label);
        waitFor(() -> "990.00".equals(balance.getText().toString()));
        tapFirstOdds(false);
        bet = ShadowDialog.getLatestDialog();
        bet.findViewById(R.id.jifenGroupID).performClick();
        assertEquals("可用积分:400", text(bet.getWindow().getDecorView(), R.id.guess_bet_balance));
    }

    @Test
    public void betRecordsFilterAndChangeTeam() throws Exception {
        // Both bets are placed directly through `HttpHelper` with the stored user's token, which
        // skips the bet dialog. Only the first is backdated, so only the second falls in the date
        // tabs.
        Map<String, String> form = new HashMap<>();
        form.put("oddsId", "1001-1");
        form.put("team", "1");
        form.put("money", "20");
        newUser("recorder1");
        HttpHelper.getInstance().post(null, Constants.betGame, form, PersonDao.queryAll().get(0).getToken());
        server.backdateBets("recorder1", 40); // older than any tab's range
        HttpHelper.getInstance().post(null, Constants.betGame, form, PersonDao.queryAll().get(0).getToken());

        // drawer › 个人信息 › 竞猜记录
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.personal_layout).performClick();
        Activity personal = Robolectric.buildActivity(PersonalActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        personal.findViewById(R.id.guess_record_layout).performClick();
        Activity records = Robolectric.buildActivity(GuessRecordActivity.class,
                shadowOf(personal).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.history_record_guess_view);
        ViewGroup filters = records.findViewById(R.id.game_guess_layout);
        // The records screen first shows one row, the recent bet.
        waitFor(() -> { layout(records); return list.getChildCount() == 1; });
        // a refresh before any tab tap keeps to today, the tab shown selected
        pull(records.findViewById(R.id.springview), 400);
        layout(records);
        assertEquals("today's bets after a refresh", 1, list.getAdapter().getItemCount());
        // Running from 3 down to 0 ends on tab 0 with its row laid out for the checks below. Tab 1
        // alone is empty and shows the no-records toast.
        for (int i = 3; i >= 0; i--) {
            filters.getChildAt(i).performClick();
            int count = i == 1 ? 0 : 1;
            waitFor(() -> { layout(records); return list.getAdapter().getItemCount() == count && list.getChildCount() == count; });
            if (i == 1) {
                assertEquals("查无竞猜记录", ShadowToast.getTextOfLatestToast());
            }
        }
        View row = list.getChildAt(0);
        assertEquals("Spirit", text(row, R.id.betTeam));
        assertEquals("20.00", text(row, R.id.betcoin));
        assertEquals("1.85", text(row, R.id.betOdds));
        assertEquals("可换队", text(row, R.id.changeTeam));

        // Confirming the team change moves the bet to the other team at 1.95 and disables the
        // button. On the server the record's `betTeam` becomes "2" and its `change_flg` becomes
        // "1".
        row.findViewById(R.id.changeTeam).performClick();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要换队吗?", text(confirm.getWindow().getDecorView(), android.R.id.message));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> { layout(records); return "OG".equals(text(list.getChildAt(0), R.id.betTeam)); });
        assertFalse(list.getChildAt(0).findViewById(R.id.changeTeam).isEnabled());
        assertEquals("1.95", text(list.getChildAt(0), R.id.betOdds));
        Map<String, Object> bet = server.records("recorder1", "bets").get(0);
        assertEquals("2", bet.get("betTeam"));
        assertEquals("1", bet.get("change_flg"));
    }

    @Test
    public void sportsTabsLoadThePlatformPages() throws Exception {
        // logged out, each tab and its refresh ask to log in
        for (int tab = 2; tab <= 4; tab++) {
            Fragment sport = openTab(tab);
            AlertDialog ask = alertSaying("请先登录");
            ask.dismiss();
            sport.getView().findViewById(R.id.refresh).performClick();
            alertSaying("请先登录"); // a new one: ask is closed
        }

        logIn("tester01", "abc123");
        // A fresh screen is needed after the login so the pages are loaded with the user's name.
        controller = null;
        // `hosts` is indexed by tab − 2, one host for each of tabs 2 to 4.
        String[] hosts = {"pbet88", "sb", "cmd"};
        for (int tab = 2; tab <= 4; tab++) {
            WebView web = openTab(tab).getView().findViewById(R.id.webcontent);
            String start = "https://" + hosts[tab - 2] + ".example/sport?user=tester01";
            waitFor(() -> start.equals(shadowOf(web).getLastLoadedUrl()));
            // a link inside the page (Robolectric's WebView keeps history only as told), then back
            shadowOf(web).pushEntryToHistory(start);
            web.loadUrl(start + "&p=2");
            shadowOf(web).pushEntryToHistory(start + "&p=2");
            pressBack(web);
            assertEquals(start, web.getUrl());
            // a second press at once, on the start page: the page asks again, and the app stays open
            pressBack(web);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            // refresh asks again and reloads the start page
            web.loadUrl(start + "&p=3");
            ((View) web.getParent()).findViewById(R.id.refresh).performClick();
            waitFor(() -> start.equals(shadowOf(web).getLastLoadedUrl()));
        }
    }

    /**
     * One press of back on a page, as Android delivers it: down and up to the page's key listener (Robolectric's
     * WebView provider drops keys, so they go there as View would), and each one that the page leaves to the
     * activity, as Activity.dispatchKeyEvent does.
     */
    private void pressBack(WebView web) {
        // Reads the listener the page set on the `WebView` from `View`'s private listener info by
        // reflection; without a listener set this would fail with a `NullPointerException`.
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.callInstanceMethod(web, "getListenerInfo"), "mOnKeyListener");
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent back = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            // A key the listener does not consume goes to `main` as the activity's own key
            // handling, with `main` as its callback.
            if (!keys.onKey(web, KeyEvent.KEYCODE_BACK, back)) {
                back.dispatch(main, null, main);
            }
        }
    }
}
