/*
 * Lets the user see an already bound bank account or bind a new one. onCreate loads the stored
 * persons and the matching bank-name and bank-code arrays, then searchBankno asks the server on a
 * worker thread for a bound account. searchBankno and bingBank both post their results to
 * mHandler: code 0 fills and locks the form, -1 shows an error and re-enables submit, and 1
 * reports success and closes the screen. The submit button's enabled state doubles as the busy
 * flag that onResume reads, and progressDialog is dropped in onPause and rebuilt in onResume.
 */
package com.ralretix.anagame.activity;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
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

public class BankaccountActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_back_RtiveLayout)RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.et_bank_card_num)EditText et_bank_card_num;//银行卡号
    @BindView(R.id.et_bank_branch)EditText et_bank_branch;//开户网点
    @BindView(R.id.et_safety_code)EditText et_safety_code;//安全码
    @BindView(R.id.bankSubmit)TextView bankSubmit;//提交锁定
    @BindView(R.id.txt_title)TextView txt_title;
    @BindView(R.id.bank_name)Spinner bank_name;
    private ProgressDialog progressDialog;
    private String et_bank_card_num_str;//银行卡号
    private String et_bank_branch_str;//开户网点
    private String et_safety_code_str;//安全码
    private String bank_name_str;//银行
    /**
     * Persons read from the local store; only the first entry's token is sent with requests, and
     * an empty list makes every request report a login prompt instead.
     */
    List<Person>mPerson=new ArrayList<>();
    /**
     * The bound account shown on screen; it is replaced on the UI thread when a code-0 message
     * arrives.
     */
    PersonBankNo dataBean=new PersonBankNo();
    /**
     * bank holds the spinner's names and bankNo holds the codes at the same indexes, so bankNo
     * needs an entry for each index of bank.
     */
    String[] bank;
    String[] bankNo;
    /**
     * Created along with the activity, so the callbacks run on the UI thread although messages
     * come from worker threads; msg.obj is a PersonBankNo for code 0 and a String for the other
     * codes.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://已绑定的银行信息加载成功
                    if(progressDialog!=null)progressDialog.dismiss();
                    dataBean =(PersonBankNo) msg.obj;
                    // bankToInt gives the spinner position, and a bank name not in the array
                    // selects position 0; the second argument animates the change.
                    bank_name.setSelection(bankToInt(dataBean.getBank()),true);
                    et_bank_card_num.setText(dataBean.getAccountNo());
                    et_bank_branch.setText(dataBean.getBankaddress());
                    // The fields are disabled as well as made unclickable or cursorless, so an
                    // account that is already bound is shown but cannot be edited.
                    bank_name.setClickable(false);
                    bank_name.setEnabled(false);
                    et_bank_card_num.setCursorVisible(false);
                    et_bank_card_num.setEnabled(false);
                    et_bank_branch.setCursorVisible(false);
                    et_bank_branch.setEnabled(false);
                    et_safety_code.setCursorVisible(false);
                    et_safety_code.setEnabled(false);
                    et_safety_code.setText("1234");
                    bankSubmit.setVisibility(View.GONE);
                    // Re-enabled even though it is hidden, so that onResume does not treat the
                    // screen as busy and reopen the dialog.
                    bankSubmit.setEnabled(true);
                    break;
                case -1://服务器返回信息错误
                    String Sysmessage=String.valueOf(msg.obj);
                    if(progressDialog!=null)progressDialog.dismiss();
                    bankSubmit.setEnabled(true);
                    Toast.makeText(BankaccountActivity.this, Sysmessage, Toast.LENGTH_SHORT).show();
                    break;
                case 1://绑定成功
                    String bindMsg=String.valueOf(msg.obj);
                    if(progressDialog!=null)progressDialog.dismiss();
                    Toast.makeText(BankaccountActivity.this, bindMsg, Toast.LENGTH_SHORT).show();
                    // On success, submit stays disabled and the screen closes right after the
                    // toast.
                    finish();
                    break;
            }
            // Returning false lets the Handler also pass the message to its own handleMessage,
            // which does nothing here.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txt_title.setText("银行账户");
        // Read before initView, because the worker thread started by searchBankno reads mPerson as
        // soon as it runs.
        mPerson=PersonDao.queryAll();
        progressDialog = new CustomProgressDialog(this);
        img_back_RtiveLayout.setOnClickListener(this);
        bankSubmit.setOnClickListener(this);
        initView();
    }
    private void initView(){
        Resources res =getResources();
        // Both arrays are loaded before searchBankno starts, so they are ready when the handler
        // calls bankToInt.
        bank=res.getStringArray(R.array.bank);
        bankNo=res.getStringArray(R.array.bankNo);
        searchBankno();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_bank_account;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back_RtiveLayout:
                finish();
                break;
            case R.id.bankSubmit:
                // The fields are checked in order and only the first problem is reported: empty
                // card number, then empty branch, then empty safety code, then a code whose length
                // is not 6.
                et_bank_card_num_str=et_bank_card_num.getText().toString();
                et_bank_branch_str=et_bank_branch.getText().toString();
                et_safety_code_str=et_safety_code.getText().toString();
                if(et_bank_card_num_str.equals("")){
                    Toast.makeText(this, "请填写银行卡号", Toast.LENGTH_LONG).show();
                }else if(et_bank_branch_str.equals("")){
                    Toast.makeText(this, "请填写开户网点", Toast.LENGTH_LONG).show();
                }else if(et_safety_code_str.equals("")){
                    Toast.makeText(this, "请填写安全码", Toast.LENGTH_LONG).show();
                }else if(et_safety_code_str.length()!=6){
                    Toast.makeText(this, "请填写6位数字密码", Toast.LENGTH_LONG).show();
                }else {
                    // The code sent is looked up from the selected name; a name missing from bank
                    // gives an empty code.
                    String bankName=bank_name.getSelectedItem().toString();
                    String bankNum=bankToBankNum(bankName);
                    bingBank(bankName,et_bank_card_num_str,et_bank_branch_str,bankNum,et_safety_code_str);
                }
                break;
        }
    }
    private void searchBankno() {
        if (progressDialog != null) progressDialog.show();
        // The HTTP call runs off the UI thread, and its result reaches the views only through
        // mHandler.
        Thread thread = new Thread() {
            public void run() {
                Map<String, String> map = new HashMap<>();
                // With no stored person, no request is made and "请先登录" is sent as a failure.
                if(mPerson.size()!=0) {
                    // An empty body counts as a timeout, a body that is not JSON or lacks a field
                    // counts as a failed request, and any code other than 200 becomes an error
                    // carrying the server's message.
                    String result = HttpHelper.getInstance().post(BankaccountActivity.this, Constants.searchBankno, map, mPerson.get(0).getToken());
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
                            if (jsonObject.getInt("code") == 200) {
                                // data is a JSON string that Gson turns into the account; this
                                // local shadows the field, which is set only in the handler.
                                String data=jsonObject.getString("data");
                                Gson gson = new Gson();
                                PersonBankNo dataBean=gson.fromJson(data,PersonBankNo.class);
                                message.obj = dataBean;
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
                }else{
                    Message message = new Message();
                    message.obj = "请先登录";
                    message.what = -1;
                    mHandler.sendMessage(message);
                }
            }
        };
        thread.start();
    }
    private void bingBank(final String bank,final String accountNo,final String bankAddress,final String bankCode,final String bankSecode) {
        if (progressDialog != null) progressDialog.show();
        // Disabled until an error message enables it again, which blocks repeated submits.
        bankSubmit.setEnabled(false);
        Thread thread = new Thread() {
            public void run() {
                Map<String, String> map = new HashMap<>();
                // bank is sent as the display name, bankCode as the code taken from bankNo, and
                // bankSecode as the six-character safety code.
                map.put("bank",bank);
                map.put("accountNo",accountNo);
                map.put("bankAddress",bankAddress);
                map.put("bankCode",bankCode);
                map.put("bankSecode",bankSecode);
                if(mPerson.size()!=0) {
                    String result = HttpHelper.getInstance().post(BankaccountActivity.this, Constants.bingBank, map, mPerson.get(0).getToken());
                    // An empty response is reported as a network timeout, a JSON error as a failed request.
                    if (!result.equals("")) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Message message = new Message();
                            // On 200 the server's own message becomes the success text shown
                            // before the screen closes.
                            if (jsonObject.getInt("code") == 200) {
                                String Sysmessage = jsonObject.getString("message");
                                message.obj = Sysmessage;
                                message.what = 1;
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
                    } else {
                        Message message = new Message();
                        String Sysmessage = getResources().getString(R.string.network_time_out);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                    }
                }else{
                    Message message = new Message();
                    message.obj = "请先登录";
                    message.what = -1;
                    mHandler.sendMessage(message);
                }
            }
        };
        thread.start();
    }
    /**
     * A linear search by exact string match: if the name equals bank[2] the result is 2, and with
     * no match it is 0.
     */
    private int bankToInt(String bankStr){
        for(int i=0;i<bank.length;i++){
            if(bank[i].equals(bankStr))return i;
        }
        return 0;
    }
    /**
     * The same search as bankToInt, but it returns the code at the matching index, or an empty
     * string when nothing matches.
     */
    private String bankToBankNum(String bankStr){
        for(int i=0;i<bank.length;i++){
            if(bank[i].equals(bankStr))return bankNo[i];
        }
        return "";
    }
    @Override
    protected void onResume() {
        // onPause sets the dialog to null, so it is rebuilt here before use.
        if(progressDialog==null){
            progressDialog=new CustomProgressDialog(this);
        }
        // A disabled submit means bingBank() is still waiting for its reply: show its dialog again.
        if (!bankSubmit.isEnabled()) {
            progressDialog.show();
        }
        // If no person was found earlier, clear() is called on the object from getDaoInstant() and
        // PersonDao is queried again, replacing the empty list before the next request.
        if(mPerson.size()==0){
            BaseApplication.getDaoInstant().clear();
            mPerson=PersonDao.queryAll();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Dismissing here keeps no dialog showing over a paused screen, and the null tells
        // onResume to build a new one.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        progressDialog=null;
        super.onPause();
    }
}
