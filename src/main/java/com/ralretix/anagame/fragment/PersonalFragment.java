/*
 * Shows the account screen and keeps its name and balance in step with the stored user. Each
 * onResume reloads the stored Person rows and fills the name and balance when at least one exists.
 * It then starts a background request for the balance from the transfer_get_money endpoint. Taps
 * on the menu rows open the matching activity, or a login screen or reminder dialog when no Person
 * is stored; the version row asks the server for the latest version. Both worker threads report
 * through mHandler with what codes -1 (error text), 0 (amount) and 1 (Version), so view updates
 * and the database write run on the handler's thread.
 */
package com.ralretix.anagame.fragment;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.LoginActivity;
import com.ralretix.anagame.R;
import com.ralretix.anagame.activity.BankaccountActivity;
import com.ralretix.anagame.activity.DepositActivity;
import com.ralretix.anagame.activity.GeneralizeShareActivity;
import com.ralretix.anagame.activity.GuessRecordActivity;
import com.ralretix.anagame.activity.HistoryRecordActivity;
import com.ralretix.anagame.activity.PersonCenterActivity;
import com.ralretix.anagame.activity.RollcashActivity;
import com.ralretix.anagame.activity.TransferActivity;
import com.ralretix.anagame.activity.UptPasswordActivity;
import com.ralretix.anagame.activity.WithdrawalActivity;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.Person;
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

