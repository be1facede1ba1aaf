/*
 * Drives the app's money screens end to end under Robolectric against the test server held by the
 * base class. It covers the deposit channel lists and each channel's form, withdrawal after
 * binding a card, transfers between the main balance and the platforms, and the history pages.
 * Navigation goes through next or nextScreen, which build the following activity from the intent
 * the previous screen recorded as started, so every tap that opens a screen must be followed by
 * one of them before the next screen is used. After each action a test checks toasts and views,
 * then reads balances and records back from server, so one test covers both what is shown and what
 * was stored.
 */
package com.ralretix.anagame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralretix.anagame.activity.WebContentActivity;
import com.ralretix.anagame.activity.WithdrawalActivity;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.DepositSaoma;

import java.io.File;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Money: deposit (all channels), withdraw, transfer, history records. */
public class MoneyTest extends AppTestBase {


    /** Opens the launcher screen and taps one of its views; returns the screen that tap starts. */
    private static <T extends Activity> T fromHome(int id) throws Exception {
        // The launcher screen is built and set up, and settle lets its startup work finish before
        // the tap. T is picked by the caller's assignment; when the started screen is of another
        // class, the mismatch shows up as a ClassCastException where the result is assigned.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(id).performClick();
        return next(main);
    }

    private static <T extends Activity> T next(Activity from) throws Exception {
        // The explicit type witness is needed because Java does not infer a generic call's type
        // argument from a method invoked on its result. Without it nextScreen would yield
        // ActivityController<Activity>, and returning its get() as T would not compile.
        return MoneyTest.<T>nextScreen(from).get();
    }

    /** The screen that from started, with its controller, to leave the screen and come back. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> nextScreen(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once. When nothing was started it returns null, and the getComponent call
        // below then throws NullPointerException. Waits elsewhere use peekNextStartedActivity,
        // which leaves the intent queued for this call.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component name, so only explicit intents work here.
        // The unchecked cast is not checked at this point, only where the caller uses the result
        // as its own type.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // Building with the started intent hands the new screen the extras the app put in, such as
        // the deposit channel object. setup takes the activity through create, start, resume and
        // visible.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static void click(Activity a, int id) {
        // settle after the click lets work that the click queued on the main looper run before the
        // caller reads toasts or views.
        a.findViewById(id).performClick();
        settle();
    }

    /**
     * Tabs are the direct children of deposit_layout, taken by index: 0 is the scan-code list and
     * 1 the company-transfer list, as the first test shows. No settle runs here, so callers wait
     * for the new list themselves.
     */
    private static void tab(Activity deposit, int i) {
        ((ViewGroup) deposit.findViewById(R.id.deposit_layout)).getChildAt(i).performClick();
    }

