/*
 * Drives the points pages under Robolectric: the tasks page with its sign-in, reminder switch,
 * points log and shortcut buttons, and the shop, where items are bought with points and then
 * appear in the points log and the order list. Tests log in, wait in main() until the stored
 * person's points match the server's, then move between screens with ContentTest's click and next
 * and check both the screen and server.points or server.records. shortScreen, checkedSort,
 * firstShown and clickItem lay the shop's two lists out at a fixed 480 by 500 pixels, so that only
 * a few rows are laid out and scrolling moves rows in and out of view.
 */
package com.ralretix.anagame;

import static com.ralretix.anagame.ContentTest.click;
import static com.ralretix.anagame.ContentTest.next;
import static com.ralretix.anagame.ContentTest.texts;
import static com.ralretix.anagame.ContentTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.ralretix.anagame.activity.DepositActivity;
import com.ralretix.anagame.activity.ShopActivity;
import com.ralretix.anagame.activity.ShopDetailActivity;
import com.ralretix.anagame.activity.jfRenwuActivity;
import com.ralretix.anagame.dao.PersonDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Points tasks, sign-in, points log, and the points shop with redeeming and orders. */
public class ShopPointsTest extends AppTestBase {

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stored person keeps points as a string, so the server's number for tester01 is
        // turned into text before comparing; once they match, later reads of stored points are up
        // to date.
        waitFor(() -> String.valueOf(server.points("tester01")).equals(PersonDao.queryAll().get(0).getPoints()));
        return main;
    }

    @Test
    public void pointsPageShowsTasksSignsInAndListsTheLog() throws Exception {
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(loggedOut, R.id.integral_layout);
        // Before logging in, the points entry on Home answers with a login alert.
        alertSaying("请先登录").dismiss();
        // The page opened with no stored login (one dropped on another screen): its points log asks too.
        jfRenwuActivity away = Robolectric.buildActivity(jfRenwuActivity.class).setup().get();
        ((TabLayout) away.findViewById(R.id.jf_tabs)).getTabAt(2).select();
        alertSaying("请先登录");

        logIn("tester01", "abc123");
        MainActivity main = main();
        int points = server.points("tester01");
        click(main, R.id.integral_layout);
        jfRenwuActivity tasks = next(main);
        // qiandaojifen reading 5 shows that the task data has arrived; the points shown equal the
        // server's.
        waitFor(() -> text(tasks, R.id.qiandaojifen).equals("5"));
        assertEquals("" + points, text(tasks, R.id.jifen));
        assertEquals("去完成", text(tasks, R.id.gowancheng));

        TabLayout tabs = tasks.findViewById(R.id.jf_tabs);
        tabs.getTabAt(1).select();
        waitFor(() -> text(tasks, R.id.qiandao).equals("今日未签到"));
        assertEquals("+5", text(tasks, R.id.today_jifen));
        assertEquals("0", text(tasks, R.id.lianxuqiandao));
        click(tasks, R.id.qiandao);
        waitFor(() -> text(tasks, R.id.lianxuqiandao).equals("1"));
        assertEquals("今日已签到", text(tasks, R.id.qiandao));
        assertFalse(tasks.findViewById(R.id.qiandao).isEnabled());
        // Signing in adds 5 points on the server, raises the streak from 0 to 1 and disables the
        // button.
        assertEquals(points + 5, server.points("tester01"));

        // The reminder switch hides and shows the strip on Home.
        Switch reminder = tasks.findViewById(R.id.switch1);
        reminder.setChecked(false);
        // Each check builds a fresh Home screen, so the switch's setting must be kept where a new
        // screen reads it, not just held by this page.
        assertEquals(View.GONE, Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.qiandaoReLayout).getVisibility());
        reminder.setChecked(true);
        assertEquals(View.VISIBLE, Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.qiandaoReLayout).getVisibility());

        // The tasks page was refreshed: it now shows the sign-in as done.
        tabs.getTabAt(0).select();
        waitFor(() -> text(tasks, R.id.gowancheng).equals("已完成"));

        tabs.getTabAt(2).select();
        // The log list lives in the tab's page and exists only once that tab is shown, so the view
        // itself is waited for before its text.
        waitFor(() -> tasks.findViewById(R.id.jifenRecyclerView) != null);
        View log = tasks.findViewById(R.id.jifenRecyclerView);
        waitFor(() -> texts(log).contains("每日签到") && texts(log).contains("注册送积分"));
        assertTrue(texts(log), texts(log).contains("|恭喜您签到成功,获得5电竞成长积分,"));

        // The task buttons (signed: the page again) lead to deposit, the shop and the guess tab,
        // each closing the page.
        int[] buttons = {R.id.gowancheng, R.id.gowancheng2, R.id.goduihuan, R.id.goto_guess};
        Class<?>[] screens = {jfRenwuActivity.class, DepositActivity.class, ShopActivity.class, MainActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(tasks, buttons[i]);
            Intent started = shadowOf(tasks).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Only the guess-tab button passes flag 1; the others pass no flag, which reads as 0.
            assertEquals(i == 3 ? 1 : 0, started.getIntExtra("flag", 0)); // the guess tab
            assertTrue(tasks.isFinishing());
        }

        // A button closes the page while its sign-in checks are on their way: their answers find it gone,
        // and no thread of the app dies (as it would kill the app).
        List<Throwable> died = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is swapped for one that records uncaught exceptions, and the finally
        // block puts the old one back, so this test's handler does not outlast it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
        try {
            synchronized (server) { // the stand-in answers once the page is gone
                ActivityController<jfRenwuActivity> page = Robolectric.buildActivity(jfRenwuActivity.class).setup();
                click(page.get(), R.id.goduihuan);
                page.pause().stop().destroy();
            }
            // settle after the server is released lets the replies arrive and their handlers run
            // against the destroyed page.
            settle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing the list as text puts any recorded exception into the failure message.
        assertEquals("[]", died.toString());
    }

    private static void shortScreen(View any) {
        // Measures and lays out the whole window at 480 by 500 pixels, so a list lays out only the
        // rows that fit.
        View top = any.getRootView();
        top.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 480, 500);
        // A list changed during that pass lays itself out again.
        any.measure(View.MeasureSpec.makeMeasureSpec(any.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(any.getHeight(), View.MeasureSpec.EXACTLY));
        any.layout(any.getLeft(), any.getTop(), any.getRight(), any.getBottom());
    }

    private static int checkedSort(RecyclerView sort) {
        shortScreen(sort);
        for (int i = 0; i < sort.getChildCount(); i++) {
            TextView row = (TextView) sort.getChildAt(i);
            // The selected category is the one drawn with white text; the matching child is mapped
            // back to its adapter position. -1 means no laid-out row is white.
            if (row.getCurrentTextColor() == sort.getResources().getColor(R.color.white)) {
                return sort.getChildAdapterPosition(row);
            }
        }
        return -1;
    }

    private static String firstShown(RecyclerView detail) {
        shortScreen(detail);
        StringBuilder out = new StringBuilder();
        // The texts of the first laid-out row are joined; after a category tap that row is the
        // category's header.
        ContentTest.collect(detail.getChildAt(0), out);
        return out.toString();
    }

    private static void clickItem(RecyclerView detail, String name) {
        for (int p = 0; p < detail.getAdapter().getItemCount(); p += 4) {
            ((LinearLayoutManager) detail.getLayoutManager()).scrollToPositionWithOffset(p, 0);
            shortScreen(detail);
            for (int i = 0; i < detail.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                ContentTest.collect(detail.getChildAt(i), row);
                // The name must be followed by "|", so a longer name that only starts with it does
                // not match.
                if (row.toString().startsWith(name + "|")) {
                    detail.getChildAt(i).performClick();
                    return;
                }
            }
        }
        // No laid-out row matched at any of the scrolled positions, so the test fails naming the
        // item.
        throw new AssertionError(name);
    }

    @Test
    public void shopRedeemsItemsAndListsPointsLogAndOrders() throws Exception {
        logIn("tester01", "abc123");
        MainActivity main = main();
        click(main, R.id.main_skip2_imageView);
        ShopActivity shop = next(main);
        RecyclerView sort = shop.findViewById(R.id.rv_sort);
        // The category list shows eight categories in this order; yaoshi starting with 0 shows the
        // key count has loaded.
        waitFor(() -> texts(sort).contains("饰品|外设|积分换现金|现金换积分|轮盘|积分购买传奇钥匙|积分购买超凡钥匙|其他|"));
        waitFor(() -> text(shop, R.id.yaoshi).startsWith("0传奇钥匙"));
        assertEquals("" + server.points("tester01"), text(shop, R.id.jifen));

        // A category tap brings its items to the top; scrolling the items moves the category mark.
        RecyclerView detail = shop.findViewById(R.id.rv_detail);
        assertEquals(0, checkedSort(sort));
        sort.getChildAt(3).performClick();
        assertEquals("现金换积分|", firstShown(detail));
        // Tapping category 3 brings its header to the top of the detail list and moves the mark to
        // 3.
        assertEquals(3, checkedSort(sort));
        detail.scrollBy(0, detail.getChildAt(0).getHeight() + detail.getChildAt(1).getHeight() + 1);
        // Scrolling by the height of the first two rows plus one pixel moves the mark on to
        // category 4.
        assertEquals(4, checkedSort(sort));
        ((LinearLayoutManager) detail.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        assertEquals("饰品|", firstShown(detail));
        assertEquals(0, checkedSort(sort));

        // An item that the stand-in answers without data: buying it does nothing.
        server.answerNext("asp/findShopItemsById", ContentTest.NO_DATA);
        clickItem(detail, "战队T恤");
        ShopDetailActivity missing = next(shop);
        settle();
        // With no item data the buy button does nothing and the screen stays open.
        click(missing, R.id.buybtn);
        assertFalse(missing.isFinishing());

        // An item that needs an address; the quantity stops at the stock.
        int points = server.points("tester01");
        clickItem(detail, "战队T恤"); // stock 2, 300 points
        ShopDetailActivity item = next(shop);
        waitFor(() -> text(item, R.id.shopName).equals("战队T恤"));
        for (int i = 0; i < 3; i++) {
            click(item, R.id.btn_add);
        }
        // Three taps on add stop at the stock of 2, costing 2 × 300 = 600; one tap on subtract
        // brings it back to 300.
        assertEquals("2", text(item, R.id.tv_num));
        assertEquals("600", text(item, R.id.xiaohaojifen));
        click(item, R.id.btn_sub);
        assertEquals("300", text(item, R.id.xiaohaojifen));
        click(item, R.id.buybtn);
        // Without an address the purchase is refused; with one it goes through and 300 points are
        // taken.
        assertEquals("请填写收货地址", toast());
        ((EditText) item.findViewById(R.id.addressEdit)).setText("深圳市南山区 1 号");
        click(item, R.id.buybtn);
        waitFor(item::isFinishing);
        assertEquals("下单成功", toast());
        assertEquals(points - 300, server.points("tester01"));

        // A kind that needs no address: the address row is hidden and the order goes through.
        clickItem(detail, "10元彩金"); // 100 points
        ShopDetailActivity cash = next(shop);
        waitFor(() -> text(cash, R.id.shopName).equals("10元彩金"));
        waitFor(() -> text(cash, R.id.dangqianjifen).equals("" + (points - 300))); // the points now, not those stored
        assertEquals(View.GONE, cash.findViewById(R.id.addressLayout).getVisibility());
        click(cash, R.id.buybtn);
        waitFor(cash::isFinishing);
        // Two orders in all: 300 + 100 = 400 points taken.
        assertEquals(points - 400, server.points("tester01"));

        click(shop, R.id.jifenDetail);
        View log = next(shop).findViewById(R.id.jifenRecyclerView);
        waitFor(() -> texts(log).contains("兑换 10元彩金") && texts(log).contains("-100"));
        // The points log shows the purchase as -100 and the balance left after both orders.
        assertTrue(texts(log).contains("" + (points - 400)));

        click(shop, R.id.myOrder);
        View orders = next(shop).findViewById(R.id.jifenRecyclerView);
        waitFor(() -> texts(orders).contains("战队T恤"));
        assertTrue(texts(orders).contains("深圳市南山区 1 号"));
        // The order list shows the first item, its address and the pno of the second stored order.
        assertTrue(texts(orders).contains((String) server.records("tester01", "orders").get(1).get("pno")));
    }
}