public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by the PersonalFragment_ViewBinding constructor and set back to null by its unbind(),
     * so these views may only be touched in between.
     */
    @BindView(R.id.personal_center_layout)
    RelativeLayout personal_center_layout;
    @BindView(R.id.my_deposit_layout)
    LinearLayout my_deposit_layout;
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
    LinearLayout guess_record_layout;
    @BindView(R.id.history_record_layout)
    LinearLayout history_record_layout;
    @BindView(R.id.generalize_share_layout)
    LinearLayout generalize_share_layout;
    @BindView(R.id.version_layout)
    LinearLayout version_layout;

    /**
     * Shown instead of personal_center_content when no Person is stored; onResume switches the
     * two.
     */
    @BindView(R.id.no_login_status)
    TextView no_login_status;

    @BindView(R.id.userName)
    TextView userName;
    /**
     * Set to the stored credit in onResume, then to the server amount when the what-0 message
     * arrives.
     */
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.version_name)
    TextView version_name;

    @BindView(R.id.person_avatar_img)
    ImageView person_avatar_img;

    /**
     * Created in initView, nulled in onPause and recreated in onResume; every handler branch
     * checks it for null, so a reply arriving after onPause skips the dismiss.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Stored Person rows; only index 0 is read, as the current user, and an empty list means
     * logged out. The list is reloaded in initView and onResume and read from the worker thread in
     * getprofit.
     */
    List<Person> mPerson = new ArrayList<Person>();

    /**
     * True only after a tap on the version row; the what-1 branch uses it to decide whether to
     * toast that the app is current, then resets it.
     */
    private boolean getVersion = false;

    /**
     * Last balance text received from the server in a what-0 message.
     */
    String amount = "";

    @Override
    public int getLayout() {
        return R.layout.activity_personal;
    }

    @Override
    public void initView() {

        // onResume repeats this load after calling clear() on the DAO instance.
        mPerson = PersonDao.queryAll();

        progressDialog = new CustomProgressDialog(getAct());

        String VersionName = APKVersionCodeUtils.getVerName(getAct());

        // The label is the fixed prefix joined directly to the installed version name, with no
        // separator.
        version_name.setText("版本号" + VersionName);

        // Every row sends its taps to onClick, which picks the action by view id.
        with_drawal_layout.setOnClickListener(this);
        transfer_layout.setOnClickListener(this);
        roll_cash_layout.setOnClickListener(this);
        the_bank_account_layout.setOnClickListener(this);
        history_record_layout.setOnClickListener(this);
        my_deposit_layout.setOnClickListener(this);
        guess_record_layout.setOnClickListener(this);
        generalize_share_layout.setOnClickListener(this);
        personal_center_layout.setOnClickListener(this);
        upt_password_layout.setOnClickListener(this);
        version_layout.setOnClickListener(this);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Receives results from the worker threads in getprofit and getVersion: what -1 carries an
     * error string, 0 the balance string, 1 a Version. Returning false passes the message on to
     * Handler.handleMessage, which does nothing on a plain Handler.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1: {
                    //请求失败
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // String.valueOf turns a null obj into the text "null" instead of throwing.
                    String data = String.valueOf(msg.obj);

                    Toast.makeText(getAct(), data, Toast.LENGTH_LONG).show();

                }
                break;
                case 0: {
                    //请求成功
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // The amount replaces the shown balance and is written into the first stored
                    // Person, so the next onResume shows it before its own request returns.
                    amount =  String.valueOf(msg.obj);

                    balance.setText(amount);
                    // getprofit only sends this message after finding mPerson non-empty.
                    Person person = mPerson.get(0);
                    person.setCredit(amount);
                    PersonDao.insertPerson(person);

                }
                break;
                case 1: {
                    //请求成功
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    Version version = (Version) msg.obj;
                    // Compares the server version code with the installed one: with server 12 and
                    // installed 11 the update dialog opens whether or not the user asked; with
                    // equal codes only a manual check gets the toast.
                    if (version.getmNewCode() > APKVersionCodeUtils.getVersionCode(getAct())) {
                        forceUpdate(version.getmNewCodeName(), version.getmApkurl(), version.getmMsg());
                    } else if (getVersion) {
                        Toast.makeText(getAct(), "已经是最新版本", Toast.LENGTH_LONG).show();
                    }
                    // Reset so a later result toasts only after a new tap.
                    getVersion = false;

                }
                break;

            }
            return false;
        }
    });

    /**
     * Posts plat with the first user's token to transfer_get_money on a new thread. It sends
     * data.amount as what 0 when code is 200, the server message as what -1 for any other code, or
     * the network_request_failed text as what -1 when parsing throws. An empty result or an empty
     * mPerson sends no message at all.
     */
    private void getprofit(final String plat) {

        new Thread() {
            @Override
            public void run() {
                if (mPerson.size() != 0) {

                    Map<String, String> map = new HashMap<>();
                    map.put("plat", plat);
                    String result = HttpHelper.getInstance().post(
                            getAct(),
                            Constants.transfer_get_money,
                            map, mPerson.get(0).getToken());

                    if (!result.equals("")) {
                        Message message = new Message();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The data field is read as a string and parsed again as its own JSON
                            // object, so amount must sit one level inside data.
                            if (jsonObject.getInt("code") == 200) {
                                String data = jsonObject.getString("data");
                                JSONObject obj = new JSONObject(data);

                                String amountStr = obj.getString("amount");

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
                            // The failure text comes from the activity's resources, read here on
                            // the worker thread.
                            message.obj = getAct().getResources().getString(R.string.network_request_failed);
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
     * Shows the progress dialog, then on a new thread posts an empty map with an empty token to
     * getVersion. An empty response becomes what -1 with the network_time_out text; otherwise Gson
     * maps the data field to a Version that is sent as what 1. Unlike getprofit, the top-level
     * code field is not checked.
     */
    private void getVersion() {
        if (progressDialog != null) {
            progressDialog.show();
        }

        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                String result = HttpHelper.getInstance().post(
                        getAct(),
                        Constants.getVersion,
                        map, "");

                if (result.equals("")) {

                    Message message = new Message();
                    String Sysmessage = getAct().getResources().getString(R.string.network_time_out);
                    message.obj = Sysmessage;
                    message.what = -1;
                    mHandler.sendMessage(message);

                } else {

                    Message message = new Message();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String data = jsonObject.getString("data");

                        Gson gson = new Gson();
                        ///将Json 数据解析成 Version对象
                        Version version = gson.fromJson(data, Version.class);

                        message.obj = version;
                        message.what = 1;

                        mHandler.sendMessage(message);

                    } catch (JSONException e) {
                        String Sysmessage = getAct().getResources().getString(R.string.network_request_failed);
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
    public void onClick(View v) {
        // Each account row opens its activity only when a Person is stored, calling clear() on the
        // DAO instance before starting it; without one, the row shows the reminder dialog with the
        // login prompt.
        switch(v.getId()) {
            // Handles taps on no_login_status by opening LoginActivity.
            case R.id.no_login_status:
                startActivity(new Intent(getAct(),LoginActivity.class));
                break;
            // Unlike the other rows, a logged-out tap here opens LoginActivity directly instead of
            // the reminder dialog.
            case R.id.personal_center_layout:
                if (mPerson != null && mPerson.size() != 0) {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(getAct(), PersonCenterActivity.class));
                } else {
                    startActivity(new Intent(getAct(),LoginActivity.class));
                }

                break;
            case R.id.my_deposit_layout:
                if (mPerson != null && mPerson.size() != 0) {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(getAct(), DepositActivity.class));
                } else {
                    new DialogUtils().NologinRemindDialog(getAct(), "请先登录");
                }

                break;
            case R.id.with_drawal_layout:
                if (mPerson != null && mPerson.size() != 0) {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(getAct(), WithdrawalActivity.class));
                } else {
                    new DialogUtils().NologinRemindDialog(getAct(), "请先登录");
                }

                break;
            case R.id.transfer_layout:
                if (mPerson != null && mPerson.size() != 0) {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(getAct(), TransferActivity.class));
                } else {
                    new DialogUtils().NologinRemindDialog(getAct(), "请先登录");
                }

                break;
            case R.id.guess_record_layout:

                if (mPerson != null && mPerson.size() != 0) {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(getAct(), GuessRecordActivity.class));
                } else {

                    new DialogUtils().NologinRemindDialog(getAct(), "请先登录");
                }

                break;
            case R.id.the_bank_account_layout:

                if (mPerson != null && mPerson.size() != 0) {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(getAct(), BankaccountActivity.class));
                } else {

                    new DialogUtils().NologinRemindDialog(getAct(), "请先登录");
                }

                break;
            case R.id.history_record_layout:

                if (mPerson != null && mPerson.size() != 0) {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(getAct(), HistoryRecordActivity.class));
                } else {

                    new DialogUtils().NologinRemindDialog(getAct(), "请先登录");
                }

                break;
            case R.id.roll_cash_layout:

                if (mPerson != null && mPerson.size() != 0) {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(getAct(), RollcashActivity.class));
                } else {

                    new DialogUtils().NologinRemindDialog(getAct(), "请先登录");
                }

                break;
            case R.id.generalize_share_layout:

                if (mPerson != null && mPerson.size() != 0) {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(getAct(), GeneralizeShareActivity.class));
                } else {

                    new DialogUtils().NologinRemindDialog(getAct(), "请先登录");
                }

                break;
            case R.id.upt_password_layout:

                if (mPerson != null && mPerson.size() != 0) {
                    BaseApplication.getDaoInstant().clear();
                    startActivity(new Intent(getAct(), UptPasswordActivity.class));
                } else {

                    new DialogUtils().NologinRemindDialog(getAct(), "请先登录");
                }

                break;
            case R.id.version_layout:
                // The flag is set before the request so the what-1 branch knows this check was
                // manual and toasts when no update exists.
                getVersion = true;
                getVersion();
                break;


        }
    }

    /**
     * Recreated on every onResume for the current activity; forceUpdate configures and shows it,
     * and its positive button reuses it.
     */
    public AlertDialog.Builder mDialog;

    /**
     * Shows a dialog titled with the new version name and carrying the server message. Confirming
     * starts AppInnerDownLoder.downLoadApk when PermissionManage.isGrantExternalRW returns true;
     * otherwise the same builder is shown again. Returns early when the activity is gone or
     * finishing, since the dialog needs a live activity to attach to.
     */
    public void forceUpdate(final String appName, final String downUrl, final String updateinfo) {
        if (getAct() == null || getAct().isFinishing()) {
            return;
        }
        // 提示有版本更新
        mDialog.setTitle("又有新版本咯！" + appName);
        mDialog.setMessage(updateinfo);
        mDialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean permisson = PermissionManage.isGrantExternalRW(getAct());
                if (permisson == true) {
                    AppInnerDownLoder.downLoadApk(getAct(), downUrl, appName);
                } else {
                    mDialog.show();
                }

            }
        });
        mDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // setCancelable(false) keeps back presses and outside taps from closing the dialog, so
        // only its buttons close it.
        mDialog.setCancelable(false).create().show();
    }

    @Override
    public void onResume() {

        // onPause sets the dialog to null, so a resume after a pause needs a fresh one here.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getAct());
        }

        // clear() runs before queryAll so the list is read again on every resume.
        BaseApplication.getDaoInstant().clear();
        mPerson = PersonDao.queryAll();

        // The request starts before the views are filled; the stored credit shows first and is
        // replaced when the reply arrives.
        if (mPerson.size() != 0) {
            getprofit("main");
        }

        // A new builder is needed for each resume because it keeps the activity that getAct()
        // returns here.
        mDialog = new AlertDialog.Builder(getAct());

        // Logged in means at least one stored Person: its login name and credit fill the header,
        // and the content replaces the login prompt.
        if (mPerson != null && mPerson.size() != 0) {
            userName.setText(mPerson.get(0).getLoginname());
            balance.setText(mPerson.get(0).getCredit());
            personal_center_content.setVisibility(View.VISIBLE);
            no_login_status.setVisibility(View.GONE);
            person_avatar_img.setImageResource(R.mipmap.default_avatar_login);

        } else {
            // Logged out shows the prompt, hides the account content and switches to the plain
            // avatar.
            no_login_status.setVisibility(View.VISIBLE);
            personal_center_content.setVisibility(View.GONE);
            person_avatar_img.setImageResource(R.mipmap.default_avatar);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Nulling it makes the handler skip its dismiss for replies arriving while paused, and
        // makes onResume build a new dialog.
        progressDialog = null;
        super.onPause();
    }

}
