/*
 * Shows the personal centre screen: each resume reloads the stored Person rows, switches between
 * the logged-out prompt and the account panel, and starts a background request for the current
 * balance. Worker threads post results to mHandler as Message codes (0 balance, -1 error text, 1
 * version info). The handler updates views on the main thread, saves the new balance back through
 * PersonDao, and may open the update dialog built by forceUpdate. Menu taps go through onClick,
 * where most entries need a stored Person and otherwise show a login reminder or open
 * LoginActivity. The progress dialog is recreated in onResume and dropped in onPause, so every use
 * of it checks for null.
 */
package com.ralretix.anagame.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.LoginActivity;
import com.ralretix.anagame.R;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.model.PointsInfo;
import com.ralretix.anagame.model.Version;
import com.ralretix.anagame.util.APKVersionCodeUtils;
import com.ralretix.anagame.util.AppInnerDownLoder;
import com.ralretix.anagame.util.PermissionManage;
import com.ralretix.anagame.view.CustomProgressDialog;
import com.ralretix.anagame.view.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalActivity extends BaseActivity implements View.OnClickListener{

    private PointsInfo pointsInfo;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.personal_center_layout)
    RelativeLayout personal_center_layout;//个人中心
    @BindView(R.id.my_deposit_layout)
    LinearLayout my_deposit_layout;// 我的存款
    @BindView(R.id.with_drawal_layout)
    LinearLayout with_drawal_layout;
    @BindView(R.id.transfer_layout)
    LinearLayout transfer_layout;
    @BindView(R.id.roll_cash_layout)
    LinearLayout roll_cash_layout;
    @BindView(R.id.personal_center_content)
    LinearLayout personal_center_content;
    @BindView(R.id.the_bank_account_layout)
    LinearLayout the_bank_account_layout;
    @BindView(R.id.upt_password_layout)
    LinearLayout upt_password_layout;
    @BindView(R.id.guess_record_layout)
    LinearLayout guess_record_layout;//交易记录
    @BindView(R.id.history_record_layout)
    LinearLayout history_record_layout;//当前历史游戏记录
    @BindView(R.id.generalize_share_layout)
    LinearLayout generalize_share_layout;
    @BindView(R.id.version_layout)
    LinearLayout version_layout;
    @BindView(R.id.no_login_status)
    TextView no_login_status;


    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.version_name)
    TextView version_name;
    private CustomProgressDialog progressDialog;
    /**
     * Set only when the user taps the version entry, so the "already latest" toast appears for
     * that request; cleared after every version reply.
     */
    private boolean versionAsked = false;
    /**
     * Latest balance text received from the server, kept as the raw string from the response.
     */
    String amount = "";
    @BindView(R.id.person_avatar_img)
    ImageView person_avatar_img;
    /**
     * Stored Person rows from PersonDao. Index 0 is treated as the logged-in account, and an empty
     * list means logged out. The field is reassigned in onResume, so worker threads read whichever
     * list is current when they run.
     */
    List<Person> mPerson = new ArrayList<>();
    /**
     * Created during field setup on the main thread, so messages sent from worker threads are
     * handled there and may touch views. Each branch dismisses the progress dialog only if it
     * exists, because onPause nulls it while a request may still be running.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Shows the amount, copies it into the first stored Person as its credit and
                    // writes that row through PersonDao, so the next onResume displays this
                    // balance before its own refresh returns.
                    amount = String.valueOf(msg.obj);
                    balance.setText(amount);
                    Person person = mPerson.get(0);
                    person.setCredit(amount);
                    PersonDao.insertPerson(person);
                    break;
                case -1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(PersonalActivity.this,data,Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Version version = (Version) msg.obj;
                    // Example: server code 5 against installed code 4 opens the update dialog.
                    // Equal codes (5 and 5) fall to the else branch, which only toasts when the
                    // user asked.
                    if (version.getmNewCode() > APKVersionCodeUtils.getVersionCode(PersonalActivity.this)) {
						forceUpdate(version.getmNewCodeName(), version.getmApkurl(),version.getmMsg());
                    }else {
                        if (versionAsked){
                            Toast.makeText(PersonalActivity.this,"已经是最新版本",Toast.LENGTH_LONG).show();
                        }
                    }
                    versionAsked = false;
                    break;
            }
            return false;
        }
    });
    @Override
    protected int getLayoutView() {
        return R.layout.activity_personal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txt_title.setText("个人中心");
        img_back_RtiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalActivity.this.finish();
            }
        });
        initView();
    }

    /**
     * 加载内容
     */
    public void initView() {
        // Balance refresh for the "main" platform; onResume issues the same request again whenever
        // a Person is stored.
        getprofit("main");
        mPerson = PersonDao.queryAll();
        // First progress dialog; onResume creates a new one if onPause has cleared it.
        progressDialog = new CustomProgressDialog(this);
        String VersionName = APKVersionCodeUtils.getVerName(this);
        version_name.setText("版本号" + VersionName);
        // Every menu row, plus the logged-out prompt, shares this activity's onClick, which
        // switches on the view id.
        with_drawal_layout.setOnClickListener(this);
        transfer_layout.setOnClickListener(this);
        roll_cash_layout.setOnClickListener(this);//滚存
        the_bank_account_layout.setOnClickListener(this);//银行账号
        history_record_layout.setOnClickListener(this);//游戏记录
        my_deposit_layout.setOnClickListener(this);//我的存款
        guess_record_layout.setOnClickListener(this);//交易记录
        generalize_share_layout.setOnClickListener(this);//推广分享
        personal_center_layout.setOnClickListener(this);//个人信息
        upt_password_layout.setOnClickListener(this);//修改密码
        version_layout.setOnClickListener(this);//版本更新
        no_login_status.setOnClickListener(this);
    }
    /**
     * 获取额度转换信息
     * @param plat 平台参数
     **/
    private void getprofit(final String plat) {
        // Runs the network post off the main thread and reports back only through mHandler. With
        // no stored Person, or an empty response, no message is sent and the screen keeps the
        // stored balance.
        new Thread() {
            @Override
            public void run() {
                if (mPerson.size() != 0) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("plat", plat);
                    // The first Person's token is passed as the last argument, so the balance is
                    // fetched for that account.
                    String result = HttpHelper.getInstance().post(PersonalActivity.this, Constants.transfer_get_money, map, mPerson.get(0).getToken());
                    if (!result.equals("")) {
                        Message message = new Message();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Code 200 means success. data is read as a string and parsed again to
                            // get amount, e.g. {"code":200,"data":{"amount":"12.5"}} yields
                            // "12.5". Any other code forwards the server's message text as an
                            // error toast.
                            if (jsonObject.getInt("code") == 200) {
                                String data = jsonObject.getString("data");
                                String amount = new JSONObject(data).getString("amount");
                                message.obj = amount;
                                message.what = 0;
                                mHandler.sendMessage(message);
                            } else {
                                message.what = -1;
                                String Sysmessage = jsonObject.getString("message");
                                message.obj = Sysmessage;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            message.obj = getResources().getString(R.string.network_request_failed);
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
     * 查询版本号信息
     **/
    private void getVersion() {
        // Shown before the thread starts. Every reply path, including the error paths, posts a
        // message whose handler branch dismisses it.
        if (progressDialog != null) {
            progressDialog.show();
        }
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // No parameters and an empty token: the version query does not depend on a
                // logged-in account.
                String result = HttpHelper.getInstance().post(PersonalActivity.this, Constants.getVersion, map,"");
                // An empty response is reported as a timeout rather than as a parse failure.
                if (result.equals("")) {
                    Message message = new Message();
                    String Sysmessage = getResources().getString(R.string.network_time_out);
                    message.obj = Sysmessage;
                    message.what = -1;
                    mHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    try {
                        // Only the data object is handed to Gson, which maps it onto Version for
                        // the handler's code comparison.
                        String data = new JSONObject(result).getString("data");
                        Gson gson = new Gson();
                        Version version = gson.fromJson(data, Version.class);
                        message.obj = version;
                        message.what = 1;
                        mHandler.sendMessage(message);
                    } catch (JSONException e) {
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
    /**
     * viewbutter点击事件集合
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each guarded entry clears the shared DAO instance before opening its screen. With no
        // stored Person it shows the login reminder instead, except the profile row, which opens
        // LoginActivity directly.
        switch (v.getId()) {
            case R.id.no_login_status://未登录登录
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.personal_center_layout://个人中心
                if (mPerson == null || mPerson.size() == 0) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(this, PersonCenterActivity.class));
                }
                break;
            case R.id.my_deposit_layout://我的存款
                if (mPerson == null || mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(this,"请先登录");
                } else {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(this, DepositActivity.class));
                }
                break;
            case R.id.with_drawal_layout://我要取款
                if (mPerson == null || mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(this,"请先登录");
                } else {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(this , WithdrawalActivity.class));
                }
                break;
            case R.id.transfer_layout://额度转换
                if (mPerson == null || mPerson.size() == 0) {

                    new DialogUtils().NologinRemindDialog(this,"请先登录");
                } else {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(this, TransferActivity.class));
                }
                break;
            case R.id.guess_record_layout://交易记录
                if (mPerson == null || mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(this, "请先登录");
                } else {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(this, GuessRecordActivity.class));
                }
                break;
            case R.id.the_bank_account_layout://绑定银行卡
                if (mPerson == null || mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(this,"请先登录");
                } else {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(this, BankaccountActivity.class));
                }
                break;
            case R.id.history_record_layout://游戏记录
                if (mPerson == null || mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(this,"请先登录");
                } else {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(this,HistoryRecordActivity.class));
                }
                break;
            case R.id.roll_cash_layout://滚存领取
                if (mPerson == null || mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(this,"请先登录");
                } else {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(this,RollcashActivity.class));
                }
                break;
            case R.id.generalize_share_layout://推广分享
                if (mPerson == null || mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(this,"请先登录");
                } else {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(this,GeneralizeShareActivity.class));
                }
                break;
            case R.id.upt_password_layout://修改密码
                if (mPerson == null || mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(this,"请先登录");
                } else {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(this,UptPasswordActivity.class));
                }
                break;
            case R.id.version_layout://版本更新
                // Marks this check as user-initiated, so an up-to-date result still produces a
                // toast.
                versionAsked = true;
                getVersion();
                break;
        }
    }
    /**
     * Builder recreated in every onResume; forceUpdate configures and shows it, so forceUpdate
     * relies on onResume having run first.
     */
    public AlertDialog.Builder mDialog;
    public void forceUpdate(final String appName, final String downUrl, final String updateinfo) {
        // A version reply can arrive after the user has left, so no dialog is shown over an
        // activity that is closing.
        if (isFinishing()) {
            return;
        }
        mDialog.setTitle("又有新版本咯！" + appName);
        mDialog.setMessage(updateinfo);
        mDialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionManage permissionManage = new PermissionManage();
                // Downloads only if external storage read/write access is granted. Otherwise the
                // builder shows the update dialog again, keeping the prompt on screen until a
                // later tap finds the permission granted.
                boolean permisson = permissionManage.isGrantExternalRW(PersonalActivity.this);
                if (permisson){
                    AppInnerDownLoder.downLoadApk(PersonalActivity.this, downUrl, appName);
                }else {
                    mDialog.show();
                }
            }

        });
        // Cancel only closes the dialog; setCancelable(false) below stops the back key or an
        // outside tap from doing so.
        mDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        mDialog.setCancelable(false).create().show();
    }
    @Override
    public void onResume() {
        // onPause nulls the dialog, so it is rebuilt when the screen returns.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        // Clears the shared DAO instance and then reloads the stored Person rows, so logins and
        // logouts made on other screens show up here.
        BaseApplication.getDaoInstant().clear();
        mPerson = PersonDao.queryAll();
        // Refreshes the balance from the server only when a Person is stored.
        if (mPerson.size() != 0){
            getprofit("main");
        }
        mDialog = new AlertDialog.Builder(this);
        // When logged out, shows the login prompt and the default avatar. When logged in, shows
        // the stored name and the last known credit until the refresh replaces it.
        if ( mPerson == null || mPerson.size() == 0){
            no_login_status.setVisibility(View.VISIBLE);
            personal_center_content.setVisibility(View.GONE);
            person_avatar_img.setImageResource(R.mipmap.default_avatar);
        } else {
            userName.setText(mPerson.get(0).getLoginname());
            balance.setText(mPerson.get(0).getCredit());
            personal_center_content.setVisibility(View.VISIBLE);
            no_login_status.setVisibility(View.GONE);
            person_avatar_img.setImageResource(R.mipmap.default_avatar_login);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Dismissing and nulling here keeps a late reply from using the dialog of a paused screen;
        // the handler branches check for null.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onPause();
    }
}