    private static String toast() {
        // ShadowToast keeps every toast shown, and this reads only the most recent one. An action
        // that shows no toast therefore leaves an earlier text in place, which is why some checks
        // wait for a particular text instead.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Row i of a list once it holds at least n rows. */
    private static View row(Activity a, int listId, int n, int i) {
        RecyclerView list = a.findViewById(listId);
        // Three things are needed: an adapter, at least n items, and more than i laid-out child
        // views. The item count alone does not mean that row i has a view yet, and getChildAt past
        // the last child returns null.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n && list.getChildCount() > i);
        // Children are the rows on screen, so i counts from the first visible row, not from
        // adapter position 0.
        return list.getChildAt(i);
    }

    @Test
    public void depositListsBothChannelKindsEachOpeningItsScreen() throws Exception {
        newUser("deposit1");
        Activity deposit = fromHome(R.id.home_deposit_layout);
        // The scan-code tab is the one shown on opening, so its rows arrive without a tab tap.
        View wechat = row(deposit, R.id.deposit_recycle_view, 3, 0);
        assertEquals("微信扫码", ((TextView) wechat.findViewById(R.id.payFlag)).getText().toString());
        tab(deposit, 1);
        // The wait is on the first row's label rather than on the count, because both lists hold
        // at least three rows and a count alone would pass on the old list.
        waitFor(() -> "微信转账".equals(((TextView) row(deposit, R.id.deposit_recycle_view, 3, 0).findViewById(R.id.payFlag)).getText().toString()));
        for (int i = 0; i < 3; i++) {
            row(deposit, R.id.deposit_recycle_view, 3, i).performClick();
            // The short class name is relative to the app package, so stripping ".activity."
            // leaves the bare name. Rows 0, 1 and 2 of the company list open three different
            // screens, and each intent is taken off the queue before the next row is tapped.
            assertEquals(new String[]{"CompanyIncomeWeChatActivity", "CompanyIncomeBankActivity", "CompanyIncomeWeChatToCardActivity"}[i],
                    shadowOf(deposit).getNextStartedActivity().getComponent().getShortClassName().replace(".activity.", ""));
        }
        // With the company channels turned off on the server, selecting tab 1 again brings an
        // alert instead of rows. They are turned back on before the scan-code rows are used again.
        server.companyChannels(false);
        tab(deposit, 1);
        alertSaying("充值通道未开通");
        server.companyChannels(true);
        tab(deposit, 0);
        row(deposit, R.id.deposit_recycle_view, 3, 0).performClick();
        // A scan-code row passes its channel to the payment form as a Serializable extra under
        // "deposit", whose title matches the row's label.
        assertEquals("微信扫码", ((DepositSaoma) shadowOf(deposit).getNextStartedActivity().getSerializableExtra("deposit")).getPayTitle());
    }

    @Test
    public void scanCodePaymentWithinTheChannelsRangeOpensThePaymentPage() throws Exception {
        String user = newUser("scancode1");
        Activity deposit = fromHome(R.id.home_deposit_layout);
        row(deposit, R.id.deposit_recycle_view, 3, 0).performClick();
        Activity pay = next(deposit);
        assertEquals("微信扫码", text(pay, R.id.txt_title));
        // The hint comes from the channel's limits, 10 to 5000. The checks below try both edges: 9
        // is below, 5001 above, and 100 lies inside.
        assertEquals("充值额度10 ~ 5000", ((EditText) pay.findViewById(R.id.et_amount)).getHint().toString());
        click(pay, R.id.depositUpLoad);
        assertEquals("请输入金额", toast());
        type(pay, R.id.et_amount, "."); // no number yet: counts as no amount
        click(pay, R.id.depositUpLoad);
        assertEquals("请输入金额", toast());
        // outside min..max the button turns grey and takes no tap; its handler checks once more
        type(pay, R.id.et_amount, "9");
        assertFalse(pay.findViewById(R.id.depositUpLoad).isClickable());
        click(pay, R.id.depositUpLoad);
        assertEquals("金额不能小于10", toast());
        type(pay, R.id.et_amount, "5001");
        assertFalse(pay.findViewById(R.id.depositUpLoad).isClickable());
        click(pay, R.id.depositUpLoad);
        assertEquals("金额不能大于5000", toast());
        type(pay, R.id.et_amount, "100");
        assertTrue(pay.findViewById(R.id.depositUpLoad).isClickable());
        click(pay, R.id.depositUpLoad);
        // The web page opens only after the server replies. The wait peeks, so the intent stays
        // queued for next to take.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        WebContentActivity web = next(pay);
        assertEquals("微信扫码", text(web, R.id.txt_title));
        // The loaded address carries the channel's pay type, its bank code and the amount
        // formatted with two decimals, so 100 typed becomes 100.00.
        assertEquals("https://pay.example/qrcode?payType=wxsm&bank=WEIXIN&amount=100.00",
                shadowOf((WebView) web.findViewById(R.id.webcontent)).getLastLoadedUrl());
        // The server stores the amount as remit with two decimals, the same 100.00 that went into
        // the address.
        assertEquals("100.00", server.records(user, "cashins").get(0).get("remit"));
    }

    /** Home › 存款 › 公司入款. */
    private static Activity companyList() throws Exception {
        Activity deposit = fromHome(R.id.home_deposit_layout);
        row(deposit, R.id.deposit_recycle_view, 3, 0); // the scan-code list, asked for on opening, is in
        tab(deposit, 1);
        waitFor(() -> "微信转账".equals(((TextView) row(deposit, R.id.deposit_recycle_view, 3, 0).findViewById(R.id.payFlag)).getText().toString()));
        return deposit;
    }

    /** Row i of the company list: that channel's own screen, with its controller. */
    private static ActivityController<Activity> company(int i) throws Exception {
        Activity deposit = companyList();
        row(deposit, R.id.deposit_recycle_view, 3, i).performClick();
        // The controller is returned rather than the activity alone, so tests can pause and resume
        // the channel screen.
        return nextScreen(deposit);
    }

    @Test
    public void bankTransferShowsPayeeRecordsAndCountsDown() throws Exception {
        String user = newUser("banktf1");
        ActivityController<Activity> screen = company(1);
        Activity bank = screen.get();
        assertEquals("银行转账", text(bank, R.id.txt_title));
        assertEquals("中国工商银行 李四 6222020200112233445", text(bank, R.id.tv_bankName) + " "
                + text(bank, R.id.tv_name) + " " + text(bank, R.id.tv_bankCard_num));
        type(bank, R.id.et_account, "."); // no number yet: the button stays as it was
        // A text with no digits leaves this form's button clickable, unlike the scan-code form,
        // where an amount out of range makes it unclickable.
        assertTrue(bank.findViewById(R.id.bankSubmit).isClickable());
        type(bank, R.id.et_account, "200");
        click(bank, R.id.bankSubmit);
        // 200 passes the amount check, so the next rule that fails is the missing depositor name.
        assertEquals("请填写存款姓名", toast());
        type(bank, R.id.et_deposit_name, "赵六");
        type(bank, R.id.et_remark, "工资");
        synchronized (server) { // leaving and coming back while the submit waits for its reply
            bank.findViewById(R.id.bankSubmit).performClick();
            screen.pause().resume();
            // The button is disabled as soon as the submit goes out, before any reply, and stays
            // disabled across the pause and resume.
            assertFalse(bank.findViewById(R.id.bankSubmit).isEnabled());
        }
        // The countdown becoming visible marks that the reply was handled; the toast and the
        // account panel are checked after it.
        waitFor(() -> bank.findViewById(R.id.countDownTxt).getVisibility() == View.VISIBLE);
        assertEquals("提交成功,请等待审核", toast());
        assertEquals(View.VISIBLE, bank.findViewById(R.id.accountInform).getVisibility());
        // The countdown starts at ten minutes, so just after it appears it reads 09:5x; the prefix
        // allows for the seconds already gone.
        assertTrue(text(bank, R.id.countDownTxt).startsWith("剩余时间09:5"));
        assertFalse(bank.findViewById(R.id.bankSubmit).isEnabled());
        screen.pause().resume(); // leaving the screen and coming back keeps the lock
        assertFalse(bank.findViewById(R.id.bankSubmit).isEnabled());
        Map<String, Object> record = server.records(user, "cashins").get(0);
        // type is the deposit kind, bankinname is the payee bank shown on the form, and
        // bankDepositName is the name typed in, so the record ties the deposit to the account on
        // screen.
        assertEquals("200.00 网银转账 中国工商银行 赵六", record.get("remit") + " " + record.get("type") + " "
                + record.get("bankinname") + " " + record.get("bankDepositName"));
        // Moving the main looper clock ten minutes ahead runs the countdown's posted ticks to the
        // end. After that the timer is hidden and submit works again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(View.GONE, bank.findViewById(R.id.countDownTxt).getVisibility());
        assertTrue(bank.findViewById(R.id.bankSubmit).isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picture for real, so its pixels can be read
    public void weChatQrSubmitsCountsDownAndSavesTheCode() throws Exception {
        String user = newUser("wechat1");
        ActivityController<Activity> screen = company(0);
        Activity qr = screen.get();
        // Row 0 of the company list is the QR transfer; its title and the payee name come from the
        // channel.
        assertEquals("微信转账 收款人姓名: 张三", text(qr, R.id.txt_title) + " " + text(qr, R.id.bank_name));
        click(qr, R.id.bankSubmit);
        assertEquals("请输入金额", toast());
        type(qr, R.id.et_amount, "."); // no number yet: counts as no amount
        click(qr, R.id.bankSubmit);
        assertEquals("请输入金额", toast());
        type(qr, R.id.et_amount, "50");
        click(qr, R.id.bankSubmit);
        View code = qr.findViewById(R.id.payImageVcode);
        waitFor(() -> code.getVisibility() == View.VISIBLE);
        // The image view becomes visible before its picture has loaded, so the drawable is waited
        // for separately; only a BitmapDrawable lets the pixels be read.
        waitFor(() -> ((ImageView) code).getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) ((ImageView) code).getDrawable()).getBitmap();
        assertEquals(Color.BLACK, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)); // the stand-in's QR picture
        assertEquals(View.VISIBLE, qr.findViewById(R.id.prompt).getVisibility());
        assertTrue(text(qr, R.id.countDownTxt).startsWith("剩余时间09:5"));
        assertFalse(qr.findViewById(R.id.bankSubmit).isEnabled());
        screen.pause().resume(); // leaving the screen and coming back keeps the lock
        assertFalse(qr.findViewById(R.id.bankSubmit).isEnabled());
        assertEquals("50.00 微信转账", server.records(user, "cashins").get(0).get("remit") + " "
                + server.records(user, "cashins").get(0).get("type"));

        code.performLongClick();
        // With no storage permission granted, the first long press asks for permissions instead of
        // offering to save; write storage is the second permission asked for.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(qr).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(qr.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With both permissions granted, the same long press goes straight to the save question.
        code.performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否保存二维码", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "保存成功".equals(toast()));
        // The file is written in the root of external storage under a fixed name, and a length
        // above zero shows the bitmap was saved.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "微信payImageVcode.jpg").length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // When the ten-minute countdown ends the QR code is hidden again and submit is enabled
        // again.
        assertEquals(View.GONE, code.getVisibility());
        assertTrue(qr.findViewById(R.id.bankSubmit).isEnabled());
    }

    @Test
    public void weChatQrAsksToLogInWhenNoUserIsStored() throws Exception {
        newUser("wechat2");
        Activity deposit = companyList();
        PersonDao.deletePersonAll(); // the stored login goes while the list is shown
        row(deposit, R.id.deposit_recycle_view, 3, 0).performClick();
        Activity qr = next(deposit);
        type(qr, R.id.et_amount, "50");
        click(qr, R.id.bankSubmit);
        waitFor(() -> "请先登录".equals(toast()));
        // With no stored user the submit ends with a toast; the latest dialog is no longer showing
        // and the button stays enabled for another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(qr.findViewById(R.id.bankSubmit).isEnabled());
    }

    @Test
    public void weChatToCardOffersThreeAmountsAndOpensTheDetail() throws Exception {
        String user = newUser("wx2card1");
        Activity form = company(2).get();
        assertEquals("微信转卡", text(form, R.id.txt_title));
        click(form, R.id.bankSubmit);
        assertEquals("请输入金额", toast());
        type(form, R.id.et_amount, "100");
        click(form, R.id.bankSubmit);
        Dialog pick = ShadowDialog.getLatestDialog();
        assertEquals("请选择如下金额", ((TextView) pick.findViewById(R.id.content)).getText().toString());
        for (int id : new int[]{R.id.bill_one, R.id.bill_two, R.id.bill_three}) {
            double offer = Double.parseDouble(((TextView) pick.findViewById(id)).getText().toString());
            // For a typed amount the app offers three amounts in a dialog, each within one unit of
            // what was typed: from 99 up to, but not including, 101 for 100.
            assertTrue(offer >= 99 && offer < 101);
        }
        pick.findViewById(R.id.submit).performClick();
        // Submitting without choosing an offer is refused, even though an amount was typed.
        assertEquals("请务必选择推荐金额", toast());
        String chosen = ((TextView) pick.findViewById(R.id.bill_two)).getText().toString();
        pick.findViewById(R.id.bill_two).performClick();
        pick.findViewById(R.id.submit).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The stored amount equals the chosen offer. BigDecimal.compareTo ignores scale, so an
        // offer of 100.5 matches a stored 100.50.
        assertEquals(0, new BigDecimal(chosen).compareTo(new BigDecimal((String) server.records(user, "cashins").get(0).get("remit"))));
        assertEquals("微信转卡", server.records(user, "cashins").get(0).get("type"));
        Activity detail = next(form);
        // The detail screen shows the chosen amount in RMB and this channel's payee card.
        assertEquals(chosen + " RMB 中国建设银行 王五 6217000010002233445", text(detail, R.id.amount) + " "
                + text(detail, R.id.tv_bankName) + " " + text(detail, R.id.tv_name) + " " + text(detail, R.id.tv_bankCard_num));
        assertTrue(text(detail, R.id.countDownTxt).startsWith("剩余时间09:5"));
        click(detail, R.id.RightRelaLayout);
        Activity tutorial = next(detail);
        // The top-right button opens a tutorial screen that loads the tutorial image into its
        // WebView.
        assertEquals("微信转卡教程", text(tutorial, R.id.txt_title));
        assertEquals("https://www.gamesite.example/resources/images/payment_systems/tutorial.png",
                shadowOf((WebView) tutorial.findViewById(R.id.webcontent)).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // When the detail screen's ten-minute countdown runs out, the screen finishes itself.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void weChatToCardOffersStayWithinTheAccountsRangeAndTheDetailStopsCountingOnBack() throws Exception {
        newUser("wx2card2");
        Activity form = company(2).get();
        type(form, R.id.et_amount, "."); // no number yet: counts as no amount
        click(form, R.id.bankSubmit);
        assertEquals("请输入金额", toast());
        Dialog pick = null;
        for (String typed : new String[]{"50", "20000", "50", "20000", "50", "20000"}) { // the account's min and max
            // Each edge of the account's range is tried three times, so more than one set of
            // offers is checked. None may fall below 50 or above 20000, even when the typed amount
            // sits on an edge.
            type(form, R.id.et_amount, typed);
            click(form, R.id.bankSubmit);
            // Each submit opens a new dialog, so pick ends as the dialog for the last entry,
            // 20000; the loop runs at least once, so it is not null below.
            pick = ShadowDialog.getLatestDialog();
            for (int id : new int[]{R.id.bill_one, R.id.bill_two, R.id.bill_three}) {
                double offer = Double.parseDouble(((TextView) pick.findViewById(id)).getText().toString());
                assertTrue(typed + " offered " + offer, offer >= 50 && offer <= 20000);
            }
        }
        pick.findViewById(R.id.bill_one).performClick();
        pick.findViewById(R.id.submit).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        ActivityController<Activity> detail = nextScreen(form);
        click(detail.get(), R.id.img_back_RtiveLayout);
        detail.pause().stop().destroy();
        String left = text(detail.get(), R.id.countDownTxt);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Back is tapped and the screen destroyed. One more minute of looper time must leave the
        // countdown text unchanged, which shows the timer's ticks stopped with the screen.
        assertEquals(left, text(detail.get(), R.id.countDownTxt));
    }

    @Test
    public void withdrawBindsACardFirstThenLowersTheBalance() throws Exception {
        String user = newUser("withdraw1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.home_withdrawal_layout).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The controller is kept so the withdrawal screen can be paused while the bind-card screen
        // is in front and resumed after it closes, in the order the platform would use.
        ActivityController<WithdrawalActivity> controller = Robolectric.buildActivity(WithdrawalActivity.class, open).setup();
        WithdrawalActivity withdraw = controller.get();
        // With no card bound the screen shows an alert, and its positive button opens the
        // bind-card screen.
        android.app.AlertDialog noCard = alertSaying("未绑定银行卡无法取款");
        noCard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        controller.pause();
        Activity bank = next(withdraw);
        type(bank, R.id.et_bank_card_num, "6222000011112222");
        type(bank, R.id.et_bank_branch, "北京分行");
        type(bank, R.id.et_safety_code, "123456");
        click(bank, R.id.bankSubmit);
        waitFor(bank::isFinishing);
        controller.resume();
        // Once the bind screen has finished, the resumed withdrawal screen shows the new card
        // number.
        waitFor(() -> text(withdraw, R.id.bank_num).equals("6222000011112222"));
        // No platform AlertDialog is left showing, so the no-card alert does not come back once a
        // card is bound.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.AlertDialog && d.isShowing()));
        assertEquals("中国工商银行 1000.00CNY", text(withdraw, R.id.bank_name) + " " + text(withdraw, R.id.balance));
        type(withdraw, R.id.et_account, "300");
        click(withdraw, R.id.withdrawal_btn);
        assertEquals("请填写取款密码", toast());
        type(withdraw, R.id.et_password, "123456");
        type(withdraw, R.id.et_account, "1000.01");
        click(withdraw, R.id.withdrawal_btn);
        // The checks fail in a fixed order: first the missing password, then an amount above the
        // balance (1000.01 against 1000.00), then a text with no digits.
        assertEquals("提款金额不能大于账户余额", toast());
        type(withdraw, R.id.et_account, ".");
        click(withdraw, R.id.withdrawal_btn);
        assertEquals("请输入金额", toast());
        type(withdraw, R.id.et_account, "300");
        click(withdraw, R.id.withdrawal_btn);
        waitFor(withdraw::isFinishing);
        assertEquals("提交成功,等待审核", toast());
        // A valid 300 closes the screen; the server then holds 1000 − 300 = 700.00 in main and a
        // withdrawal record of 300.00.
        assertEquals("700.00", server.balance(user, "main"));
        assertEquals("300.00", server.records(user, "withdrawals").get(0).get("amount"));
    }

    @Test
    public void withdrawWithNoStoredPersonSendsNothing() throws Exception {
        // No user is created in this test and the screen is built with no intent. The tap must
        // neither disable the button nor finish the screen.
        WithdrawalActivity withdraw = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        type(withdraw, R.id.et_password, "123456");
        type(withdraw, R.id.et_account, "50");
        click(withdraw, R.id.withdrawal_btn);
        assertTrue(withdraw.findViewById(R.id.withdrawal_btn).isEnabled());
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void transferMovesMoneyBetweenMainAndEachPlatform() throws Exception {
        String user = newUser("transfer1");
        Activity transfer = fromHome(R.id.home_tranfer_layout);
        Spinner in = transfer.findViewById(R.id.tranfer_in);
        Spinner out = transfer.findViewById(R.id.tranfer_out);
        waitFor(() -> "0.00".equals(text(transfer, R.id.terraceAccount)));
        // The in spinner starts at its first platform and the out spinner at the main account. The
        // platform balance turning to 0.00, waited for above, shows the balances have been
        // fetched.
        assertEquals("平博 主账户 平博 1000.00", in.getSelectedItem() + " " + out.getSelectedItem() + " "
                + text(transfer, R.id.terraceName) + " " + text(transfer, R.id.mainAccount));
        click(transfer, R.id.transferSmit);
        assertEquals("请填写金额", toast());
        type(transfer, R.id.tranfer_edit, "1000.5");
        click(transfer, R.id.transferSmit);
        // 1000.5 is above the 1000.00 in main, so the transfer in is refused.
        assertEquals("金额不足无法转入,请充值", toast());
        type(transfer, R.id.tranfer_edit, ".");
        click(transfer, R.id.transferSmit);
        assertEquals("请填写金额", toast());
        String[] plats = {"pbet88", "sb", "cmd"};
        // Position i of the in spinner pairs with plats[i - 1], and each pass moves 100 from main
        // to that platform.
        for (int i = 1; i <= 3; i++) {
            in.setSelection(i);
            settle();
            type(transfer, R.id.tranfer_edit, "100");
            click(transfer, R.id.transferSmit);
            // After i transfers main holds 1000 − 100·i: 900.00, 800.00, then 700.00.
            String main = (1000 - 100 * i) + ".00";
            waitFor(() -> main.equals(server.balance(user, "main")) && "100.00".equals(text(transfer, R.id.terraceAccount)));
            assertEquals("转账成功", toast());
            assertEquals("100.00", server.balance(user, plats[i - 1]));
            // The screen shows main with one decimal, 900.0, while the server reports two, 900.00.
            assertEquals((1000 - 100 * i) + ".0", text(transfer, R.id.mainAccount));
        }
        type(transfer, R.id.tranfer_edit, "700.5"); // main now holds 700
        click(transfer, R.id.transferSmit);
        assertEquals("金额不足无法转入,请充值", toast());
        out.setSelection(3);
        settle();
        // Picking a platform as the source sets the in spinner back to position 0, the main
        // account.
        assertEquals(0, in.getSelectedItemPosition());
        type(transfer, R.id.tranfer_edit, "100.01");
        click(transfer, R.id.transferSmit);
        // cmd holds 100.00, so 100.01 is more than it has and the transfer out is refused.
        assertEquals("金额不足于转出，请重新填写", toast());
        type(transfer, R.id.tranfer_edit, ".");
        click(transfer, R.id.transferSmit);
        assertEquals("请填写金额", toast());
        type(transfer, R.id.tranfer_edit, "40");
        click(transfer, R.id.transferSmit);
        waitFor(() -> "60.00".equals(text(transfer, R.id.terraceAccount)));
        // Moving 40 from cmd leaves 60.00 there and raises main from 700 to 740.
        assertEquals("740.00 60.00 740.0", server.balance(user, "main") + " " + server.balance(user, "cmd")
                + " " + text(transfer, R.id.mainAccount));
    }

    /** A call to the stand-in that puts records in place, as the tests above make them. */
    private static void post(String path, String... form) {
        Map<String, String> map = new HashMap<>();
        // form holds key, value, key, value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < form.length; i += 2) {
            map.put(form[i], form[i + 1]);
        }
        // The call carries the first stored person's token, so a user must already be stored
        // before post is used.
        HttpHelper.getInstance().post(null, path, map, PersonDao.queryAll().get(0).getToken());
    }



    @Test
    public void historyListsEachKindWithPagingAndExpandingRows() throws Exception {
        newUser("history1");
        for (int i = 0; i <= 10; i++) {
            // Eleven deposits of 100 to 110 are made, one more than the ten rows the first page
            // shows, so the list needs a second page. The newest, 110, comes first.
            post(Constants.companyCashin, "amount", (100 + i) + "", "depositType", "网银转账");
        }
        post(Constants.bingBank, "bank", "中国银行", "accountNo", "6217000011", "bankAddress", "上海", "bankCode", "BOC", "bankSecode", "123456");
        // The card is bound first, so the withdrawal of 50 that follows has a card to go to.
        post(Constants.withdraw, "bankSecode", "123456", "amount", "50");
        post(Constants.transfer_updateGameMoney, "transferGameIn", "pbet88", "transferGameMoney", "20", "transferGameOut", "main");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.personal_layout).performClick();
        Activity personal = next(main);
        personal.findViewById(R.id.history_record_layout).performClick();
        Activity history = next(personal);
        ViewPager pager = history.findViewById(R.id.viewPager);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) history.findViewById(R.id.tabs)).getChildAt(0);
        String[] first = {"￥ 110.00", "¥ 50.00", "中心钱包→平博", "生日礼金", "￥ 6.40"};
        int[] ids = {R.id.account, R.id.account, R.id.type, R.id.typeName, R.id.account};
        // For each tab: the first row's text, the view that holds it, and the row count of the
        // first page. Tabs 3 and 4 show rows that none of the posts above make.
        int[] counts = {10, 1, 1, 2, 2};
        // the detail row that a tap on the first row opens (deposits, coupons, rebates)
        int[] detailIds = {R.id.state, 0, 0, R.id.remark, R.id.validAmount};
        // A 0 in detailIds marks a tab whose first row is not expanded; its empty string is never
        // read.
        String[] details = {"待审核", "", "", "生日当月发放", "800.00"};
        for (int i = 0; i < 6; i++) {
            if (i == 1) {
                pager.setCurrentItem(1, true); // where a swipe to the left ends
            } else {
                // The tab views are children of the strip's first child, not of the strip itself.
                tabs.getChildAt(i).performClick();
            }
            // The fragment for page i is taken from the pager's adapter, and its view is searched
            // for that page's list.
            View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
            RecyclerView list = page.findViewById(R.id.history_record_recycle_view);
            if (i == 5) {
                waitFor(() -> "无记录,去Roll一把吧".equals(toast()));
                post(Constants.joinRollActive, "activeId", "1", "room_password", "");
                // The last page starts empty with a toast. After joining an activity, a pull with
                // a positive distance refreshes it to one row, and the loop stops since no page
                // follows.
                pull(page.findViewById(R.id.springview), 300);
                waitFor(() -> list.getChildCount() == 1);
                assertEquals("参加活动", text(list.getChildAt(0), R.id.type));
                break;
            }
            int n = counts[i];
            // Waiting for an exact count catches an extra or a missing row, not just the arrival
            // of the first page.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n && list.getChildCount() > 0);
            assertEquals(first[i], text(list.getChildAt(0), ids[i]));
            if (detailIds[i] != 0) {
                list.getChildAt(0).findViewById(R.id.containerLayout).performClick();
                // Expanding inserts a detail row right after the tapped one, so the count grows by
                // one and child 1 becomes that detail row.
                waitFor(() -> list.getAdapter().getItemCount() == n + 1 && list.getChildCount() > 1);
                assertEquals(details[i], text(list.getChildAt(1), detailIds[i]));
            }
            if (i == 0) {
                list.scrollToPosition(10);
                settle();
                pull(page.findViewById(R.id.springview), -300);
                // A pull with a negative distance loads the next page. Worked through: 10 rows
                // plus the expanded detail row is 11, and the eleventh deposit makes 12.
                waitFor(() -> list.getAdapter().getItemCount() == 12);
                list.scrollToPosition(11);
                settle();
                assertEquals("￥ 100.00", text(list.getChildAt(list.getChildCount() - 1), R.id.account));
                pull(page.findViewById(R.id.springview), -300);
                // Its last row is the oldest deposit, 100.00; one more pull finds nothing left and
                // says so in a toast.
                assertEquals("没有更多数据", toast());
            }
        }
        history.finish();
        personal.findViewById(R.id.history_record_layout).performClick();
        Activity again = next(personal);
        View page = ((FragmentStatePagerAdapter) ((ViewPager) again.findViewById(R.id.viewPager)).getAdapter()).getItem(0).getView();
        RecyclerView deposits = page.findViewById(R.id.history_record_recycle_view);
        waitFor(() -> deposits.getChildCount() > 0);
        // The reopened history loads the deposits list again with 110.00 first.
        assertEquals("￥ 110.00", text(deposits.getChildAt(0), R.id.account));
    }
}
