/*
 * Robolectric tests that drive the account screens end to end against the StubServer started by
 * AppTestBase. Each test opens MainActivity, walks through the drawer into a screen, types into
 * fields and clicks, then checks toasts, the next started activity, the local PersonDao store and
 * the server-side records. Navigation goes through next, which takes the intent the previous
 * screen started, builds that activity from it and settles its background calls. newUser or
 * register create accounts on the server before a test drives the screens.
 */
package com.ralretix.anagame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralretix.anagame.activity.BankaccountActivity;
import com.ralretix.anagame.activity.DepositActivity;
import com.ralretix.anagame.activity.GeneralizeShareActivity;
import com.ralretix.anagame.activity.GestureLockActivity;
import com.ralretix.anagame.activity.GuessRecordActivity;
import com.ralretix.anagame.activity.HistoryRecordActivity;
import com.ralretix.anagame.activity.PersonCenterActivity;
import com.ralretix.anagame.activity.PersonalActivity;
import com.ralretix.anagame.activity.RollcashActivity;
import com.ralretix.anagame.activity.TransferActivity;
import com.ralretix.anagame.activity.UptPasswordActivity;
import com.ralretix.anagame.activity.WithdrawalActivity;
import com.ralretix.anagame.dao.PersonDao;
import com.syd.oden.gesturelock.view.GestureLockViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Accounts: register, log in, gesture lock, log out, profile, password, bank card, personal centre, promotion, update. */
public class AccountsTest extends AppTestBase {

