/*
 * Collects a deposit amount for one receiving account, offers three nearby amounts to pick from,
 * and sends the pick to the server. The account comes from the launching intent. Its min and max
 * drive both the text watcher, which greys or greens the submit button, and the submit click,
 * which checks the amount again and fills the shared dialog with offers from getRandom. Picking an
 * offer stores it in amount, and confirming runs companyCashin on a worker thread, whose outcome
 * reaches mHandler as a Message with what -1 or 0. On success the detail screen opens with the
 * same account and the picked amount.
 */
package com.ralretix.anagame.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.R;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.Company;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.view.CommomDialog;
import com.ralretix.anagame.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyIncomeWeChatToCardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.bankSubmit)
    TextView bankSubmit;

    /**
     * Receiving account read from the intent extra "company"; it must be present, since onCreate
     * reads its type name and limits straight away, and the request and the success branch later
     * use it too.
     */
    Company companys = null;
    /**
     * Amount text captured on each submit click; a non-numeric entry is stored as an empty string.
     */
    String et_amount_str;
    /**
     * Remark captured at the submit click and sent only when the dialog is confirmed, so edits
     * made after that click are not sent.
     */
    String et_remark_str;
    /**
     * Stored persons; only the first one's token goes with the request, and an empty list stops
     * the request with a login message.
     */
    List<Person> mPerson = new ArrayList<Person>();
    CommomDialog commomDialog = null;
    /**
     * The offer picked in the dialog, kept as its shown text; it is reset to an empty string on
     * every submit click and read by the confirm listener and the success branch of mHandler.
     */
    String amount = "";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deposit_detail_wechat2card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; onResume reads again only while this list is empty.
        mPerson = PersonDao.queryAll();

        // onPause drops this dialog and onResume builds a new one, so other code checks it for
        // null.
        progressDialog = new CustomProgressDialog(this);

        companys = (Company) getIntent().getSerializableExtra("company");
        txt_title.setText(companys.getType_name());
        et_amount.setHint("充值额度" + companys.getMin() + " ~ " + companys.getMax());

        bankSubmit.setClickable(false);
        bankSubmit.setBackground(getResources().getDrawable(R.drawable.guess_item_button_gray));

        img_back_RtiveLayout.setOnClickListener(this);
        bankSubmit.setOnClickListener(this);
        initView();
    }


    private void initView() {

        // Re-evaluates the button after each edit with both limits inclusive: with min 50 and max
        // 20000, "49" greys it, "50" and "20000" green it, and "20001" greys it.
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This local shadows the field of the same name, so typing never changes the value
                // onClick stores.
                String et_amount_str = et_amount.getText().toString();
                try {
                    Double.valueOf(et_amount_str);
                } catch (NumberFormatException e) {
                    // Not a number (a lone "."): counts as no amount.
                    et_amount_str = "";
                }
                if (et_amount_str.length() != 0) {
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

        // One dialog is built here and reused for every submit click; onClick refills its three
        // amount views and replaces their listeners each time.
        commomDialog = new CommomDialog(CompanyIncomeWeChatToCardActivity.this, R.style.dialog, "请选择如下金额",
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Confirming without a pick shows a warning and leaves the dialog open,
                        // while confirming with a pick sends it with the remark from the last
                        // submit click. This listener ignores any click that is not a confirm.
                        if (confirm && amount.equals("")) {
                            Toast.makeText(CompanyIncomeWeChatToCardActivity.this, "请务必选择推荐金额", Toast.LENGTH_LONG).show();
                        } else if (confirm) {
                            companyCashin(amount, et_remark_str, "", "", "");
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_RtiveLayout:
                finish();
                break;
            case R.id.bankSubmit:
                // Clears the previous pick and puts all three offers back to the unselected size
                // and colour, so an old choice can't be confirmed against new offers.
                amount = "";

                commomDialog.getBill_one().setTextSize(16);
                commomDialog.getBill_two().setTextSize(16);
                commomDialog.getBill_three().setTextSize(16);
                commomDialog.getBill_one().setTextColor(getResources().getColor(R.color.gray));
                commomDialog.getBill_two().setTextColor(getResources().getColor(R.color.gray));
                commomDialog.getBill_three().setTextColor(getResources().getColor(R.color.gray));

                // Uses the same numeric check as the watcher, and the branches below then handle
                // an empty entry, an amount below min, an amount above max, or a valid amount that
                // opens the dialog.
                et_amount_str = et_amount.getText().toString();
                try {
                    Double.valueOf(et_amount_str);
                } catch (NumberFormatException e) {
                    // Not a number (a lone "."): counts as no amount.
                    et_amount_str = "";
                }
                et_remark_str = et_remark.getText().toString();

                if (et_amount_str.equals("")) {
                    Toast.makeText(CompanyIncomeWeChatToCardActivity.this, "请输入金额", Toast.LENGTH_LONG).show();
                } else if (Double.valueOf(et_amount_str) < companys.getMin()) {
                    Toast.makeText(CompanyIncomeWeChatToCardActivity.this, "金额不能小于" + companys.getMin(), Toast.LENGTH_SHORT).show();
                } else if (Double.valueOf(et_amount_str) > companys.getMax()) {
                    Toast.makeText(CompanyIncomeWeChatToCardActivity.this, "金额不能大于" + companys.getMax(), Toast.LENGTH_SHORT).show();
                } else {
                    List<String> list = null;
                    // Offers are drawn from a one-unit window around the amount, kept within the
                    // account's min and max: with min 50, an amount below 51 gives a window only
                    // above it (50 to 50.99); with max 20000, one above 19999 only below it
                    // (19999 to 19999.99). Any other amount, e.g. 100, gives values from 99 to
                    // 100.99.
                    if (Double.valueOf(et_amount_str) < companys.getMin() + 1) {
                        list = getRandom(Double.valueOf(et_amount_str), Double.valueOf(et_amount_str) + 1);
                    } else if (Double.valueOf(et_amount_str) > companys.getMax() - 1) {
                        list = getRandom(Double.valueOf(et_amount_str) - 1, Double.valueOf(et_amount_str));
                    } else {
                        list = getRandom(Double.valueOf(et_amount_str) - 1, Double.valueOf(et_amount_str) + 1);
                    }

                    // getRandom adds exactly three entries, so indexes 0 to 2 exist.
                    commomDialog.getBill_one().setText(list.get(0));
                    commomDialog.getBill_two().setText(list.get(1));
                    commomDialog.getBill_three().setText(list.get(2));

                    // A final copy is needed because list is assigned in the branches above, and
                    // anonymous listeners can capture only final or effectively final locals.
                    final List<String> finalList = list;

                    // Each offer's listener enlarges and greens its own view, resets the other
                    // two, and stores its value in amount; the listeners are replaced on every
                    // submit click so they refer to the current offers.
                    commomDialog.getBill_one().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commomDialog.getBill_one().setTextSize(18);
                            commomDialog.getBill_two().setTextSize(16);
                            commomDialog.getBill_three().setTextSize(16);
                            commomDialog.getBill_one().setTextColor(getResources().getColor(R.color.green));
                            commomDialog.getBill_two().setTextColor(getResources().getColor(R.color.gray));
                            commomDialog.getBill_three().setTextColor(getResources().getColor(R.color.gray));

                            amount = finalList.get(0);
                        }
                    });

                    commomDialog.getBill_two().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commomDialog.getBill_one().setTextSize(16);
                            commomDialog.getBill_two().setTextSize(18);
                            commomDialog.getBill_three().setTextSize(16);
                            commomDialog.getBill_one().setTextColor(getResources().getColor(R.color.gray));
                            commomDialog.getBill_two().setTextColor(getResources().getColor(R.color.green));
                            commomDialog.getBill_three().setTextColor(getResources().getColor(R.color.gray));

                            amount = finalList.get(1);
                        }
                    });

                    commomDialog.getBill_three().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commomDialog.getBill_one().setTextSize(16);
                            commomDialog.getBill_two().setTextSize(16);
                            commomDialog.getBill_three().setTextSize(18);
                            commomDialog.getBill_one().setTextColor(getResources().getColor(R.color.gray));
                            commomDialog.getBill_two().setTextColor(getResources().getColor(R.color.gray));
                            commomDialog.getBill_three().setTextColor(getResources().getColor(R.color.green));
                            amount = finalList.get(2);
                        }
                    });
                    commomDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the progress dialog and disables submit on the UI thread, then posts the request on a
     * new thread. Every outcome goes back as a Message, so views are only changed inside mHandler.
     */
    private void companyCashin(final String amount, final String remark, final String depositType, final String bankoutownername, final String bankDepositName) {
        // This field is null after onPause has run.
        if (progressDialog != null) {
            progressDialog.show();
        }

        bankSubmit.setEnabled(false);
        new Thread() {
            public void run() {
                // The request carries the receiving bank and holder from the account, a fixed
                // deposit type text, the picked amount and the remark; the dialog passes the two
                // name fields as empty strings.
                Map<String, String> map = new HashMap<>();
                map.put("bankinname", companys.getBankname());
                map.put("bankaccname", companys.getUsername());
                map.put("depositType", "微信转卡");
                map.put("amount", amount);
                map.put("remark", remark);
                map.put("bankoutownername", bankoutownername);
                map.put("bankDepositName", bankDepositName);
                // With no stored person nothing is sent, and the user is asked to log in.
                if (mPerson.size() != 0) {
                    // A blocking call made on this worker thread with the first person's token; an
                    // empty result is reported as a time-out.
                    String result = HttpHelper.getInstance().post(CompanyIncomeWeChatToCardActivity.this,
                            Constants.companyCashin, map, mPerson.get(0).getToken());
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
                            // Code 200 maps to what 0 with the server's message, and any other
                            // code maps to what -1 with the server's message.
                            if (jsonObject.getInt("code") == 200) {
                                String Sysmessage  = jsonObject.getString("message");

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
                            // A body that is not JSON, or one that lacks the code or message key,
                            // ends up here as a generic request failure.
                            Message message = new Message();
                            String Sysmessage = getResources().getString(R.string.network_request_failed);

                            message.obj = Sysmessage;
                            message.what = -1;
                            mHandler.sendMessage(message);
                            e.printStackTrace();
                        }
                    }
                } else {
                    Message message = new Message();
                    message.obj = "请先登录";
                    message.what = -1;
                    mHandler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * Shared by onCreate, onResume, companyCashin and mHandler; onPause sets it to null, hence the
     * null checks before each use.
     */
    private ProgressDialog progressDialog;

    /**
     * Built while the activity is constructed on the main thread, so this callback runs there and
     * can change views; the worker thread in companyCashin only sends it Messages.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // On failure this hides the progress dialog, re-enables submit and makes it green
                // again for another try, then shows the message.
                case -1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    bankSubmit.setEnabled(true);
                    bankSubmit.setBackground(getResources().getDrawable(R.drawable.rectangle_button_commit_green));
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(CompanyIncomeWeChatToCardActivity.this, data, Toast.LENGTH_SHORT).show();
                    break;
                // On success submit stays disabled until onResume; the detail screen receives the
                // account and the picked amount under the key "amout", the spelling it reads back.
                case 0:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String Sysmessage = String.valueOf(msg.obj);
                    Toast.makeText(CompanyIncomeWeChatToCardActivity.this, Sysmessage, Toast.LENGTH_SHORT).show();
                    Intent depositSubmit = new Intent(CompanyIncomeWeChatToCardActivity.this, CompanyIncomeWechat2CardDetailActivity.class);
                    Bundle depositSubmitBundle = new Bundle();
                    depositSubmitBundle.putSerializable("company", companys);
                    depositSubmitBundle.putString("amout", amount);
                    depositSubmit.putExtras(depositSubmitBundle);
                    startActivity(depositSubmit);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    // Three distinct random amounts in [min, max), truncated to two decimals
    private List<String> getRandom(double min, double max) {
        List<String> list = new ArrayList<>();
        int cnt = 3;
        int scl = 2;
        // pow is 100 for two decimals. For example, with min 99 and max 101 a random 0.4321 gives
        // 99.8642, which times 100 and floored is 9986, so the value is 99.86. String.valueOf
        // prints the double as it is, so 100.5 appears as "100.5".
        int pow = (int) Math.pow(10, scl);
        double a = 0;
        double b = 0;
        double c = 0;
        for (int i = 0; i < cnt; i++) {
            if (i == 0) {
                a = Math.floor((Math.random() * (max - min) + min) * pow) / pow;
                list.add(String.valueOf(a));
            } else if (i == 1) {
                b = Math.floor((Math.random() * (max - min) + min) * pow) / pow;
                // Retries until b differs from a, and c below must differ from both. This needs at
                // least three distinct hundredths in [min, max); the one- or two-unit windows from
                // onClick hold 100 or 200.
                while (b == a) {
                    b = Math.floor((Math.random() * (max - min) + min) * pow) / pow;
                }
                list.add(String.valueOf(b));
            } else {
                c = Math.floor((Math.random() * (max - min) + min) * pow) / pow;
                while (c == a || c == b) {
                    c = Math.floor((Math.random() * (max - min) + min) * pow) / pow;
                }
                list.add(String.valueOf(c));
            }
        }
        return list;
    }

    @Override
    protected void onResume() {
        // Restores the dialog dropped in onPause and re-enables submit, including after a success
        // left it disabled.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        bankSubmit.setEnabled(true);
        // With no stored person, clears the cached DAO state and reads again, so a person stored
        // while this screen was away is found on return.
        if (mPerson.size() == 0) {
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Dismisses the dialog before dropping it so it is not left showing over a paused screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onPause();
    }
}
