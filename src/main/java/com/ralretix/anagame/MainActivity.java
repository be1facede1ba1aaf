/*
 * Hosts the app's main screen: a five-tab bottom bar of fragments, plus a side drawer whose
 * contents depend on whether a locally stored Person exists. Startup and each resume launch
 * background threads that post to the server (version check, balance, sign-in state, points). Most
 * threads hand their results to mHandler as Messages, and mHandler does the UI and database work
 * on the main thread, keyed by the what codes -1, 0, 1, 2 and 3. The sign-in check instead writes
 * its flag to shared preferences directly from its thread. mPerson is the shared state: it is
 * loaded from PersonDao and read by those threads and the handler, and an empty list means logged
 * out, which stops every request that needs a token. Most drawer items open WebContentActivity
 * with a url and a title.
 */
package com.ralretix.anagame;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ralretix.anagame.activity.DepositActivity;
import com.ralretix.anagame.activity.GestureLockActivity;
import com.ralretix.anagame.activity.PersonalActivity;
import com.ralretix.anagame.activity.WebContentActivity;
import com.ralretix.anagame.activity.jfRenwuActivity;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.fragment.CMDFragment;
import com.ralretix.anagame.fragment.GuessFragment;
import com.ralretix.anagame.fragment.HomeFragment;
import com.ralretix.anagame.fragment.PingboFragment;
import com.ralretix.anagame.fragment.ShabaFragment;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.manage.ActivityCollector;
import com.ralretix.anagame.manage.SharedPreferencesUtil;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.model.PointsInfo;
import com.ralretix.anagame.model.Version;
import com.ralretix.anagame.util.APKVersionCodeUtils;
import com.ralretix.anagame.util.AppInnerDownLoder;
import com.ralretix.anagame.util.PermissionManage;
import com.ralretix.anagame.util.PermissionsChecker;
import com.ralretix.anagame.view.CustomProgressDialog;
import com.ralretix.anagame.view.DialogUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener, View.OnClickListener {
    private FragmentTabHost mTabHost;
    /**
     * Parallel arrays indexed by tab position 0 to 4: titles, unselected icons (img_d), selected
     * icons (img_s) and fragment classes must keep the same length and order, because initTab,
     * getView and updateColor use one index for all of them and loop to img_d.length.
     */
    private String[] titles = {"首页", "竞猜", "平博", "沙巴", "CMD"};
    private int[] img_d = new int[]{R.mipmap.rb_main, R.mipmap.rb_guess, R.mipmap.rb_pingbo, R.mipmap.rb_shaba, R.mipmap.rb_cmd};
    private int[] img_s = new int[]{R.mipmap.rb_main_click, R.mipmap.rb_guess_click, R.mipmap.rb_pingbo_click, R.mipmap.rb_shaba_click, R.mipmap.rb_cmd_click};
    private Class[] mFragments = new Class[]{HomeFragment.class, GuessFragment.class, PingboFragment.class, ShabaFragment.class, CMDFragment.class};
    private FragmentManager manager;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show it.
     */
    private long firstTime = 0;
    /**
     * Created in onCreate and again in onResume, then dismissed and set to null in onPause, so
     * every caller checks it for null before show or dismiss.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Drawer avatar; it is clickable only while logged out, and then a tap opens LoginActivity in
     * onClick.
     */
    @BindView(R.id.main_drawer_menu_avatar_img)
    CircleImageView circleImageView;
    @BindView(R.id.discount_layout)
    LinearLayout discount_layout;
    @BindView(R.id.logout_layout)
    LinearLayout logout_layout;
    @BindView(R.id.common_layout)
    LinearLayout common_layout;
    @BindView(R.id.solution_layout)
    LinearLayout solution_layout;
    @BindView(R.id.game_layout)
    LinearLayout game_layout;
    @BindView(R.id.about_layout)
    LinearLayout about_layout;
    @BindView(R.id.rules_layout)
    LinearLayout rules_layout;
    @BindView(R.id.online_layout)
    LinearLayout online_layout;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;

    @BindView(R.id.no_login_status)
    TextView no_login_status;

    @BindView(R.id.bean_cnt_label)
    TextView bean_cnt_label;

    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.already_login_status)
    RelativeLayout already_login_status;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.no_login_status_layout)
    LinearLayout no_login_status_layout;
    @BindView(R.id.gesturelock_layout)
    LinearLayout gesturelock_layout;
    @BindView(R.id.personal_layout)
    LinearLayout personal_layout;
    @BindView(R.id.integral_layout)
    LinearLayout integral_layout;
    @BindView(R.id.cashIn_layout)
    RelativeLayout cashIn_layout;
    /**
     * Locally stored account list; index 0 is treated as the current user and an empty list means
     * logged out. It starts empty, is replaced with PersonDao.queryAll() in initView, and is
     * queried again in onResume if still empty.
     */
    List<Person> mPerson = new ArrayList<>();
    /**
     * Last points record parsed on a worker thread; handler case 2 reads it from this field rather
     * than from msg.obj.
     */
    private PointsInfo pointsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, the whole fragment back stack is popped inclusively
        // before initView sets the tabs up again.
        if (savedInstanceState != null) {
            manager = getSupportFragmentManager();
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        progressDialog = new CustomProgressDialog(MainActivity.this);
        permissionsChecker = new PermissionsChecker(this);
        // Registers this activity so that ActivityCollector.finishAll, called from exitBy2Click,
        // covers it too.
        ActivityCollector.addActivity(this);
        initView();
    }

    private void initView() {
        // These requests start before mPerson is assigned below; each token-based thread checks
        // mPerson.size() only when it runs, and sends nothing if the list is still empty at that
        // moment. getVersion needs no token.
        getVersion();
        getprofit("main");
        getcheckPointsInfo();
        mPerson = PersonDao.queryAll();
        mTabHost = findViewById(R.id.tabHost);
        // Binds the tab host to the support FragmentManager with main_fragment as the container;
        // this must happen before initTab calls addTab.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.main_fragment);
        circleImageView.setOnClickListener(this);
        discount_layout.setOnClickListener(this);
        logout_layout.setOnClickListener(this);
        common_layout.setOnClickListener(this);
        solution_layout.setOnClickListener(this);
        game_layout.setOnClickListener(this);
        about_layout.setOnClickListener(this);
        rules_layout.setOnClickListener(this);
        online_layout.setOnClickListener(this);
        gesturelock_layout.setOnClickListener(this);
        integral_layout.setOnClickListener(this);
        cashIn_layout.setOnClickListener(this);
        personal_layout.setOnClickListener(this);

        // Initial header state: when logged out, the prompt is shown and the avatar is tappable
        // (leading to LoginActivity); when logged in, the prompt is hidden and the avatar tap is
        // disabled.
        if (mPerson == null || mPerson.size() == 0) {
            no_login_status.setVisibility(View.VISIBLE);
            already_login_status.setVisibility(View.GONE);
            circleImageView.setClickable(true);
            circleImageView.setImageResource(R.mipmap.default_avatar);
        } else {
            already_login_status.setVisibility(View.VISIBLE);
            no_login_status.setVisibility(View.GONE);
            circleImageView.setClickable(false);
            circleImageView.setImageResource(R.mipmap.default_avatar_login);
        }
        // initTab must run before updateColor, because updateColor looks up the tab indicator
        // views that initTab creates, by child index.
        Drawer_layout();
        initTab();
        updateColor();
        checksignPoints();
    }

    private void Drawer_layout() {
        img_back.setImageResource(R.mipmap.head_icon_menu);
        // Toggles the start drawer. On opening, the header is refreshed from mPerson index 0
        // (credit and login name), so it shows any balance that handler case 3 has written into
        // that same object.
        img_back_RtiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer_layout.isDrawerOpen(Gravity.START)) {
                    drawer_layout.closeDrawer(Gravity.START);
                } else {
                    drawer_layout.openDrawer(Gravity.START);

                    if (mPerson != null && mPerson.size() > 0) {
                        bean_cnt_label.setText(mPerson.get(0).getCredit());
                        nickname.setText(mPerson.get(0).getLoginname());
                        already_login_status.setVisibility(View.VISIBLE);
                        no_login_status.setVisibility(View.GONE);
                        circleImageView.setClickable(false);
                        no_login_status_layout.setVisibility(View.VISIBLE);
                    } else {
                        no_login_status.setVisibility(View.VISIBLE);
                        already_login_status.setVisibility(View.GONE);
                        circleImageView.setClickable(true);
                        no_login_status_layout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Posts an empty form with the user's token to the checksignPoints endpoint and stores
     * data.state as the boolean preference "ifneedsign". On success this path sends no Message;
     * errors still reach mHandler as what -1.
     */
    private void checksignPoints() {
        new Thread() {
            @Override
            public void run() {
                if (mPerson.size() != 0) {
                    Map<String, String> map = new HashMap<>();
                    String result = HttpHelper.getInstance().post(MainActivity.this, Constants.checksignPoints, map,
                            mPerson.get(0).getToken());
                    // An empty string from HttpHelper is treated as a timeout and shown with the
                    // network_time_out text.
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
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                String data = jsonObject.getString("data");
                                // The data value is read as a string and parsed again; for
                                // example, {"code":200,"data":{"state":true}} stores true.
                                JSONObject jSONObject = new JSONObject(data);
                                boolean state = jSONObject.getBoolean("state");
                                SharedPreferencesUtil.saveBoolean(MainActivity.this, "ifneedsign", state);
                            } else {
                                String SysMessage = jsonObject.getString("message");
                                message.obj = SysMessage;
                                message.what = -1;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON or a missing key ends up here and is shown as
                            // network_request_failed.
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

    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
    }

    private void initTab() {
        // One tab per index: the TabSpec tag is the title, the indicator view comes from
        // getView(i), and the null arguments mean each fragment is created with no Bundle.
        for (int i = 0; i < img_d.length; i++) {
            //上边的标题
            TabHost.TabSpec tab = mTabHost.newTabSpec(titles[i]).setIndicator(getView(i));
            mTabHost.addTab(tab, mFragments[i], null);
        }

        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);//去掉切换页之间的分割线

        mTabHost.setOnTabChangedListener(this);//跟着tab走
        // Applies the "i" intent extra only after all tabs exist; toMove acts only when the extra
        // equals 1.
        toMove();
    }

    @Override
    protected void onResume() {
        // The balance is refreshed on every resume, not only at creation; the result arrives as
        // handler case 3.
        getprofit("main");
        // onPause sets progressDialog to null, so it is rebuilt here; permissionsChecker gets the
        // same null guard.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        if (permissionsChecker == null) {
            permissionsChecker = new PermissionsChecker(this);
        }
        // If no user was loaded yet, the shared DAO instance from BaseApplication is cleared and
        // the table is queried again.
        if (mPerson.size() == 0) {
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();
        }
        // Same header refresh as when the drawer opens, so the drawer is already correct if it is
        // still open after a resume.
        if (mPerson != null && mPerson.size() > 0) {
            bean_cnt_label.setText(mPerson.get(0).getCredit());
            nickname.setText(mPerson.get(0).getLoginname());
            already_login_status.setVisibility(View.VISIBLE);

            no_login_status.setVisibility(View.GONE);
            circleImageView.setClickable(false);
            no_login_status_layout.setVisibility(View.VISIBLE);
        } else {
            no_login_status.setVisibility(View.VISIBLE);
            already_login_status.setVisibility(View.GONE);
            circleImageView.setClickable(true);
            no_login_status_layout.setVisibility(View.GONE);
        }
        // The "flag" extra chooses the tab to show and defaults to the current one. It is removed
        // after reading, so later resumes keep the user's tab. For example, flag=2 selects the
        // PingboFragment tab once, and the next resume falls back to getCurrentTab().
        int flag = getIntent().getIntExtra("flag", mTabHost.getCurrentTab());
        getIntent().removeExtra("flag");
        mTabHost.setCurrentTab(flag);
        // Points are refreshed on each resume as well; the result arrives as handler case 2.
        getcheckPointsInfo();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Closes any open progress dialog; nulling the field turns the handler's null-checked
        // dismiss calls into no-ops until onResume creates a new dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onPause();
    }

    /**
     * 下标移动
     */
    private void toMove() {
        // Only the value 1 switches to the GuessFragment tab; any other value, including the
        // default 0, leaves the first tab selected, which is the first tab added.
        int tab = getIntent().getIntExtra("i", 0);
        if (tab == 1) {
            mTabHost.setCurrentTab(1);
        }
    }

    //tab
    private View getView(int i) {
        // Each indicator starts with the selected icon img_s[i]; updateColor, which runs right
        // after initTab, swaps the unselected tabs to img_d.
        View view = View.inflate(this, R.layout.activity_main_tab, null);
        TextView textView = view.findViewById(R.id.tab_name);
        ImageView imageView = view.findViewById(R.id.img);
        textView.setText(titles[i]);
        imageView.setImageResource(img_s[i]);
        return view;
    }

    @Override
    public void onTabChanged(String s) {
        updateColor();
    }

    private void updateColor() {
        for (int i = 0; i < img_d.length; i++) {
            // Indicator views are found by child index, which equals the tab index because initTab
            // adds the tabs in array order.
            TextView tv = mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_name);
            ImageView img = mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.img);
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
            // The CENTER_IN_PARENT rule is added again on every call; adding the same rule just
            // overwrites the earlier value.
            mParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            if (mTabHost.getCurrentTab() == i) {//选中
                tv.setTextColor(getResources().getColor(R.color.all_text_color));
                img.setImageResource(img_s[i]);
            } else {//没选中
                tv.setTextColor(getResources().getColor(R.color.gray));
                img.setImageResource(img_d[i]);
            }
        }
    }

    /**
     * Fetches the points record: the response's data holds a nested data object, which Gson maps
     * to PointsInfo, for example {"code":200,"data":{"data":{...}}}. The result is kept in
     * pointsInfo and sent as case 2.
     */
    private void getcheckPointsInfo() {
        new Thread() {
            @Override
            public void run() {
                if (mPerson.size() != 0) {
                    Map<String, String> map = new HashMap<>();
                    String result = HttpHelper.getInstance().post(MainActivity.this, Constants.checkPointsInfo, map,
                            mPerson.get(0).getToken());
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
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                String data = jsonObject.getString("data");
                                JSONObject jSONObject = new JSONObject(data);
                                String data2 = jSONObject.getString("data");
                                Gson gson = new Gson();
                                pointsInfo = gson.fromJson(data2, PointsInfo.class);
                                message.obj = pointsInfo;
                                message.what = 2;
                                mHandler.sendMessage(message);
                            } else {
                                String SysMessage = jsonObject.getString("message");
                                message.obj = SysMessage;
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
     * Shows the progress dialog on the UI thread, then posts to the logout endpoint with no form
     * fields and the user's token. A 200 reply sends case 0, which performs the local sign-out.
     */
    private void logout() {
        if (progressDialog != null) progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                if (mPerson.size() != 0) {
                    String result = HttpHelper.getInstance().post(MainActivity.this, Constants.logout, null,
                            mPerson.get(0).getToken());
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
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                message.what = 0;
                                mHandler.sendMessage(message);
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

            }
        }.start();
    }

    /**
     * Requests the latest version with an empty token; data is mapped by Gson to Version and sent
     * as case 1. An empty reply or bad JSON is dropped, so no update prompt and no error toast
     * appear in those cases.
     */
    private void getVersion() {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                String result = HttpHelper.getInstance().post(MainActivity.this, Constants.getVersion, map,
                        "");
                if (!result.equals("")) {
                    Message message = new Message();
                    try {
                        //获取data
                        JSONObject jsonObject = new JSONObject(result);
                        String data = jsonObject.getString("data");
                        Gson gson = new Gson();
                        Version newversion = gson.fromJson(data, Version.class);
                        message.obj = newversion;
                        message.what = 1;
                        mHandler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }.start();
    }

    /**
     * Builder kept as a field so the positive button can call show() on it again, which opens a
     * new dialog with the same title, message and buttons.
     */
    public AlertDialog.Builder mDialog;

    /**
     * Prompts the user to update to appName. The isFinishing checks keep a dialog from being shown
     * on an activity that is closing. setCancelable(false) blocks back presses and outside taps,
     * so the two buttons are the only way to close it.
     */
    public void forceUpdate(final String appName, final String downUrl, final String updateinfo) {
        if (!MainActivity.this.isFinishing()) {
            mDialog = new AlertDialog.Builder(MainActivity.this);
            mDialog.setTitle("又有新版本咯！" + appName);
            mDialog.setMessage(updateinfo);
            mDialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    if (!MainActivity.this.isFinishing()) {
                        // The download starts only when PermissionManage reports external storage
                        // read/write access; otherwise the same prompt is shown again instead of
                        // calling AppInnerDownLoder.
                        boolean permisson = PermissionManage.isGrantExternalRW(MainActivity.this);
                        if (permisson) {
                            AppInnerDownLoder.downLoadApk(MainActivity.this, downUrl, appName);
                        } else {
                            mDialog.show();
                        }

                    }
                }
            });
            mDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                }
            });
            mDialog.setCancelable(false).create().show();
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there. It applies the
     * worker results: -1 toasts msg.obj, 0 completes the logout, 1 compares versions, 2 stores
     * points and 3 updates the balance.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://退出登录
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    // Logout order: a new MainActivity is started, the toast is shown, every
                    // stored Person is deleted, and this instance finishes. The new instance is
                    // created after this handler returns, so its initView finds no Person and
                    // comes up logged out.
                    Intent out = new Intent(MainActivity.this, MainActivity.class);
                    startActivity(out);
                    Toast.makeText(MainActivity.this, "登出成功", Toast.LENGTH_SHORT).show();
                    PersonDao.deletePersonAll();
                    finish();
                    break;
                case 1:
                    Version version = (Version) msg.obj;
                    // An update is offered only when the server code is strictly greater: server
                    // 12 against installed 11 prompts, while 11 against 11 does not.
                    if (version.getmNewCode() > APKVersionCodeUtils.getVersionCode(MainActivity.this)) {
                        // 有新版本
                        forceUpdate(version.getmNewCodeName(), version.getmApkurl(), version.getmMsg());
                    }

                    break;
                case -1:
                    //请求失败提示
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(MainActivity.this, data, Toast.LENGTH_SHORT).show();
                    break;
                case 2://查询红利积分
                    // The points request is sent only when mPerson was non-empty, so index 0 is
                    // read here; the Person is then saved with the new points through
                    // updatePerson.
                    Person person = mPerson.get(0);
                    person.setPoints(pointsInfo.getAccount());
                    PersonDao.updatePerson(person);
                    break;
                case 3:// 第三方余额
                    // The amount string is shown in the drawer and stored as the credit of mPerson
                    // index 0 through insertPerson, so the drawer refresh and later queries see
                    // it.
                    String amount = String.valueOf(msg.obj);
                    bean_cnt_label.setText(amount);
                    Person person2 = mPerson.get(0);
                    person2.setCredit(amount);
                    PersonDao.insertPerson(person2);
                    break;


                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled according to the current fragment: the Home, Guess, Shaba and CMD tabs
        // go through the double-press exit, while on the Pingbo tab this method does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment);
            if (fragment.getClass() == mFragments[0]) {
                exitBy2Click();
            } else if (fragment.getClass() == mFragments[1]) {
                exitBy2Click();
            } else if (fragment.getClass() == mFragments[2]) {

            } else if (fragment.getClass() == mFragments[3]) {
                exitBy2Click();
            } else {
                exitBy2Click();
            }
        }
        // false is returned for every key, including back, and super.onKeyDown is never called.
        return false;
    }

    private void exitBy2Click() {
        // Worked case: with firstTime at 10000, a press at 11500 gives a difference of 1500, so
        // every registered activity is finished; a press at 12500 gives 2500, so the toast shows
        // again and firstTime becomes 12500.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            ActivityCollector.finishAll();
        }
    }

    /**
     * 转钱接口
     */
    private void getprofit(final String plat) {
        // Posts plat ("main" from both callers) with the token to transfer_get_money and forwards
        // data.amount as case 3; for example, data {"amount":"150.00"} makes the drawer show
        // 150.00. An empty reply is ignored without a toast, while non-200 codes and parse
        // failures go to case -1.
        new Thread() {
            @Override
            public void run() {
                if (mPerson.size() != 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("plat", plat);
                    String result = HttpHelper.getInstance().post(MainActivity.this, Constants.transfer_get_money, map,
                            mPerson.get(0).getToken());
                    if (!result.equals("")) {
                        Message message = new Message();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");

                            if (code == 200) {
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(data);
                                String amountStr = jsonObject1.getString("amount");
                                message.obj = amountStr;
                                message.what = 3;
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

    @Override
    public void onClick(View v) {
        // Dispatches drawer and header taps by view id; the avatar case fires only while logged
        // out, because the avatar's click is disabled otherwise.
        switch (v.getId()) {
            case R.id.main_drawer_menu_avatar_img:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.discount_layout://优惠
                // Each web-page entry passes "url" and "title" in a Bundle to WebContentActivity;
                // the cases that follow use the same pattern with their own page and title.
                Intent discounts_layout_int = new Intent(MainActivity.this, WebContentActivity.class);
                Bundle discounts_layout = new Bundle();
                discounts_layout.putString("url", "https://m.casino.example/promotions/true");
                discounts_layout.putString("title", "优惠活动");
                discounts_layout_int.putExtras(discounts_layout);
                startActivity(discounts_layout_int);
                break;
            case R.id.common_layout://常见询问
                Intent common_layout_int = new Intent(MainActivity.this, WebContentActivity.class);
                Bundle common_layout = new Bundle();
                common_layout.putString("url", "https://m.casino.example/faq/true");
                common_layout.putString("title", "常见咨询");
                common_layout_int.putExtras(common_layout);
                startActivity(common_layout_int);
                break;
            case R.id.solution_layout://博彩解答
                Intent solution_layout_int = new Intent(MainActivity.this, WebContentActivity.class);
                Bundle solution_layout = new Bundle();
                solution_layout.putString("url", "https://m.casino.example/faq_game/true");
                solution_layout.putString("title", "博彩解答");
                solution_layout_int.putExtras(solution_layout);
                startActivity(solution_layout_int);
                break;
            case R.id.game_layout://理性游戏
                Intent game_layout_int = new Intent(MainActivity.this, WebContentActivity.class);
                Bundle game_layout = new Bundle();
                game_layout.putString("url", "https://m.casino.example/play-safe/true");
                game_layout.putString("title", "理性游戏");
                game_layout_int.putExtras(game_layout);
                startActivity(game_layout_int);
                break;
            case R.id.about_layout:// 关于我们
                Intent about_layout_int = new Intent(MainActivity.this, WebContentActivity.class);
                Bundle about_layout = new Bundle();
                about_layout.putString("url", "https://m.casino.example/about-us/true");
                about_layout.putString("title", "关于我们");
                about_layout_int.putExtras(about_layout);
                startActivity(about_layout_int);
                break;
            case R.id.rules_layout:// 规则条款
                Intent rules_layout_int = new Intent(MainActivity.this, WebContentActivity.class);
                Bundle rules_layout = new Bundle();
                rules_layout.putString("url", "https://m.casino.example/terms/true");
                rules_layout.putString("title", "规则条款");
                rules_layout_int.putExtras(rules_layout);
                startActivity(rules_layout_int);
                break;
            case R.id.online_layout:
                Intent online_layout_int = new Intent(MainActivity.this, WebContentActivity.class);
                Bundle online_layout = new Bundle();
                online_layout.putString("url", "https://m.tawk.to/chat/YOUR_TAWK_PROPERTY_ID/default/?$_tawk_popout=true&$_tawk_sk=YOUR_TAWK_SK&$_tawk_tk=YOUR_TAWK_TK&v=569");
                online_layout.putString("title", "在线客服");
                online_layout_int.putExtras(online_layout);
                startActivity(online_layout_int);
                break;
            case R.id.logout_layout:// 登出
                // Logout is asynchronous; the stored Person data is deleted only after the server
                // replies with code 200 (handler case 0).
                logout();
                break;
            case R.id.gesturelock_layout:// 手势锁
                Intent gesturelock_layout = new Intent(MainActivity.this, GestureLockActivity.class);
                startActivity(gesturelock_layout);
                break;
            case R.id.personal_layout:// 个人信息
                Intent personal_layout = new Intent(MainActivity.this, PersonalActivity.class);
                startActivity(personal_layout);
                break;
            case R.id.integral_layout:// 积分
                // The points screen requires a stored Person; otherwise a login reminder dialog is
                // shown. The deposit entry below has no such check.
                if (mPerson == null || mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(this, "请先登录");
                } else {
                    startActivity(new Intent(this, jfRenwuActivity.class));
                }
                break;
            case R.id.cashIn_layout:// 存款
                startActivity(new Intent(this, DepositActivity.class));
                break;
            default:
                break;

        }

    }

    /**
     * Created in onCreate and recreated in onResume if null; it verifies grant results and checks
     * for missing permissions after the user returns from the settings page.
     */
    private PermissionsChecker permissionsChecker = null; // 权限检测器
    /**
     * Request code for runtime permission requests; only results with this code whose grants pass
     * verifyPermissions skip the explanation dialog.
     */
    private static final int PERMISSION_REQUEST_CODE = 1; // 权限请求码
    /**
     * Request code used when opening this app's system settings page; onActivityResult matches
     * results against it.
     */
    private static final int SEETING_PERMISSION_REQUEST_CODE = 2;
    /**
     * The four runtime permissions checked by lacksPermissions after the user returns from
     * settings.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.READ_PHONE_STATE};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array is skipped entirely, including the super call.
        if (grantResults.length != 0) {
            // Any other request code, or any grant set that fails verifyPermissions, leads to the
            // explanation dialog below.
            if (requestCode == PERMISSION_REQUEST_CODE && permissionsChecker.verifyPermissions(grantResults)) {

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setCancelable(false);
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface i, int keyCode, KeyEvent keyEvent) {
                        if (keyEvent.getAction() == KeyEvent.KEYCODE_BACK) { //假如说是返回键才按这里
                        }
                        // Returning false leaves key handling to the dialog's defaults; with
                        // setCancelable(false), a back press does not close it.
                        return false;
                    }
                });
                builder.setTitle("提示");
                builder.setMessage("为了你更好的使用app和获取更多的优惠,请允许打开必要权限");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // "package:" followed by this app's package name points the settings
                        // intent at this app's own details page; the result comes back with
                        // SEETING_PERMISSION_REQUEST_CODE.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, SEETING_PERMISSION_REQUEST_CODE);
                    }
                }).show();
            }
            // Reached for every non-empty result, after the dialog (if any) has been shown.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first so the base class and fragments still receive every activity
        // result.
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the return from the settings page opened by the permission dialog and checks the
        // four permissions in the field above with lacksPermissions.
        if (requestCode == SEETING_PERMISSION_REQUEST_CODE && permissionsChecker.lacksPermissions(permissions)) {

        }

    }
}
