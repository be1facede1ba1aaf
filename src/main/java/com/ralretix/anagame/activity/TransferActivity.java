/*
 * Moves credit between the main account and one platform account. Two spinners over the same label
 * array pick the two sides, and position 0 on either side stands for the main account. Picking a
 * platform fetches its balance. Submitting checks the typed amount against the side being debited,
 * then posts the transfer. Both requests run on plain background threads and report back through
 * mHandler by message code: -1 shows an error text, 0 shows a platform balance and 1 marks a
 * completed transfer. After a transfer the platform balance is fetched again, while the main
 * credit is adjusted locally from the submitted amount.
 */
package com.ralretix.anagame.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.R;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转账界面
 */
public class TransferActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.tranfer_in)
    Spinner tranfer_in;
    @BindView(R.id.tranfer_out)
    Spinner tranfer_out;
    /**
     * Shows the first stored person's credit, the balance of the main side.
     */
    @BindView(R.id.mainAccount)
    TextView mainAccount;
    /**
     * Shows the label of the platform most recently picked on either spinner.
     */
    @BindView(R.id.terraceName)
    TextView terraceName;
    /**
     * Shows the platform balance delivered by a what 0 message.
     */
    @BindView(R.id.terraceAccount)
    TextView terraceAccount;
    @BindView(R.id.tranfer_edit)
    EditText tranfer_edit;
    @BindView(R.id.transferSmit)
    TextView transferSmit;
    /**
     * Text of the last platform balance received. The move-into-main check parses it, so it stays
     * "0.00" until the first what 0 reply arrives.
     */
    String amount = "0.00";
    /**
     * 0 when the last submit credited main (inPosition 0), 1 when it debited main; what 1 reads it
     * to choose addition or subtraction. It is assigned after updateGameMoney returns, yet still
     * before the reply is handled, because mHandler runs on the main thread only after onClick has
     * finished.
     */
    int tranferType = 0;
    /**
     * Stored persons. Element 0 supplies the token for every request and the credit shown as the
     * main balance.
     */
    List<Person> mPerson = new ArrayList<>();
    Dialog dialog = null;
    private ProgressDialog progressDialog;
    /**
     * Both arrays come from R.array.terrace, so a position stands for the same label on either
     * spinner and Totranfer can search just one of them.
     */
    String[] tranfer_in_arr;
    String[] tranfer_out_arr;
    String tranfer_in_str;
    String tranfer_out_str;
    /**
     * Start with main (0) on the in side and index 1 on the out side, which matches the initial
     * fetch of "pbet88" and the out label shown in initView.
     */
    int inPosition = 0;
    int outPosition = 1;
    /**
     * Amount parsed at the last submit, kept so the what 1 branch can apply it to the local
     * credit. A failed parse leaves the old value in place, but that submit is refused anyway.
     */
    float tranfer_edit_float;

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs on the main thread. Each branch first dismisses the progress dialog, which is
            // null when the reply lands after onPause.
            switch (msg.what) {
                case -1:
                    if (progressDialog != null) {progressDialog.dismiss();}
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(TransferActivity.this, data, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    if (progressDialog != null) {progressDialog.dismiss();}
                    amount = String.valueOf(msg.obj);
                    terraceAccount.setText(amount);
                    break;
                case 1:
                    if (progressDialog != null) {progressDialog.dismiss();}
                    // Refreshes the balance of whichever side is a platform; onItemSelected drives
                    // the other spinner so that one side is main and the other a platform.
                    if (inPosition != 0){
                        getprofit(Totranfer(tranfer_in_str));
                    }

                    if (outPosition != 0){
                        getprofit(Totranfer(tranfer_out_str));
                    }
                    BaseApplication.getDaoInstant().clear();
                    // Reloaded into the field, so the next submit checks against the new credit.
                    mPerson=PersonDao.queryAll();
                    // person is the same object as mPerson.get(0), so the credit set on it is also
                    // what mainAccount shows below.
                    Person person = mPerson.get(0);
                    if(tranferType == 0){
                        float credit = Float.parseFloat(mPerson.get(0).getCredit());
                        // Rounds the stored credit to two decimals before applying the amount.
                        // Example: 12.3456 gives Math.round(1234.56)/100f = 12.35, then a transfer
                        // of 5 gives 17.35 for type 0 or 7.35 for type 1. The sum is computed as a
                        // float before + "" turns it into text, so small float digits can appear.
                        credit=Math.round(credit*100)/100f;
                        person.setCredit(credit+tranfer_edit_float+"");

                    }else{
                        float credit = Float.parseFloat(mPerson.get(0).getCredit());
                        credit=Math.round(credit*100)/100f;
                        person.setCredit(credit-tranfer_edit_float+"");
                    }

                    // Writes the adjusted person back through PersonDao so later queries see the
                    // new credit.
                    PersonDao.insertPerson(person);
                    mainAccount.setText(mPerson.get(0).getCredit());

                    Toast.makeText(TransferActivity.this, "转账成功", Toast.LENGTH_SHORT).show();

                    break;
                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing here.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here and rebuilt in onResume, since onPause sets it to null.
        progressDialog = new CustomProgressDialog(this);
        dialog = new Dialog(this, R.style.NormalDialogStyle);
        txt_title.setText("转账");
        img_back_RtiveLayout.setOnClickListener(this);
        transferSmit.setOnClickListener(this);
        initView();
    }

    private void initView() {
        mPerson = PersonDao.queryAll();
        Resources res =getResources();
        tranfer_in_arr = res.getStringArray(R.array.terrace);
        tranfer_out_arr = res.getStringArray(R.array.terrace);
        tranfer_out.setSelection(outPosition, true);
        String[] in = getResources().getStringArray(R.array.terrace);
        ArrayAdapter<String> adapterin = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, R.id.text, in);
        tranfer_in.setPopupBackgroundResource(R.color.tranfer_popupBackground);
        tranfer_in.setAdapter(adapterin);
        tranfer_in.setOnItemSelectedListener(this);

        String[] out = getResources().getStringArray(R.array.terrace);
        ArrayAdapter<String> adapterout = new ArrayAdapter<>(this, R.layout.simple_spinner_item, R.id.text, out);

        tranfer_out.setPopupBackgroundResource(R.color.tranfer_popupBackground);
        tranfer_out.setAdapter(adapterout);
        tranfer_out.setOnItemSelectedListener(this);
        // Index 1 of the out array is the label Totranfer maps to "pbet88", the platform fetched
        // at the end of this method.
        terraceName.setText(tranfer_out_arr[1]);
        // With no stored person the main balance text keeps its layout value.
        if (mPerson.size() != 0) {
            mainAccount.setText(mPerson.get(0).getCredit());
        }
        getprofit("pbet88");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_transfer;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_RtiveLayout:
                finish();
                break;
            case R.id.transferSmit:
                // inPosition 0: money moves from the out-side platform into main, so the amount is
                // checked against the last platform balance received.
                if (inPosition == 0) {
                    String tranfer_edit_str = tranfer_edit.getText().toString();
                    if (!tranfer_edit_str.equals("")) {
                        try {
                            tranfer_edit_float = Float.valueOf(tranfer_edit_str);
                        } catch (NumberFormatException e) {
                            // Text that is no number (a lone ".") counts as no amount.
                            tranfer_edit_str = "";
                        }
                    }
                    float platformBalance=Float.valueOf(amount);
                    if (tranfer_edit_str.equals("")) {
                        Toast.makeText(this, "请填写金额", Toast.LENGTH_SHORT).show();
                    } else if (tranfer_edit_float > platformBalance) {
                        Toast.makeText(this, "金额不足于转出，请重新填写", Toast.LENGTH_SHORT).show();
                    } else {
                        // The raw input text is sent, not tranfer_edit_float, so the server
                        // receives the amount exactly as typed.
                        updateGameMoney(Totranfer(tranfer_in_str),tranfer_edit_str,Totranfer(tranfer_out_str));
                        tranferType = 0;
                    }
                } else if (outPosition == 0) {
                    // outPosition 0: money leaves main for the in-side platform, so the stored
                    // credit is the limit. If neither position is 0, the submit does nothing.
                    String tranfer_edit_str = tranfer_edit.getText().toString();
                    if (!tranfer_edit_str.equals("")) {
                        try {
                            tranfer_edit_float = Float.valueOf(tranfer_edit_str);
                        } catch (NumberFormatException e) {
                            // Text that is no number (a lone ".") counts as no amount.
                            tranfer_edit_str = "";
                        }
                    }
                   // With no person or a null credit the limit stays 0, so any positive amount is
                   // refused.
                   float mainGold=0;
                   if(mPerson.size()!=0 && mPerson.get(0).getCredit()!=null){
                       mainGold=Float.valueOf(mPerson.get(0).getCredit());
                   }
                    if (tranfer_edit_str.equals("")) {
                        Toast.makeText(this, "请填写金额", Toast.LENGTH_SHORT).show();
                    } else if (tranfer_edit_float > mainGold) {
                        Toast.makeText(this, "金额不足无法转入,请充值", Toast.LENGTH_SHORT).show();
                    } else {
                        updateGameMoney(Totranfer(tranfer_in_str),tranfer_edit_str,Totranfer(tranfer_out_str));
                        tranferType = 1;
                    }
                }

                break;
        }
    }

    /**
     * Fetches one platform's balance on a background thread; plat is a key produced by Totranfer.
     * Code 200 posts data.amount as what 0, and other codes post the server message. An empty
     * reply is reported as a timeout and unparsable JSON as a failed request. With no person stored
     * nothing is sent and "请先登录" is posted as what -1.
     */
    private void getprofit(final String plat) {
        if (progressDialog != null) {progressDialog.show();}
        new Thread() {
            @Override
            public void run() {
                if (mPerson != null && mPerson.size() != 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("plat", plat);
                    String result = HttpHelper.getInstance().post(TransferActivity.this, Constants.transfer_get_money, map, mPerson.get(0).getToken());
                    if (result.equals("")) {
                        Message message = new Message();
                        message.obj = getResources().getString(R.string.network_time_out);
                        message.what = -1;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("code") == 200) {
                                // getString returns the data value as text even when it is a
                                // nested object, so it is parsed again to reach amount.
                                String data = jsonObject.getString("data");
                                JSONObject dataObject = new JSONObject(data);
                                String amountStr = dataObject.getString("amount");
                                message.obj = amountStr;
                                message.what = 0;
                                mHandler.sendMessage(message);
                            } else {
                                message.what = -1;
                                String Sysmessage = jsonObject.getString("message");
                                message.obj = Sysmessage;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            String Sysmessage = getResources().getString(R.string.network_request_failed);
                            message.what = -1;
                            message.obj = Sysmessage;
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
     * Sends the in key, the amount text and the out key (keys come from Totranfer) with the first
     * person's token on a background thread. Code 200 posts what 1 with no payload. Any other code
     * posts the server message, an empty reply posts the timeout text and bad JSON posts the
     * failure text, all as what -1. With no stored person nothing is sent.
     */
    private void updateGameMoney(final String transferGameIn, final String transferGameMoney, final String transferGameOut) {
        if (progressDialog != null) {progressDialog.show();}
        new Thread() {
            @Override
            public void run() {
                if (mPerson != null && mPerson.size() != 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("transferGameIn", transferGameIn);
                    map.put("transferGameMoney", transferGameMoney);
                    map.put("transferGameOut", transferGameOut);
                    String result = HttpHelper.getInstance().post(TransferActivity.this, Constants.transfer_updateGameMoney, map, mPerson.get(0).getToken());
                    // One message object serves every outcome below, since each run sends exactly
                    // one.
                    Message message = new Message();
                    if (result.equals("")) {
                        String Sysmessage = getResources().getString(R.string.network_time_out);
                        message.what = -1;
                        message.obj = Sysmessage;
                        mHandler.sendMessage(message);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("code") == 200) {
                                message.what = 1;
                                mHandler.sendMessage(message);
                            } else {
                                String Sysmessage = jsonObject.getString("message");
                                message.obj = Sysmessage;
                                message.what = -1;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            String Sysmessage = getResources().getString(R.string.network_request_failed);
                            message.what = -1;
                            message.obj = Sysmessage;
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
     * Couples the spinners. Picking a platform on one side forces the other side to main (0), and
     * picking main while the other side is also main moves the other side to index 1. Each forced
     * setSelection calls back here for the other spinner, which at most selects a position its
     * partner already holds, so the calls stop. Only picks of a platform rename terraceName and
     * fetch a balance.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.tranfer_in:
                inPosition = position;
                tranfer_in_str = tranfer_in_arr[position];
                if (inPosition != 0) {
                    terraceName.setText(tranfer_in_str);
                    getprofit(Totranfer(tranfer_in_str));
                }
                if (position == 0 && outPosition == 0) {
                    tranfer_out.setSelection(1, true);
                } else if (position != 0){
                    tranfer_out.setSelection(0, true);
                }

                break;
            case R.id.tranfer_out:
                outPosition = position;
                tranfer_out_str = tranfer_out_arr[position];
                if (outPosition != 0) {
                    terraceName.setText(tranfer_out_str);
                    getprofit(Totranfer(tranfer_out_str));
                }
                if (position == 0 && inPosition == 0) {
                    tranfer_in.setSelection(1, true);
                } else if (position != 0){
                    tranfer_in.setSelection(0, true);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Maps a label to a request key by its index in tranfer_in_arr: 0 gives main, 1 pbet88, 2 sb
     * and any later index cmd. A label not in the array, null included, yields "". Example: the
     * array's third label returns "sb".
     */
    private String Totranfer(String label) {
        String path="";
        for (int i = 0; i < tranfer_in_arr.length; i++) {
            if (tranfer_in_arr[i].equals(label)) {
                if (i == 0) {
                    path = "main";
                } else if (i == 1) {
                    path = "pbet88";
                } else if (i == 2) {
                    path = "sb";
                } else {
                    path = "cmd";
                }
                // Stops at the first match, so a repeated label maps by its earliest index.
                break;
            } else {
                path = "";
            }
        }
        return path;
    }



    @Override
    protected void onResume() {
        // onPause drops the dialog, so it is rebuilt when the screen returns.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        // Reloads persons only when none were loaded, for example when no one was stored while
        // initView ran.
        if(  mPerson.size() == 0){
            BaseApplication.getDaoInstant().clear();
            mPerson=PersonDao.queryAll();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Dismissed and set to null here. Replies that arrive while paused see null and skip their
        // dismiss.
        if (progressDialog != null) {progressDialog.dismiss();}
        progressDialog = null;
        super.onPause();
    }
}
