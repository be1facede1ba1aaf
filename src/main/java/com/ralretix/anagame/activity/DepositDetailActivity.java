/*
 * Takes one scan-code channel passed in under "deposit", lets the user enter an amount between the
 * channel's min and max, and asks the server for a payment URL. The TextWatcher only greys out or
 * enables the submit button, while onClick checks the amount again and says why it is refused. The
 * request runs on a background thread and reports to mHandler. On success mHandler opens
 * WebContentActivity with the URL and the channel title; on failure it re-enables the button and
 * shows a toast.
 */
package com.ralretix.anagame.activity;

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
import com.ralretix.anagame.model.DepositSaoma;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The channel from the intent; its min and max bound the amount, and its payType, bankCode and
     * payTitle go into the request and the next screen.
     */
    private DepositSaoma dataBean = null;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.et_amount)
    EditText et_amount;

    @BindView(R.id.depositUpLoad)
    TextView depositUpLoad;
    /**
     * The amount last read by onClick; the TextWatcher uses its own local of the same name.
     */
    String et_amount_str;
    /**
     * Only the first person's token is sent; an empty list turns a submit into the login prompt.
     */
    List<Person> mPerson = new ArrayList<>();
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // clear() is called on the application's DAO instance before reading, as onResume also
        // does before it reads again.
        BaseApplication.getDaoInstant().clear();
        mPerson = PersonDao.queryAll();
        progressDialog = new CustomProgressDialog(this);
        dataBean = (DepositSaoma) getIntent().getSerializableExtra("deposit");
        if(dataBean != null){
            if(dataBean.getPayTitle() != null){
                txt_title.setText(dataBean.getPayTitle());
            }
        }
        // The hint shows the allowed range as min ~ max from the channel.
        et_amount.setHint("充值额度"+dataBean.getMin() + " ~ "+dataBean.getMax());
        img_back_RtiveLayout.setOnClickListener(this);
        // The button starts grey and not clickable until the watcher sees an amount inside the
        // range.
        depositUpLoad.setClickable(false);
        depositUpLoad.setBackground(getResources().getDrawable(R.drawable.guess_item_button_gray));
        depositUpLoad.setOnClickListener(this);
        initView();
    }

    private void initView() {
        et_amount.addTextChangedListener(new TextWatcher() {

            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                et_amount.getText().toString();

            }

            @Override

            public void afterTextChanged(Editable s) {

                String et_amount_str = et_amount.getText().toString();
                try {
                    Double.valueOf(et_amount_str);
                } catch (NumberFormatException e) {
                    // Not a number (a lone "."): counts as no amount.
                    et_amount_str = "";
                }
                // Both ends count as in range. For example, with min 100 and max 5000, the amounts
                // 50 and 6000 make the button grey and not clickable, while 100 and 5000 make it
                // green and clickable.
                if(et_amount_str.length() !=0){
                    if(Double.valueOf(et_amount_str) < dataBean.getMin()){
                        depositUpLoad.setClickable(false);
                        depositUpLoad.setBackground(getResources().getDrawable(R.drawable.guess_item_button_gray));
                    }else if(Double.valueOf(et_amount_str) > dataBean.getMax()){
                        depositUpLoad.setClickable(false);
                        depositUpLoad.setBackground(getResources().getDrawable(R.drawable.guess_item_button_gray));
                    }else {
                        depositUpLoad.setClickable(true);
                        depositUpLoad.setBackground(getResources().getDrawable(R.drawable.guess_item_button_green));
                    }
                }

            }

        });
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deposit_detail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back_RtiveLayout:
                finish();
                break;
            case R.id.depositUpLoad:
                // The click checks the amount again and names the reason for a refusal: empty,
                // below min or above max. Only an amount in range is sent.
                et_amount_str = et_amount.getText().toString();
                try {
                    Double.valueOf(et_amount_str);
                } catch (NumberFormatException e) {
                    // Not a number (a lone "."): counts as no amount.
                    et_amount_str = "";
                }
                if(et_amount_str.equals("")){
                    Toast.makeText(DepositDetailActivity.this,"请输入金额", Toast.LENGTH_SHORT).show();
                }else if(Double.valueOf(et_amount_str) < dataBean.getMin()){
                    Toast.makeText(DepositDetailActivity.this,"金额不能小于"+dataBean.getMin(), Toast.LENGTH_SHORT).show();
                }else if(Double.valueOf(et_amount_str) > dataBean.getMax()){
                    Toast.makeText(DepositDetailActivity.this,"金额不能大于"+dataBean.getMax(), Toast.LENGTH_SHORT).show();
                }else {
                    // The text as typed, not a reformatted number, is sent as order_amount.
                    saoMaPay(et_amount_str);
                }
                break;
        }
    }

    /**
     * Disables the button before the request so the same payment is not sent twice; mHandler
     * re-enables it on failure, and onResume re-enables it on return.
     */
    private void saoMaPay(String et_amount_str) {
        if(progressDialog != null){
            progressDialog.show();
        }
        depositUpLoad.setEnabled(false);
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("payType",dataBean.getPayType());//充值渠道编号
                map.put("order_amount",et_amount_str);
                map.put("bank_code",dataBean.getBankCode());
                // Needs a stored person's token; with none the user is asked to log in.
                if(mPerson.size() == 0){
                    Message message = new Message();
                    message.obj = "请先登录";
                    message.what = -1;
                    mHandler.sendMessage(message);
                    return;
                }
                String result = HttpHelper.getInstance().post(DepositDetailActivity.this, Constants.saoMaPay, map, mPerson.get(0).getToken());
                // An empty result is reported as a network time-out.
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
                        // On code 200, data is parsed as a JSON object whose getUrl field is the
                        // page to open; a missing field ends in the catch below with the
                        // request-failed text.
                        if(jsonObject.getInt("code") == 200){
                            String data = jsonObject.getString("data");
                            JSONObject dataObject = new JSONObject(data);
                            String getUrl = dataObject.getString("getUrl");
                            message.obj = getUrl;
                            message.what = 0;
                            mHandler.sendMessage(message);
                        }else {
                            String SysMessage = jsonObject.getString("message");
                            message.obj = SysMessage;
                            message.what = -1;
                            mHandler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        Message message = new Message();

                        String SysMessage = getResources().getString(R.string.network_request_failed);
                        message.obj = SysMessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                        e.printStackTrace();
                    }
                }

            }
        }.start();
    }

    /**
     * Runs on the main thread, where it was created. -1 dismisses the dialog, re-enables the
     * button and shows the text; 0 opens the payment page.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    if(progressDialog != null){progressDialog.dismiss();}
                    depositUpLoad.setEnabled(true);
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(DepositDetailActivity.this,data, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    if(progressDialog != null){progressDialog.dismiss();}
                    String getUrl = (String) msg.obj;
                    // The URL and the channel title reach WebContentActivity under "url" and
                    // "title".
                    Intent deposit = new Intent(DepositDetailActivity.this, WebContentActivity.class);
                    Bundle depositBundle = new Bundle();
                    depositBundle.putString("url",getUrl);
                    depositBundle.putString("title",dataBean.getPayTitle());
                    deposit.putExtras(depositBundle);
                    // The button stays disabled here; onResume enables it when the user comes back
                    // from the payment page.
                    startActivity(deposit);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        if(progressDialog == null){
            progressDialog = new CustomProgressDialog(this);
        }
        // Re-enables submission on every return, including after the payment page or a failure.
        depositUpLoad.setEnabled(true);
        if(mPerson.size() == 0){//是否没有登录
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        // Nulled so that a late response skips the dialog; onResume builds a new one.
        progressDialog = null;
        super.onPause();
    }
}
