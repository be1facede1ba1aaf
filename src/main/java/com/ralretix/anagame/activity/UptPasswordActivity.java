/*
 * Changes the logged-in user's password. The submit button checks the three inputs locally, then
 * uptPassword posts the old and new password with the stored token on a worker thread. The reply
 * comes back through mHandler as what -1 with a text to toast, or as what 0 on success. On success
 * the screen opens LoginActivity and calls PersonDao.deletePersonAll, while the in-memory mPerson
 * list is left as it was.
 */
package com.ralretix.anagame.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.LoginActivity;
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

public class UptPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.et_old_password)
    EditText et_old_password;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_affirm_password)
    EditText et_affirm_password;
    @BindView(R.id.uptSubmit)
    TextView uptSubmit;
    /**
     * Loaded in onCreate, and element 0 supplies the token. onResume reloads it only when it is
     * empty.
     */
    List<Person> mPerson = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Input text captured at each submit and passed on to uptPassword.
     */
    String et_old_password_str;
    String et_new_password_str;
    String et_affirm_password_str;

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs on the main thread. The progress dialog is null when the reply arrives after
            // onPause, hence the checks.
            switch (msg.what) {
                case -1:
                    if (progressDialog != null) {progressDialog.dismiss();}
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(UptPasswordActivity.this, data, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    if (progressDialog != null) {progressDialog.dismiss();}
                    Toast.makeText(UptPasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    // This screen is not finished. startActivity only queues the launch, so the
                    // call below runs before LoginActivity starts.
                    startActivity(new Intent(UptPasswordActivity.this, LoginActivity.class));
                    PersonDao.deletePersonAll();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing
            // here.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPerson = PersonDao.queryAll();
        // Built here and rebuilt in onResume, because onPause sets it to null.
        progressDialog = new CustomProgressDialog(this);
        txt_title.setText("修改密码");
        img_back_RtiveLayout.setOnClickListener(this);
        uptSubmit.setOnClickListener(this);
        initView();
    }

    private void initView() {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_uptpassword;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_RtiveLayout:
                finish();
                break;
            case R.id.uptSubmit:
                // The checks run in order and stop at the first failure: empty old password, empty
                // new password, empty confirmation, then mismatch. Example: new "abc" with
                // confirmation "abd" shows only the mismatch toast. The old password is only
                // tested for emptiness here.
                et_old_password_str = et_old_password.getText().toString();
                et_new_password_str = et_new_password.getText().toString();
                et_affirm_password_str = et_affirm_password.getText().toString();
                if (et_old_password_str.equals("")) {
                    Toast.makeText(this, "请输入旧密码", Toast.LENGTH_LONG).show();
                } else if (et_new_password_str.equals("")) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
                } else if (et_affirm_password_str.equals("")) {
                    Toast.makeText(this, "请确认密码", Toast.LENGTH_LONG).show();
                } else if (!et_new_password_str.equals(et_affirm_password_str)) {
                    Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_LONG).show();
                } else {
                    uptPassword(et_old_password_str, et_new_password_str);
                }
                break;
        }
    }

    /**
     * Sends password and newpassword with the first stored person's token on a background thread.
     * With no person stored nothing is sent and "请先登录" is shown.
     */
    private void uptPassword(final String password, final String newpassword) {
        if (progressDialog != null) {progressDialog.show();}
        new Thread() {
            @Override
            public void run() {
                if (mPerson.size() != 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("password", password);
                    map.put("newpassword", newpassword);
                    String result = HttpHelper.getInstance().post(UptPasswordActivity.this, Constants.uptPassword, map, mPerson.get(0).getToken());
                    // An empty string from HttpHelper is reported as a network timeout.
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
                                // The value is thrown away, but a code 200 reply without a data
                                // key throws here and is reported as a failed request instead of a
                                // success.
                                jsonObject.getString("data");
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
                } else {
                    Message message = new Message();
                    message.obj = "请先登录";
                    message.what = -1;
                    mHandler.sendMessage(message);
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        // onPause drops the dialog, so it is recreated whenever the screen returns.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        // Reloads persons only when none were loaded, so a list read in onCreate is kept as is.
        if (mPerson.size() == 0) {
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Dismissed and set to null so no dialog stays shown while paused; late replies then skip
        // their dismiss.
        if (progressDialog != null) {progressDialog.dismiss();}
        progressDialog = null;
        super.onPause();
    }
}