    @Test
    public void registerFromLoginScreenLogsIn() {
        MainActivity main = main();
        // Logged out, the drawer avatar leads to the login screen, and its register link leads on
        // to the form.
        click(main, R.id.main_drawer_menu_avatar_img);
        LoginActivity login = next(main, LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        // The form is used only once the check-code row is visible, because that row appears after
        // the screen has settled.
        waitFor(() -> reg.findViewById(R.id.check_code_layout).getVisibility() == View.VISIBLE);

        click(reg, R.id.btn_register);
        toast("账号不能为空");
        // Each row holds the account, name and phone to type, plus the toast expected. Each row
        // fills in one more valid field, so each toast names the first check that still fails.
        String[][] checks = {{"abc", "", "", "账号必须要大于6位小于12位"}, {"Abcdefg", "", "", "要以小写字母开头，字母或数字组合"},
                {"abcdefg", "", "", "姓名不能为空"}, {"abcdefg", "张三", "", "手机号码不能为空"},
                {"abcdefg", "张三", "12345678901", "手机号码格式不正确"}, {"abcdefg", "张三", "13911112222", "密码不能为空"}};
        for (String[] c : checks) {
            type(reg, R.id.et_account, c[0]);
            type(reg, R.id.et_name, c[1]);
            type(reg, R.id.et_phone_num, c[2]);
            click(reg, R.id.btn_register);
            toast(c[3]);
        }
        // The password and its confirmation differ by one character to reach the mismatch check.
        type(reg, R.id.et_password, "pw1234");
        type(reg, R.id.et_check_password, "pw12345");
        click(reg, R.id.btn_register);
        toast("密码不一致,请重新填写");

        type(reg, R.id.et_phone_num, "");
        click(reg, R.id.check_code_btn);
        toast("请填写手机号");
        type(reg, R.id.et_phone_num, "13911112222");
        click(reg, R.id.check_code_btn);
        // The stub server records the code it would text, so the test reads it back instead of
        // receiving an SMS.
        waitFor(() -> server.smsCode("13911112222") != null);
        type(reg, R.id.et_check_code, server.smsCode("13911112222"));
        type(reg, R.id.et_check_password, "pw1234");
        click(reg, R.id.btn_register);
        toast("注册成功");
        MainActivity home = next(reg, MainActivity.class);
        // Registering with a verified code marks the phone as verified on the server and stores
        // the login locally.
        assertEquals("1", server.profile("abcdefg").get("phonestatus"));
        assertEquals("abcdefg", PersonDao.queryAll().get(0).getLoginname());
        // The balance label fills in after a network answer, so it is polled rather than read
        // once.
        waitFor(() -> "1000.00".equals(text(home, R.id.bean_cnt_label)));
        assertEquals("abcdefg", text(home, R.id.nickname));
    }

    @Test
    public void logInWithPasswordShowsNameAndBalance() {
        MainActivity main = main();
        // With no login, the drawer shows the logged-out block.
        click(main, R.id.img_back_RtiveLayout);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_login_status).getVisibility());
        LoginActivity login = logInScreen(main);
        click(login, R.id.btn_login);
        toast("请输入账号");
        type(login, R.id.et_account, "tester01");
        // A wrong password must be refused before the right one is accepted on the same screen.
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.btn_login);
        toast("用户名或密码错误");
        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_login);
        toast("登录成功");
        MainActivity home = next(login, MainActivity.class);
        // After login, the drawer shows the logged-in block with the account name and balance.
        click(home, R.id.img_back_RtiveLayout);
        waitFor(() -> "1000.00".equals(text(home, R.id.bean_cnt_label)));
        assertEquals("tester01", text(home, R.id.nickname));
        assertEquals(View.VISIBLE, home.findViewById(R.id.already_login_status).getVisibility());
    }

    @Test
    public void gestureSetInDrawerUnlocksLoginScreen() {
        // The account exists only on the server here, so the test logs in through the screen.
        register("gesture1");
        LoginActivity first = logInScreen(main());
        type(first, R.id.et_account, "gesture1");
        type(first, R.id.et_password, "abc123");
        click(first, R.id.btn_login);
        toast("登录成功");
        MainActivity main = next(first, MainActivity.class);
        click(main, R.id.gesturelock_layout);
        GestureLockActivity set = next(main, GestureLockActivity.class);
        // Cells are numbered 0-8 row by row, so 0,1,2,5 is the top row followed by the
        // middle-right cell.
        draw(set, 0, 1, 2, 5);
        toast("手势密码设置成功");
        assertTrue(set.isFinishing());

        // Once a gesture is set, the login screen opens on the gesture pad with the password form
        // hidden.
        LoginActivity lock = logInScreen(logOut(main));
        waitFor(() -> lock.findViewById(R.id.gesturelock_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lock.findViewById(R.id.login_layout).getVisibility());
        // A different pattern is refused, and nothing is stored locally.
        draw(lock, 0, 3, 6);
        toast("密码错误");
        assertTrue(PersonDao.queryAll().isEmpty());
        draw(lock, 0, 1, 2, 5);
        toast("登录成功");
        assertEquals("gesture1", PersonDao.queryAll().get(0).getLoginname());

        LoginActivity forgot = logInScreen(logOut(next(lock, MainActivity.class)));
        waitFor(() -> forgot.findViewById(R.id.gesturelock_layout).getVisibility() == View.VISIBLE);
        // The forgot link brings back the password form. After a password login, the stored
        // gesture is cleared.
        click(forgot, R.id.forgot_gesture_lock);
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.login_layout).getVisibility());
        click(forgot, R.id.btn_login);
        toast("请输入账号");
        type(forgot, R.id.et_account, "gesture1");
        type(forgot, R.id.et_password, "abc123");
        click(forgot, R.id.btn_login);
        toast("登录成功");
        next(forgot, MainActivity.class);
        assertFalse(forgot.<GestureLockViewGroup>findViewById(R.id.gestureLock).isSetPassword());
    }

    @Test
    public void logOutRevokesToken() throws Exception {
        String name = newUser("logout1");
        MainActivity main = main();
        assertEquals(name, text(main, R.id.nickname));
        MainActivity home = logOut(main);
        assertTrue(PersonDao.queryAll().isEmpty());
        // Logout removes the local Person, and the server drops the account's token.
        assertNull(server.profile(name).get("token"));
        click(home, R.id.img_back_RtiveLayout);
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_login_status).getVisibility());
    }

    @Test
    public void profileVerifiesPhoneAndSavesEmailAndQq() throws Exception {
        String name = newUser("profile1");
        // The personal-centre row opens the profile screen, which loads the account's name and
        // phone from the server.
        PersonCenterActivity center = next(personal(main()), R.id.personal_center_layout, PersonCenterActivity.class);
        waitFor(() -> name.equals(text(center, R.id.tv_username)));
        assertEquals("张三", text(center, R.id.tv_name));
        assertEquals("13900139000", text(center, R.id.et_phone_num));
        waitFor(() -> center.findViewById(R.id.send_check_code_btn).getVisibility() == View.VISIBLE);

        type(center, R.id.et_phone_num, "13922223333");
        click(center, R.id.send_check_code_btn);
        // The code row appears once the send call succeeds. The code is then read from the
        // server's record for the new number.
        waitFor(() -> center.findViewById(R.id.tv_checkCode_layout).getVisibility() == View.VISIBLE);
        click(center, R.id.check_code_btn);
        toast("请输入验证码");
        type(center, R.id.et_check_code, server.smsCode("13922223333"));
        click(center, R.id.check_code_btn);
        toast("验证成功");
        // After verification, the phone field is locked and the server holds the new number as
        // verified.
        assertFalse(center.findViewById(R.id.et_phone_num).isEnabled());
        assertEquals("1", server.profile(name).get("phonestatus"));
        assertEquals("13922223333", server.profile(name).get("phone"));

        // Submitting with an empty email is refused before the email and QQ are saved and the
        // screen closes.
        click(center, R.id.personal_center_submit);
        toast("请填写邮箱");
        type(center, R.id.et_email, "a@b.example");
        type(center, R.id.et_QQ, "123456");
        click(center, R.id.personal_center_submit);
        toast("修改成功");
        assertTrue(center.isFinishing());
        assertEquals("a@b.example", server.profile(name).get("email"));
        assertEquals("123456", server.profile(name).get("qq"));

        // A profile without phone, email or QQ opens with those fields empty.
        server.answerNext("asp/ngetUserInfo", "{\"code\":200,\"data\":{\"loginname\":\"" + name
                + "\",\"accountName\":\"张三\",\"phone\":null,\"email\":null,\"qq\":null,\"phonestatus\":\"1\"},\"message\":\"ok\"}");
        PersonCenterActivity bare = next(personal(main()), R.id.personal_center_layout, PersonCenterActivity.class);
        waitFor(() -> name.equals(text(bare, R.id.tv_username)));
        assertEquals("", text(bare, R.id.et_email));
    }

    @Test
    public void changedPasswordReplacesOldOne() throws Exception {
        String name = newUser("passwd1");
        // Each check is met in turn: an empty old password, then a mismatched confirmation, then a
        // valid change.
        UptPasswordActivity upt = next(personal(main()), R.id.upt_password_layout, UptPasswordActivity.class);
        click(upt, R.id.uptSubmit);
        toast("请输入旧密码");
        type(upt, R.id.et_old_password, "abc123");
        type(upt, R.id.et_new_password, "new999");
        type(upt, R.id.et_affirm_password, "new998");
        click(upt, R.id.uptSubmit);
        toast("两次输入密码不一致");
        type(upt, R.id.et_affirm_password, "new999");
        click(upt, R.id.uptSubmit);
        toast("修改成功");
        // A successful change clears the local login and opens the login screen, where only the
        // new password works.
        assertTrue(PersonDao.queryAll().isEmpty());
        LoginActivity login = next(upt, LoginActivity.class);
        type(login, R.id.et_account, name);
        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_login);
        toast("用户名或密码错误");
        type(login, R.id.et_password, "new999");
        click(login, R.id.btn_login);
        toast("登录成功");
        assertEquals(name, PersonDao.queryAll().get(0).getLoginname());
    }

    @Test
    public void bankCardIsBoundThenShownLocked() throws Exception {
        String name = newUser("bank0001");
        PersonalActivity personal = personal(main());
        BankaccountActivity bank = next(personal, R.id.the_bank_account_layout, BankaccountActivity.class);
        toast("未绑定银行卡");
        click(bank, R.id.bankSubmit);
        toast("请填写银行卡号");
        ((Spinner) bank.findViewById(R.id.bank_name)).setSelection(2);
        type(bank, R.id.et_bank_card_num, "6222020200112233");
        type(bank, R.id.et_bank_branch, "北京分行");
        type(bank, R.id.et_safety_code, "12345");
        click(bank, R.id.bankSubmit);
        // A five-digit code is refused; the code must be six digits.
        toast("请填写6位数字密码");
        type(bank, R.id.et_safety_code, "123456");
        // An empty answer to the next bind call produces the timeout toast. The submit button must
        // be enabled again so the retry can succeed.
        server.answerNext("asp/bingBank", "");
        click(bank, R.id.bankSubmit);
        toast("网络请求超时");
        assertTrue(bank.findViewById(R.id.bankSubmit).isEnabled());
        click(bank, R.id.bankSubmit);
        toast("绑定成功");
        assertTrue(bank.isFinishing());
        String[] banks = bank.getResources().getStringArray(R.array.bank);
        Map<String, String> card = server.bankCard(name);
        assertEquals(banks[2], card.get("bank"));
        assertEquals(bank.getResources().getStringArray(R.array.bankNo)[2], card.get("bankCode"));
        assertEquals("6222020200112233", card.get("accountNo"));
        assertEquals("123456", card.get("bankSecode"));

        // Reopening after binding loads the saved card and shows the form read-only, without a
        // submit button.
        BankaccountActivity again = next(personal, R.id.the_bank_account_layout, BankaccountActivity.class);
        waitFor(() -> "6222020200112233".equals(text(again, R.id.et_bank_card_num)));
        assertEquals("北京分行", text(again, R.id.et_bank_branch));
        assertEquals(banks[2], ((Spinner) again.findViewById(R.id.bank_name)).getSelectedItem());
        assertFalse(again.findViewById(R.id.et_bank_card_num).isEnabled());
        assertFalse(again.findViewById(R.id.bank_name).isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.bankSubmit).getVisibility());
    }

    @Test
    public void personalCentreShowsAccountAndOpensEachRow() throws Exception {
        // Logged out, the centre shows the login prompt. A row asks for a login first, and
        // confirming opens LoginActivity, as does tapping the prompt.
        PersonalActivity out = personal(main());
        assertEquals(View.VISIBLE, out.findViewById(R.id.no_login_status).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.personal_center_content).getVisibility());
        click(out, R.id.upt_password_layout);
        AlertDialog ask = alertSaying("请先登录");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        next(out, LoginActivity.class);
        click(out, R.id.no_login_status);
        next(out, LoginActivity.class);

        String name = newUser("hub00001");
        PersonalActivity in = personal(main());
        assertEquals(name, text(in, R.id.userName));
        waitFor(() -> "1000.00".equals(text(in, R.id.balance)));
        // Each pair is a row id and the activity its click must start. getNextStartedActivity
        // removes one intent per click, so the rows are checked one at a time.
        Object[][] rows = {{R.id.personal_center_layout, PersonCenterActivity.class}, {R.id.my_deposit_layout, DepositActivity.class},
                {R.id.with_drawal_layout, WithdrawalActivity.class}, {R.id.transfer_layout, TransferActivity.class},
                {R.id.guess_record_layout, GuessRecordActivity.class}, {R.id.the_bank_account_layout, BankaccountActivity.class},
                {R.id.history_record_layout, HistoryRecordActivity.class}, {R.id.roll_cash_layout, RollcashActivity.class},
                {R.id.generalize_share_layout, GeneralizeShareActivity.class}, {R.id.upt_password_layout, UptPasswordActivity.class}};
        for (Object[] row : rows) {
            click(in, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(in).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void promotionShareShowsLinkAndCode() throws Exception {
        PersonalActivity out = personal(main());
        click(out, R.id.generalize_share_layout);
        alertSaying("请先登录");
        // Logged out, the promotion row only shows the dialog and starts nothing.
        assertNull(shadowOf(out).getNextStartedActivity());

        newUser("share001");
        GeneralizeShareActivity share = next(personal(main()), R.id.generalize_share_layout, GeneralizeShareActivity.class);
        // The agent code is expected as the letter A followed by the stored person's id; the
        // shared link must end with it.
        String code = "A" + PersonDao.queryAll().get(0).getId();
        waitFor(() -> code.equals(text(share, R.id.share_agentcode)));
        assertTrue(text(share, R.id.share_url).endsWith("agentcode=" + code));
    }

    @Test
    public void updateIsOfferedAndDownloadedFromServer() throws Exception {
        PersonalActivity personal = personal(main());
        // The first check finds no newer version and shows a toast instead of a dialog.
        assertNull(alert());
        click(personal, R.id.version_layout);
        toast("已经是最新版本");

        // Raising the stub server's version makes the next check offer an update.
        server.setVersion(2, "1.1");
        // Leaving the screen before the answer comes: no offer on the closed screen.
        click(personal, R.id.version_layout);
        click(personal, R.id.img_back_RtiveLayout);
        settle();
        assertNull(alert());
        // The offer is expected on a freshly opened MainActivity.
        MainActivity main = main();
        waitFor(() -> alert() != null);
        android.support.v7.app.AlertDialog offer = alert();
        assertEquals("又有新版本咯！1.1", ((TextView) offer.findViewById(R.id.alertTitle)).getText().toString());
        // Accepting without storage permission starts a permission request and shows a second,
        // different dialog.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        android.support.v7.app.AlertDialog again = alert();
        assertNotSame(offer, again);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());

        // Once the permission is granted, accepting the second dialog downloads the APK and starts
        // an install intent.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // install[0] keeps the first intent found, because getNextStartedActivity removes it from
        // the queue.
        waitFor(() -> install[0] != null || (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "1.1.apk");
        // The downloaded file, named after the version, must hold exactly the bytes the stub
        // server serves.
        assertArrayEquals(StubServer.APK, Files.readAllBytes(apk.toPath()));
    }

    // ---- helpers ----

    /** The newest support AlertDialog on screen, or null. */
    private static android.support.v7.app.AlertDialog alert() {
        // All shown dialogs are scanned and the last one still showing is kept, so the newest
        // wins.
        android.support.v7.app.AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof android.support.v7.app.AlertDialog && d.isShowing()) {
                found = (android.support.v7.app.AlertDialog) d;
            }
        }
        return found;
    }

    private static MainActivity main() {
        // setup drives the activity through create, start and resume; settle then lets its
        // start-up calls finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Drawer › avatar (logged out) → LoginActivity. */
    private static LoginActivity logInScreen(MainActivity main) {
        // Opens the drawer first, because the avatar is inside it.
        click(main, R.id.img_back_RtiveLayout);
        click(main, R.id.main_drawer_menu_avatar_img);
        return next(main, LoginActivity.class);
    }

    /** Drawer › 登出 → the new MainActivity. */
    private static MainActivity logOut(MainActivity main) {
        click(main, R.id.img_back_RtiveLayout);
        click(main, R.id.logout_layout);
        toast("登出成功");
        return next(main, MainActivity.class);
    }

    /** Drawer › 个人信息 → PersonalActivity. */
    private static PersonalActivity personal(MainActivity main) {
        click(main, R.id.img_back_RtiveLayout);
        click(main, R.id.personal_layout);
        PersonalActivity personal = next(main, PersonalActivity.class);
        // A second settle gives the personal screen's own calls time to answer.
        settle();
        return personal;
    }

    /**
     * Clicks a row and returns the activity it started.
     */
    private static <T extends Activity> T next(Activity from, int row, Class<T> cls) {
        click(from, row);
        return next(from, cls);
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the next started intent from the queue, asserts its target class, and builds that
        // activity from the same intent so its extras carry over.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    private static void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, so a row without a
        // handler fails here.
        assertTrue(activity.findViewById(id).performClick());
    }

    /** Waits for this toast, then forgets it so that the same text can be awaited again. */
    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Draws a gesture through the lock's cells (0-8, row by row) with touch events. */
    private static void draw(Activity activity, int... cells) {
        View lock = activity.findViewById(R.id.gestureLock);
        // The grid is treated as a square centred in the view, so the shorter side sets the cell
        // size.
        float side = Math.min(lock.getWidth(), lock.getHeight());
        assertTrue(side > 0);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Cell centres sit at 1/6, 3/6 and 5/6 of the side. Cell 5 is column 2, row 1, so x is
            // 5/6 and y is 3/6 of the side, plus the centring offset.
            float x = (lock.getWidth() - side) / 2 + side * (2 * (cells[i] % 3) + 1) / 6;
            float y = (lock.getHeight() - side) / 2 + side * (2 * (cells[i] / 3) + 1) / 6;
            // The first point presses, the last lifts and the others move. A one-cell gesture
            // sends only the down event.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event uses the same time, so no movement speed is involved.
            lock.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }
}
