/*
 * Withdrawal screen: the user enters a withdrawal password and an amount, which are checked
 * locally and then posted with the bound bank card's details. Each resume with a stored person
 * calls search_bankno, which fetches the bound card on a worker thread. Both requests report back
 * through Messages to mHandler on the main thread. There, what 0 stores the card and fills the
 * views, -2 opens the no-card dialog, -1 shows an error toast and re-enables submit, and 1 reports
 * success and closes. onClick only calls withdraw after that lookup has set personBankNo. Both
 * requests send the token of the first stored Person.
 */
package com.ralretix.anagame.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.necer.ndialog.NDialog;
import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.R;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.model.PersonBankNo;
import com.ralretix.anagame.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.txt_title)
    TextView    txt_title;            //标题栏
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;    //返回按钮
    @BindView(R.id.withdrawal_btn)
    TextView    withdrawal_btn;       //提交
    @BindView(R.id.bank_name)
    TextView    bank_name;
    @BindView(R.id.bank_num)
    TextView    bank_num;
    @BindView(R.id.balance)
    TextView    balance;              //余额
    @BindView(R.id.et_account)
    EditText    et_account;           //金额
    @BindView(R.id.et_password)
    EditText    et_password;          //取款密码

    private ProgressDialog progressDialog;

    String et_password_str = "";
    String et_account_str  = "";
    /**
     * Stays null until mHandler's case 0 stores the card from search_bankno; onClick submits
     * nothing while it is null.
     */
    PersonBankNo personBankNo = null;

    /**
     * Loaded from PersonDao in initView and reloaded in onResume while empty; only element 0 is
     * used, for its token and credit.
     */
    List<Person>              mPerson   = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new CustomProgressDialog(this);
        txt_title.setText("取款");
        img_back_RtiveLayout.setOnClickListener(this);
        withdrawal_btn.setOnClickListener(this);
        initView();
    }

    private void initView(){
        mPerson = PersonDao.queryAll();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.withdrawal_btn:
                et_password_str = et_password.getText().toString();
                et_account_str = et_account.getText().toString();
                try {
                    // Used only as a parse check and the parsed value is discarded. An empty field
                    // also throws here and stays empty, so it reaches the amount toast below.
                    Double.valueOf(et_account_str);
                } catch (NumberFormatException e) {
                    // Not a number (a lone "."): counts as no amount.
                    et_account_str = "";
                }
                // The password is checked before the amount, so with both fields empty only the
                // password toast appears.
                if(et_password_str.equals("")){
                    Toast.makeText(this,"请填写取款密码",Toast.LENGTH_SHORT).show();
                    break;
                }
                if(et_account_str.equals("")){
                    Toast.makeText(this,"请输入金额",Toast.LENGTH_SHORT).show();
                    break;
                }
                // The check is local against the stored credit, e.g. credit "100.5" with input
                // "150" is stopped here. With no stored person there is no credit to check and no
                // card was looked up.
                if(mPerson.size()!=0 && Double.valueOf(et_account_str)>Double.valueOf(mPerson.get(0).getCredit())){
                    Toast.makeText(this,"提款金额不能大于账户余额",Toast.LENGTH_SHORT).show();
                    break;
                }
                // If the card lookup has not delivered a card yet, the tap ends here with no
                // request and no message.
                if(personBankNo!=null){
                    withdraw(personBankNo.getBank().toString(),personBankNo.getAccountNo().toString(),
                            personBankNo.getBankaddress().toString(),et_password_str,et_account_str);
                }
                break;
            case R.id.img_back_RtiveLayout:
                finish();
                break;
        }
    }

    /**
     * Shows the progress dialog, then calls HttpHelper.post on a new thread, which waits there for
     * the response. The result is mapped to a Message: an empty response means a timeout (-1),
     * code 200 parses "data" into PersonBankNo (0), 100 means no card is bound (-2), and any other
     * code passes the server's message (-1). JSON that cannot be parsed sends the request-failed
     * string (-1).
     */
    private void search_bankno(){
        if(progressDialog !=null){
            progressDialog.show();
        }
        new Thread(){
            @Override
            public void run() {
                if(mPerson.size()!=0) {
                    Map<String, String> map = new HashMap<>();
                    final String str = HttpHelper.getInstance().post(WithdrawalActivity.this, Constants.search_bankno, map,
                    mPerson.get(0).getToken());
                    if (str.equals("")) {
                        Message message = new Message();
                        String Sysmessage = getResources().getString(R.string.network_time_out);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            Message message  =new Message();
                            int code = jsonObject.getInt("code");
                            //200：查询成功  100：未绑定银行卡
                            if(code == 200){
                                String data = jsonObject.getString("data");
                                Gson gson = new Gson();
                                PersonBankNo bankNo = gson.fromJson(data,PersonBankNo.class);
                                message.obj = bankNo;
                                message.what = 0;
                                mHandler.sendMessage(message);
                            }else if(code == 100){
                                message.what = -2;
                                mHandler.sendMessage(message);
                            }else{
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
            }
        }.start();
    }


    /**
     * The five arguments are captured by the worker thread and sent as the form fields below. An
     * empty response or unparsable JSON gives a -1 message with a local string, code 200 gives
     * what 1, and any other code gives -1 with the server's message text.
     */
    private void withdraw(String bank,String accountNo,String bankAddress,String bankSecode,String amount){
        if(progressDialog !=null){
            progressDialog.show();
        }
        // Disabled before the thread starts so a second tap cannot launch another request while
        // this one runs. The button is re-enabled only by a -1 message or by the next onResume.
        withdrawal_btn.setEnabled(false);
        new Thread(){
            @Override
            public void run() {
                if(mPerson.size()!=0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("bank",bank);
                    map.put("accountNo",accountNo);
                    map.put("bankAddress",bankAddress);
                    map.put("bankSecode",bankSecode);
                    map.put("amount",amount);
                    final String str = HttpHelper.getInstance().post(WithdrawalActivity.this, Constants.withdraw, map,
                    mPerson.get(0).getToken());
                    if (str.equals("")) {
                        Message message = new Message();
                        String Sysmessage = getResources().getString(R.string.network_time_out);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                    } else {
                        try {
                            Message message  =new Message();
                            JSONObject jsonObject = new JSONObject(str);
                            int code = jsonObject.getInt("code");
                            if(code == 200){
                                String Sysmessage = jsonObject.getString("message");
                                message.obj = Sysmessage;
                                // The server's message is attached, but case 1 in mHandler shows a
                                // fixed toast and does not read it.
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }else{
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
            }
        }.start();
    }

    /**
     * Checks isFinishing so the dialog is not shown on a screen that is closing. The dialog cannot
     * be cancelled: which equal to 1 opens BankaccountActivity and leaves this screen open, and
     * any other value closes this screen. On return, onResume runs search_bankno again.
     */
    public void NoBankNoDialog(){
        if (!this.isFinishing()) {
            //显示dialog
            NDialog builder = new NDialog(this);
            builder.setTitle("提示");
            builder.setMessage("未绑定银行卡无法取款");
            builder.setPositiveButtonText("绑定银行卡");
            builder.setCancleable(false);
            builder.setPositiveTextColor(getResources().getColor(R.color.green));
            builder.setNegativeButtonText("取消");
            builder.setNegativeTextColor(Color.BLACK);
            builder.setOnConfirmListener(new NDialog.OnConfirmListener() {
                @Override
                public void onClick(int which) {
                    if (which == 1) {
                        Intent intent = new Intent(WithdrawalActivity.this,BankaccountActivity.class);
                        startActivity(intent);
                    }else{
                        finish();
                    }
                }
            });
            builder.create(NDialog.CONFIRM).show();
        }
    }

    /**
     * Created during construction on the main thread, so it runs the callback there and can touch
     * views for messages sent from the worker threads. Every case checks progressDialog for null
     * first because onPause sets it to null while a request may still be running. The callback
     * returns false, so Handler's own handleMessage also runs.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    personBankNo = (PersonBankNo) msg.obj;
                    bank_name.setText(personBankNo.getBank());
                    bank_num.setText(personBankNo.getAccountNo());
                    // The balance comes from the locally stored Person's credit with "CNY" added,
                    // not from the card response; it is the same credit onClick checks the amount
                    // against.
                    balance.setText(mPerson.get(0).getCredit()+"CNY");
                    break;
                case 1:
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(WithdrawalActivity.this,"提交成功,等待审核",Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case -1:
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Failures from either request re-enable submit, including card lookup
                    // failures, where it was not disabled.
                    withdrawal_btn.setEnabled(true);
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(WithdrawalActivity.this, data, Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    NoBankNoDialog();
                    break;
            }
            return false;
        }
    });

    /**
     * Recreates the dialog that onPause set to null. With no stored person it only calls clear()
     * on the application's DAO instance and queries again, and the card lookup waits for a later
     * resume. Submit is re-enabled on every resume.
     */
    @Override
    protected void onResume() {
        if(progressDialog==null){
            progressDialog = new CustomProgressDialog(this);
        }
        withdrawal_btn.setEnabled(true);
        if(mPerson.size()==0){
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();
        }else{
            // Runs on every resume, the first one included, so a card bound on the bank account
            // screen shows on return.
            search_bankno();
        }
        super.onResume();
    }

    /**
     * Dismisses the dialog and drops it, so messages that arrive while paused skip the dismiss and
     * new requests skip the show until onResume creates a new one.
     */
    @Override
    protected void onPause() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onPause();
    }
}
