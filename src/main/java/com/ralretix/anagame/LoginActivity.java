/*
 * Runs the login screen over a looping background video and signs the user in either from typed
 * account and password or, when a gesture pattern is set, automatically with saved credentials
 * followed by a gesture check. login() posts the credentials on a worker thread and reports to
 * mHandler with what 0 (success, carrying the parsed Person) or -1 (text to show). On success the
 * handler either reveals the gesture pad, whose listener then opens MainActivity on a match, or
 * opens MainActivity at once. A disabled btn_login marks a request in flight, and
 * forgot_gesture_lock_boolean, cleared in onPause, decides whether the gesture step is skipped.
 */
package com.ralretix.anagame;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.syd.oden.gesturelock.view.GestureLockViewGroup;
import com.syd.oden.gesturelock.view.listener.GestureEventListener;
import com.ralretix.anagame.activity.WebContentActivity;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.manage.ActivityCollector;
import com.ralretix.anagame.manage.SharedPreferencesUtil;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.util.APKVersionCodeUtils;
import com.ralretix.anagame.util.PermissionsChecker;
import com.ralretix.anagame.view.CustomProgressDialog;
import com.ralretix.anagame.view.CustomVideoView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled in by ButterKnife from the layout ids; onCreate calls methods on them right after
     * super.onCreate, so they must be bound by then.
     */
    @BindView(R.id.et_account)
    EditText et_account;

    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.tv_register)
    TextView tv_register;

    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;

    @BindView(R.id.btn_login)
    Button btn_login;

    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;

    @BindView(R.id.videoView)
    CustomVideoView videoView;

    @BindView(R.id.gesturelock_layout)
    LinearLayout gesturelock_layout;

    @BindView(R.id.gestureLock)
    GestureLockViewGroup mGestureLockViewGroup;

    @BindView(R.id.forgot_gesture_lock)
    TextView forgot_gesture_lock;

    @BindView(R.id.login_layout)
    LinearLayout login_layout;

    //获取输入的账号密码
    String et_accountEditStr;
    /**
     * Holds either the typed values or, during auto-login in onResume, the values read back from
     * preferences.
     */
    String et_passwordEditStr;

    private boolean flag;

    /**
     * Created in onCreate, rebuilt in onResume and dismissed and set to null in onPause, so
     * login() and mHandler check it for null before use.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Only this code with every permission granted skips the explanation dialog in
     * onRequestPermissionsResult.
     */
    private final static int PERMISSION_REQUEST_CODE = 1;
    //系统授权界面的请求请求码
    private final static int SEETING_PERMISSION_REQUEST_CODE = 2;
    //权限工具类
    private PermissionsChecker permissionsChecker = null;
    //所有必须的权限
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Set when the user chooses to log in by password instead of gesture; makes the next
     * successful login delete the stored gesture and go straight to MainActivity.
     */
    boolean forgot_gesture_lock_boolean = false;

    /**
     * Written by the worker thread in login() when the reply has code 200, and later passed to
     * PersonDao.insertPerson on both success paths; stays null until such a reply arrives.
     */
    Person mPerson = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new CustomProgressDialog(LoginActivity.this);
        permissionsChecker = new PermissionsChecker(this);
        // Registering here lets ActivityCollector.finishAll() close this screen once login
        // succeeds.
        ActivityCollector.addActivity(LoginActivity.this);

        btn_login.setOnClickListener(this);
        img_back_RtiveLayout.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        forgot_gesture_lock.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);


    }

    @Override
    protected int getLayoutView() {
        // Layout resource this screen supplies to BaseActivity through the overridden hook.
        return R.layout.activity_login;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onPause discards the dialog, so each return to the screen needs a new one.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(LoginActivity.this);
        }
        // A disabled button means login() is still waiting for its reply: show its dialog again.
        if (!btn_login.isEnabled()) {
            progressDialog.show();
        }
        if (permissionsChecker == null) {
            permissionsChecker = new PermissionsChecker(LoginActivity.this);
        }

        // Registers the gesture listener again on every resume.
        gestureEventListener();

        // Plays the bundled raw video; the completion listener restarts it, which makes it loop.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.login_video));
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });
        // With a gesture pattern set, every resume logs in again with the login_name and password
        // that login() saved after its last code-200 reply; if none were saved, both default to
        // "".
        if (mGestureLockViewGroup.isSetPassword()) {
            et_accountEditStr = SharedPreferencesUtil.getString(LoginActivity.this, "login_name", "");
            et_passwordEditStr = SharedPreferencesUtil.getString(LoginActivity.this, "password", "");

            String deviceId = "";
            // The device id is sent only when READ_PHONE_STATE is granted; otherwise an empty
            // string goes in the request.
            if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceId = APKVersionCodeUtils.getDeviceId(this);

            }
            login(et_accountEditStr, et_passwordEditStr, deviceId);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code, or any denied permission, falls through to the dialog; for
        // example code 1 with one denied result shows it.
        if (requestCode == PERMISSION_REQUEST_CODE && permissionsChecker.verifyPermissions(grantResults)) {
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog cannot be dismissed by touching outside it, and the key listener returns
            // false so no key event is consumed.
            builder.setCancelable(false);
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.KEYCODE_BACK) {
                    }
                    return false;
                }
            });
            builder.setTitle("提示");
            builder.setMessage("为了更好使用app和获取更多优惠,请允许打开必要权限");
            //添加取消点击事件
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            //添加设置点击事件
            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens this app's system details page; the return arrives in onActivityResult
                    // with SEETING_PERMISSION_REQUEST_CODE.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, SEETING_PERMISSION_REQUEST_CODE);
                }
            });
            builder.show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEETING_PERMISSION_REQUEST_CODE) {
            //从设置界面返回
            if (permissionsChecker.lacksPermissions(permissions)) {
            }
        }
    }

    @Override
    protected void onPause() {

        // Clearing the flag here brings the gesture step back whenever the user leaves and
        // returns.
        forgot_gesture_lock_boolean = false;

        if (progressDialog != null) {
            // Dismissing before the activity pauses keeps the dialog window from outliving it.
            progressDialog.dismiss();
        }
        progressDialog = null;

        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_RtiveLayout:
                finish();
                break;
            case R.id.forgot_gesture_lock:
                forgot_gesture_lock_boolean = true;
                gesturelock_layout.setVisibility(View.GONE);
                login_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_login:

                et_accountEditStr = et_account.getText().toString();
                et_passwordEditStr = et_password.getText().toString();

                // Only exactly empty input is rejected; spaces are not trimmed, so "  " passes and
                // is sent.
                if (et_accountEditStr.equals("")) {
                    Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
                } else if (et_passwordEditStr.equals("")) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    String deviceId = "";
                    if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        deviceId = APKVersionCodeUtils.getDeviceId(this);

                    }
                    login(et_accountEditStr, et_passwordEditStr, deviceId);
                }
                break;
            case R.id.tv_forget_password:
                // Opens the in-app web page for online support, passing its address and title as
                // extras.
                Intent online_layout_int = new Intent(LoginActivity.this, WebContentActivity.class);  //在这儿指定跳转的Activity
                Bundle online_layout = new Bundle();
                online_layout.putString("url", "https://m.tawk.to/chat/YOUR_TAWK_PROPERTY_ID/default/?$_tawk_popout=true&$_tawk_sk=YOUR_TAWK_SK&$_tawk_tk=YOUR_TAWK_TK&v=569");   //往Bundle中put数据
                online_layout.putString("title", "在线客服");
                online_layout_int.putExtras(online_layout);   //将包含数据online_layout的Bundle传递给Intent online_layout_int
                startActivity(online_layout_int);   //启动跳转
                break;
            case R.id.tv_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
        }
    }

    private void gestureEventListener() {
        // On a mismatch the pattern is cleared for another try; on a match it opens MainActivity,
        // stores mPerson and closes every registered activity.
        mGestureLockViewGroup.setGestureEventListener(new GestureEventListener() {
            @Override
            public void onGestureEvent(boolean matched) {
                if (!matched) {
                    mGestureLockViewGroup.resetView();
                    Toast.makeText(LoginActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    PersonDao.insertPerson(mPerson);
                    ActivityCollector.finishAll();
                }
            }
        });
    }

    /**
     * Built as a field during construction on the main thread, so its callback runs there and may
     * touch views even though login() posts from a worker thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Gesture set and not bypassed: show the pad and re-enable the button, leaving
                    // the final step to the gesture listener.
                    if (mGestureLockViewGroup.isSetPassword() && !forgot_gesture_lock_boolean) {
                        gesturelock_layout.setVisibility(View.VISIBLE);
                        login_layout.setVisibility(View.GONE);
                        btn_login.setEnabled(true);
                    } else {
                        // Bypassed gesture: remove the stored pattern so the next launch asks for
                        // the password again.
                        if (forgot_gesture_lock_boolean) {
                            mGestureLockViewGroup.removePassword();
                            btn_login.setEnabled(true);
                        }
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        ActivityCollector.finishAll();
                        PersonDao.insertPerson(mPerson);
                    }
                    break;
                // msg.obj is the server's message, the network_time_out string or the
                // network_request_failed string, depending on where login() failed.
                case -1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    btn_login.setEnabled(true);

                    String data = String.valueOf(msg.obj);
                    Toast.makeText(LoginActivity.this, data, Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });


    /**
     * Shows the progress dialog and disables btn_login before starting the thread; onResume relies
     * on that disabled state, and mHandler enables it again on every error and on the gesture
     * path.
     */
    private void login(final String account, final String password, final String deviceId) {

        if (progressDialog != null) {
            progressDialog.show();
        }
        btn_login.setEnabled(false);
        new Thread() {
            @Override
            public void run() {

                Map<String, String> map = new HashMap<>();
                map.put("loginname", account);
                map.put("password", password);
                map.put("deviceId", deviceId);

                // Blocking request, hence the worker thread; an empty result is reported with the
                // network_time_out text.
                String result = HttpHelper.getInstance().post(LoginActivity.this, Constants.login, map, "");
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
                        // Only code 200 counts as success; its "data" field is parsed by Gson into
                        // a Person, and the credentials are saved afterwards for the auto-login in
                        // onResume.
                        if (jsonObject.getInt("code") == 200) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            mPerson = gson.fromJson(data, Person.class);
                            message.obj = mPerson;
                            message.what = 0;
                            mHandler.sendMessage(message);

                            SharedPreferencesUtil.saveString(getApplicationContext(), "login_name", account);
                            SharedPreferencesUtil.saveString(getApplicationContext(), "password", password);
                        } else {

                            String Syemessage = jsonObject.getString("message");
                            message.obj = Syemessage;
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

    private void getPicture() {
    }
}
