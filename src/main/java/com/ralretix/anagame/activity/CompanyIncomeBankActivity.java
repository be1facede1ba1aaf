/*
 * Form screen for a bank-transfer deposit to the company account that the launching intent carries
 * under "company". It shows that account's bank name, holder and number, and a long press on the
 * holder or the number copies it to the clipboard. A text watcher makes submit clickable only
 * while the amount lies within the company's min and max. onClick checks the form, then
 * companyCashinBank posts it on a worker thread and hands the reply to mHandler on the main
 * thread. Success starts a ten-minute lock that keeps submit disabled, while the lifecycle methods
 * rebuild or close the progress dialog and stop the timer.
 */
package com.ralretix.anagame.activity;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.R;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.Company;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.util.TimeUtils;
import com.ralretix.anagame.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyIncomeBankActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from the bank string array in onCreate.
     */
    String[] bank;
    /**
     * Filled from the bankInType string array in onCreate.
     */
    String[] bankInType;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.tv_bankName)
    TextView tv_bankName;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_bankCard_num)
    TextView tv_bankCard_num;
    /**
     * Read from the intent in onCreate and used right away, so the activity must be started with a
     * Company under "company" or onCreate fails.
     */
    Company companys = null;
    @BindView(R.id.bankSubmit)
    TextView bankSubmit;
    /**
     * Persons stored locally; only the first one's token is sent with a submit.
     */
    List<Person> mPerson = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Non-null only while the post-success lock runs, because onFinish clears it; onResume uses
     * this to tell the lock apart from a request still waiting.
     */
    CountDownTimer countDownTimer;
    @BindView(R.id.accountInform)
    LinearLayout accountInform;
    @BindView(R.id.countDownTxt)
    TextView countDownTxt;
    @BindView(R.id.sp_bank_name)
    Spinner sp_bank_name;
    @BindView(R.id.sp_bankIn_type)
    Spinner sp_bankIn_type;
    @BindView(R.id.et_deposit_name)
    EditText et_deposit_name;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_remark)
    EditText et_remark;
    /**
     * Form values as read at the last submit tap.
     */
    String et_deposit_name_str;
    String et_account_str;
    String et_remark_str;
    /**
     * Built during construction, so it runs on the main thread's looper and may touch views. what
     * -1 is a failure and 0 a success, with obj holding the text to show. Returning false lets
     * Handler's own no-op handleMessage run as well.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    bankSubmit.setEnabled(true);
                    bankSubmit.setBackground(getResources().getDrawable(R.drawable.rectangle_button_commit_green));
                    // The server's message, or a local error string set by the worker.
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(CompanyIncomeBankActivity.this, data, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String SysMessage = String.valueOf(msg.obj);
                    Toast.makeText(CompanyIncomeBankActivity.this, SysMessage, Toast.LENGTH_SHORT).show();
                    // Submit stays disabled after success; only the countdown's onFinish
                    // re-enables it (onResume leaves it disabled).
                    bankSubmit.setBackground(getResources().getDrawable(R.drawable.rectangle_button_commit_gray));
                    countDownTxt.setVisibility(View.VISIBLE);
                    accountInform.setVisibility(View.VISIBLE);
                    // 10 * 60 * 1000 = 600000 ms with a tick every 1000 ms, so about 600 updates
                    // of the countdown text.
                    countDownTimer = new CountDownTimer(10 * 60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            countDownTxt.setText("剩余时间" + TimeUtils.longToStringTime(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            countDownTxt.setVisibility(View.GONE);
                            accountInform.setVisibility(View.GONE);
                            bankSubmit.setBackground(getResources().getDrawable(R.drawable.rectangle_button_commit_green));
                            bankSubmit.setEnabled(true);
                            countDownTimer = null;
                        }
                    }.start();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        mPerson = PersonDao.queryAll();
        progressDialog = new CustomProgressDialog(this);
        companys = (Company) getIntent().getSerializableExtra("company");
        txt_title.setText("银行转账");
        et_account.setHint("充值额度" + companys.getMin() + " ~ " + companys.getMax());
        // Submit starts unclickable; only a valid amount typed into et_account makes it clickable.
        bankSubmit.setClickable(false);
        bankSubmit.setBackground(getResources().getDrawable(R.drawable.guess_item_button_gray));
        img_back_RtiveLayout.setOnClickListener(this);
        bankSubmit.setOnClickListener(this);
        Resources res = getResources();
        bank = res.getStringArray(R.array.bank);
        bankInType = res.getStringArray(R.array.bankInType);
        initView();//初始化界面

    }

    private void initView() {
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same number check as onClick, so the button state and the submit check agree
                // on what counts as an amount.
                String et_amount_str = et_account.getText().toString();
                try {
                    Double.valueOf(et_amount_str);
                } catch (NumberFormatException e) {
                    // Not a number (a lone "."): counts as no amount.
                    et_amount_str = "";
                }
                // An empty field leaves the previous state. For example, typing "200" and then
                // clearing the field keeps submit clickable, so onClick's empty check is still
                // needed.
                if (et_amount_str.length() != 0) {
                    // Both bounds are inclusive. With min 100 and max 5000, "50" and "5000.01"
                    // turn the button gray, while "100" and "5000" turn it green.
                    if (Double.valueOf(et_amount_str) < companys.getMin()) {
                        bankSubmit.setClickable(false);
                        bankSubmit.setBackground(getResources().getDrawable(R.drawable.guess_item_button_gray));
                    } else if (Double.valueOf(et_amount_str) > companys.getMax()) {
                        bankSubmit.setClickable(false);
                        bankSubmit.setBackground(getResources().getDrawable(R.drawable.guess_item_button_gray));
                    } else {
                        bankSubmit.setClickable(true);
                        bankSubmit.setBackground(getResources().getDrawable(R.drawable.guess_item_button_green));

                    }
                }
            }
        });
        tv_bankName.setText(companys.getBankname());
        tv_name.setText(companys.getUsername());
        tv_name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(companys.getUsername());
                Toast.makeText(CompanyIncomeBankActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        tv_bankCard_num.setText(companys.getAccountno());
        tv_bankCard_num.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(companys.getAccountno());
                Toast.makeText(CompanyIncomeBankActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                return false;
            }
        });

    }

    protected int getLayoutView() {
        return R.layout.activity_deposit_detail_bankin;
    }

    /**
     * Clicks on submit arrive only while it is clickable and enabled. The checks run in a fixed
     * order: name, amount, minimum, then maximum. The first failure shows a toast and ends with
     * break, so nothing is sent.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankSubmit:
                et_deposit_name_str = et_deposit_name.getText().toString();
                et_account_str = et_account.getText().toString();
                try {
                    Double.valueOf(et_account_str);
                } catch (NumberFormatException e) {
                    // Not a number (a lone "."): counts as no amount.
                    et_account_str = "";
                }
                et_remark_str = et_remark.getText().toString();
                if (et_deposit_name_str.equals("")) {
                    Toast.makeText(this, "请填写存款姓名", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (et_account_str.equals("")) {
                    Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (Double.valueOf(et_account_str) < companys.getMin()) {
                    Toast.makeText(this, "金额不能小于" + companys.getMin(), Toast.LENGTH_SHORT).show();
                    break;
                }
                if (Double.valueOf(et_account_str) > companys.getMax()) {
                    Toast.makeText(this, "金额不能大于" + companys.getMax(), Toast.LENGTH_SHORT).show();
                    break;
                }
                // getSelectedItem returns null on an empty spinner, so both spinners must hold
                // entries here.
                String depositType = sp_bankIn_type.getSelectedItem().toString();
                String bankoutownername = sp_bank_name.getSelectedItem().toString();
                companyCashinBank(et_account_str, et_remark_str, depositType, bankoutownername, et_deposit_name_str);
                break;
            case R.id.img_back_RtiveLayout:
                finish();
                break;
        }
    }

    /**
     * Every outcome ends in one message to mHandler: -1 for no person, an empty reply, a non-200
     * code or unparsable JSON, and 0 for code 200.
     */
    private void companyCashinBank(final String amount, final String remark, final String depositType, final String bankoutownername, final String bankDepositName) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        // Disabled before the thread starts, so further taps are ignored until the handler
        // re-enables the button or the lock ends. onResume reads this state.
        bankSubmit.setEnabled(false);
        new Thread() {
            @Override
            public void run() {
                // Request fields: the company's bank name and holder, plus the form values passed
                // in.
                Map<String, String> map = new HashMap<String, String>();
                map.put("bankinname", companys.getBankname());
                map.put("bankaccname", companys.getUsername());
                map.put("depositType", depositType);
                map.put("amount", amount);
                map.put("remark", remark);
                map.put("bankoutownername", bankoutownername);
                map.put("bankDepositName", bankDepositName);

                // Uses the token of the first stored person; with none the user is asked to log in.
                if (mPerson.size() == 0) {
                    Message message = new Message();
                    message.obj = "请先登录";
                    message.what = -1;
                    mHandler.sendMessage(message);
                    return;
                }
                // The request runs on this worker thread, so the main thread is not blocked. An
                // empty string is treated as a time-out.
                String result = HttpHelper.getInstance().post(CompanyIncomeBankActivity.this, Constants.companyCashin, map, mPerson.get(0).getToken());
                if (result.equals("")) {
                    Message message = new Message();
                    String Sysmessage = getResources().getString(R.string.network_time_out);
                    message.obj = Sysmessage;
                    message.what = -1;
                    mHandler.sendMessage(message);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Message message = new Message();
                        // A missing "code" or "message" key throws JSONException and falls into
                        // the request-failed branch.
                        if (jsonObject.getInt("code") == 200) {
                            String Sysmessage = jsonObject.getString("message");
                            message.obj = Sysmessage;
                            message.what = 0;
                            mHandler.sendMessage(message);
                        } else {
                            String Sysmessage = jsonObject.getString("message");
                            message.obj = Sysmessage;
                            message.what = -1;
                            mHandler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        Message message = new Message();
                        String Sysmessage = getResources().getString(R.string.network_request_failed);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                        e.printStackTrace();
                    }
                }
            }
        }.start();

    }

    @Override
    protected void onResume() {
        // onPause sets the dialog to null, so a new one is built before it is used again.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        // A disabled submit means the lock countdown runs, or a submit still waits for its reply:
        // onPause closed its dialog, so it is shown again.
        if (!bankSubmit.isEnabled() && countDownTimer == null) {
            progressDialog.show();
        }
        // An empty list is reloaded on each resume, so a person stored after onCreate is used by
        // the next submit.
        if (mPerson.size() == 0) {
            mPerson = PersonDao.queryAll();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // After this, a reply that arrives while the screen is paused skips the dismiss, because
        // the handler checks for null.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The lock countdown would go on updating this screen's views after it has gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
