/*
 * Shows one cash-roll activity handed in through the intent and lets the user join it or add money
 * to its bonus pool. onCreate loads the stored persons, wires the click handlers, builds the two
 * lists and then starts two worker threads: one posts the activity id to fetch the detail, the
 * other fetches the participant list. Every worker thread reports only by sending a Message to
 * mHandler, whose what code picks the update on the main thread: -1 shows a text toast, 0 fills
 * the detail views, 1 fills the winners and attendees lists, and 2 and 3 confirm a join or a
 * bonus. The one progress dialog is shown before each request and dismissed by whichever reply
 * arrives first, and onPause and onResume drop and rebuild it.
 */
package com.ralretix.anagame.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.R;
import com.ralretix.anagame.adapter.RollcashUserAdapter;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.JoinRollcash;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.model.Rollcash;
import com.ralretix.anagame.model.RollcashDetail;
import com.ralretix.anagame.util.ImageLoaderGlide;
import com.ralretix.anagame.util.StringUtils;
import com.ralretix.anagame.view.CustomProgressDialog;
import com.ralretix.anagame.view.ScreenSizeUtils;
import com.ralretix.anagame.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RollcashDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;

    @BindView(R.id.userName)
    TextView userName;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.number_winners)
    TextView number_winners;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.remark)
    TextView remark;

    @BindView(R.id.ticket)
    TextView ticket;

    @BindView(R.id.need_password)
    TextView need_password;

    @BindView(R.id.bonus_pool)
    TextView bonus_pool;

    //参与活动
    @BindView(R.id.join_activity)
    TextView join_activity;

    //奖金
    @BindView(R.id.add_bonus)
    TextView add_bonus;

    @BindView(R.id.winnersTxtView)
    TextView winnersTxtView;

    @BindView(R.id.addtendessTxtView)
    TextView addtendessTxtView;

    @BindView(R.id.winners_recycle_view)
    RecyclerView winners_recycle_view;

    @BindView(R.id.roll_item_avatar_img)
    ImageView roll_item_avatar_img;

    @BindView(R.id.addtendess_recycle_view)
    RecyclerView addtendess_recycle_view;

    /**
     * Replaced in onCreate by the intent extra; its id is the activeId of every request this
     * screen sends.
     */
    Rollcash rollcash = new Rollcash();

    /**
     * Starts as an empty detail so that onClick can read getNeed_password before any reply; case 0
     * of mHandler replaces it with the fetched detail.
     */
    RollcashDetail dataBean = new RollcashDetail();

    /**
     * Set to null in onPause and rebuilt in onResume, so every show and dismiss checks it for null
     * first.
     */
    private ProgressDialog progressDialog;

    private RollcashUserAdapter winners_rollcashUserAdapter;

    private RollcashUserAdapter addtendess_rollcashUserAdapter;

    /**
     * Backing lists of the two adapters; case 1 of mHandler changes them in place and then calls
     * notifyDataSetChanged.
     */
    private List<JoinRollcash> winners_data = new ArrayList<>();

    private List<JoinRollcash> addtendess_data = new ArrayList<>();

    /**
     * Persons read from local storage; only the first entry's token is sent, and an empty list
     * makes join and bonus requests stop with the log-in message.
     */
    List<Person> mPerson = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before any click can start JoinInActivity or addRollBonus, whose worker
        // threads check this list.
        mPerson = PersonDao.queryAll();
        progressDialog = new CustomProgressDialog(this);
        txt_title.setText("活动详情");
        img_back_RtiveLayout.setOnClickListener(this);
        join_activity.setOnClickListener(this);
        add_bonus.setOnClickListener(this);
        //获取上一页面传递过来的数据
        rollcash = (Rollcash) getIntent().getSerializableExtra("rollcash");
        // The adapters are built here, before the requests start, so case 1 of mHandler finds them
        // in place when it calls notifyDataSetChanged.
        initView();
        // The detail and participant requests run on separate threads and may answer in either
        // order; both use the same progress dialog, so the first reply to arrive dismisses it.
        getRollcashDetail(rollcash.getId());
        Participant(rollcash.getId());
    }

    private void initView() {
        //初始化 中奖者列表
        winners_rollcashUserAdapter = new RollcashUserAdapter(winners_data);
        //初始化 参加者列表
        addtendess_rollcashUserAdapter = new RollcashUserAdapter(addtendess_data);
        // A span count of 2 with HORIZONTAL orientation gives two rows that scroll sideways; for
        // example, 5 users fill 3 columns.
        StaggeredGridLayoutManager layoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        StaggeredGridLayoutManager layoutManager2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("top_decoration",10);
        stringIntegerHashMap.put("bottom_decoration",10);
        stringIntegerHashMap.put("left_decoration",10);
        stringIntegerHashMap.put("right_decoration",10);
        winners_recycle_view.addItemDecoration(new SpaceItemDecoration(10));
        winners_recycle_view.setLayoutManager(layoutManager1);
        winners_recycle_view.setAdapter(winners_rollcashUserAdapter);

        addtendess_recycle_view.addItemDecoration(new SpaceItemDecoration(10));
        addtendess_recycle_view.setLayoutManager(layoutManager2);
        addtendess_recycle_view.setAdapter(addtendess_rollcashUserAdapter);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.roll_cash_detail;
    }

    @Override
    public void onClick(View v) {
        // The join button reads need_password from the last loaded detail: "0" joins at once with
        // an empty room_password, while any other value, including null before the detail arrives,
        // opens the dialog with an empty label, which asks for a password.
        switch (v.getId()) {
            case R.id.img_back_RtiveLayout:
                finish();
                break;

            case R.id.join_activity:
                if (dataBean.getNeed_password() != null && dataBean.getNeed_password().equals("0")) {
                    JoinInActivity(rollcash.getId(), "");
                } else {
                    JoinInRollcash("");
                }
                break;

            case R.id.add_bonus:
                // A non-empty label puts the dialog in amount mode: the label replaces the prompt
                // and the typed text goes to addRollBonus instead of JoinInActivity.
                JoinInRollcash("金额 : ");
                break;
        }
    }

    /**
     * Built during construction on the main thread, so the callback runs on the main looper; the
     * worker threads touch views only through messages sent here.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Every failure from every request ends here; obj holds either the server's
                // message or a local string resource.
                case -1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(RollcashDetailActivity.this, data, Toast.LENGTH_SHORT).show();
                    break;

                case 0:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // A reply without data (null) leaves the screen as it is.
                    if (msg.obj == null) {
                        break;
                    }
                    // Kept in the field so that later join clicks decide on this detail's
                    // need_password.
                    dataBean = (RollcashDetail) msg.obj;
                    userName.setText(StringUtils.maskName(dataBean.getLoginname()));
                    title.setText(dataBean.getTitle());
                    number_winners.setText("可获奖人数: " + dataBean.getNumber_winners());
                    time.setText("活动日期: " + dataBean.getStartDate() + "--" + dataBean.getEndDate());
                    remark.setText("活动说明: " + dataBean.getRemark());
                    // A null or empty ticket value shows the text for "none" instead of a price.
                    if (dataBean.getTickets() != null && !dataBean.getTickets().equals("")) {
                        ticket.setText("门票价格: " + dataBean.getTickets());
                    } else {
                        ticket.setText("门票价格: 无");
                    }
                    // Same rule as onClick: only "0" means no password, and any other value, null
                    // included, shows that a password is needed.
                    if (dataBean.getNeed_password() != null && dataBean.getNeed_password().equals("0")) {
                        need_password.setText("活动密码: 无");
                    } else {
                        need_password.setText("活动密码: 需要");
                    }
                    bonus_pool.setText(dataBean.getBonus_pool());
                    // Only status "0" makes both buttons green and red and clickable; any other
                    // status greys both and turns off their clicks.
                    if (dataBean.getStatus().equals("0")) {
                        join_activity.setBackgroundColor(getResources().getColor(R.color.green));
                        add_bonus.setBackgroundColor(getResources().getColor(R.color.red));
                        join_activity.setClickable(true);
                        add_bonus.setClickable(true);
                    } else {
                        join_activity.setBackgroundColor(getResources().getColor(R.color.gray));
                        add_bonus.setBackgroundColor(getResources().getColor(R.color.gray));
                        join_activity.setClickable(false);
                        add_bonus.setClickable(false);
                    }
                    ImageLoaderGlide imageLoader = new ImageLoaderGlide(RollcashDetailActivity.this);
                    imageLoader.loadImage(dataBean.getImageUrl(), 0, 0,roll_item_avatar_img);
                    break;

                case 1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    List<JoinRollcash> joinRollcashList = (List<JoinRollcash>) msg.obj;
                    // A reply without a list (null data) has no one in it.
                    if (joinRollcashList == null) {
                        joinRollcashList = new ArrayList<>();
                    }
                    // Winners are the entries whose isWinner is exactly "1"; for entries with "1",
                    // "0" and null, one is added to winners_data.
                    for (int i = 0; i < joinRollcashList.size(); i++) {
                        if (joinRollcashList.get(i).getIsWinner() != null && joinRollcashList.get(i).getIsWinner().equals("1")) {
                            winners_data.add(joinRollcashList.get(i));
                        }
                    }
                    // The attendee list is cleared and refilled with every entry, winners
                    // included, so its count equals the size of the reply.
                    addtendess_data.clear();
                    addtendess_data.addAll(joinRollcashList);
                    // Both headings show the list sizes after filling, for example three entries
                    // give a count of 3 in the attendee heading.
                    addtendessTxtView.setText("参加名单(" + addtendess_data.size() + ")");
                    winnersTxtView.setText("获奖名单(" + winners_data.size() + ")");
                    winners_rollcashUserAdapter.notifyDataSetChanged();
                    addtendess_rollcashUserAdapter.notifyDataSetChanged();
                    break;

                case 2:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The success toast has fixed text; nothing from the server's reply is shown.
                    Toast.makeText(RollcashDetailActivity.this, "参加成功", Toast.LENGTH_SHORT).show();
                    break;

                case 3:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // A 200 reply to the bonus request carries the server's message, which is
                    // shown as it is.
                    String add_bonusMsg = String.valueOf(msg.obj);
                    Toast.makeText(RollcashDetailActivity.this, add_bonusMsg, Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    /**
     * Fetches participants and winners for the given activity, without a token. Code 200 sends the
     * parsed list as code 1; any other code sends the server message as -1, and an empty response
     * or a JSON error the timeout or request-failed text as -1.
     */
    private void Participant(final int activeId) {
        if (progressDialog != null) {
            progressDialog.show(); //显示进度框
        }
        new Thread() {
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("activeId", "" + activeId);
                String result = HttpHelper.getInstance().post(RollcashDetailActivity.this, Constants.rollCashDetail_join_win, map, "");
                if (!result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Message message = new Message();
                        if (jsonObject.getInt("code") == 200) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            // The TypeToken gives Gson the element type so each item becomes a
                            // JoinRollcash; a "data": null reply is read as the string "null" and
                            // parses to null, which case 1 turns into an empty list.
                            List<JoinRollcash> joinRollcashList = gson.fromJson(data, new TypeToken<List<JoinRollcash>>() {
                            }.getType());
                            message.obj = joinRollcashList;
                            message.what = 1;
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

                } else {
                    Message message = new Message();
                    String Sysmessage = getResources().getString(R.string.network_time_out);
                    message.obj = Sysmessage;
                    message.what = -1;
                    mHandler.sendMessage(message);
                }
            }
        }.start();
    }

    //请求活动详情数据
    private void getRollcashDetail(final int activeId) {
        if (progressDialog != null) {
            progressDialog.show(); //显示进度框
        }
        // Same reply handling as Participant, but the data object is parsed into a single
        // RollcashDetail and posted as code 0.
        new Thread() {
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("activeId", "" + activeId);
                String result = HttpHelper.getInstance().post(RollcashDetailActivity.this, Constants.rollCashDetail, map, "");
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
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            // A "data": null reply gives null here; case 0 then leaves the screen
                            // unchanged.
                            RollcashDetail rollcashDetails = gson.fromJson(data, RollcashDetail.class);
                            message.obj = rollcashDetails;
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
        }.start();
    }

    //参加活动
    private void JoinInActivity(final int activeId, final String room_password) {
        // The dialog is shown even before the log-in check; the -1 message that check sends is
        // what dismisses it.
        if (progressDialog != null) {
            progressDialog.show(); //显示进度框
        }
        new Thread() {
            public void run() {
                // With no stored person the thread returns before any request, with the failure
                // message that asks to log in.
                if (mPerson.size() == 0) {
                    Message message = new Message();
                    message.obj = "请先登录";
                    message.what = -1;
                    mHandler.sendMessage(message);
                    return;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("activeId", "" + activeId);
                // Empty for activities whose need_password is "0"; otherwise the text typed in the
                // password dialog.
                map.put("room_password", room_password);
                String result = HttpHelper.getInstance().post(RollcashDetailActivity.this, Constants.joinRollActive,
                        map, mPerson.get(0).getToken());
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
                        // A 200 reply sends code 2 with no obj, since the handler shows fixed text
                        // for it.
                        if (jsonObject.getInt("code") == 200) {
                            message.what = 2;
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
        }.start();
    }

    //增加活动金额
    private void addRollBonus(final int activeId, final String amount) {
        if (progressDialog != null) {
            progressDialog.show(); //显示进度框
        }
        new Thread() {
            public void run() {
                // Same rule as joining: no stored person means no request, and the log-in message.
                if (mPerson.size() == 0) {
                    Message message = new Message();
                    message.obj = "请先登录";
                    message.what = -1;
                    mHandler.sendMessage(message);
                    return;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("activeId", "" + activeId);
                // The amount is sent as typed; only an empty entry is stopped, by the dialog
                // before this call.
                map.put("amount", amount);
                String result = HttpHelper.getInstance().post(RollcashDetailActivity.this, Constants.addRollBonus,
                        map, mPerson.get(0).getToken());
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
                        // Both branches pass the server's message on; only the what code differs,
                        // 3 for success and -1 otherwise, and both end in a toast.
                        if (jsonObject.getInt("code") == 200) {
                            String Syemessage = jsonObject.getString("message");
                            message.obj = Syemessage;
                            message.what = 3;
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
        }.start();
    }

    //弹出输入密码或金额的对话框
    public void JoinInRollcash(final String label) {
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.join_rollactivity_dialog_normal, null);
        TextView tv_password = view.findViewById(R.id.tv_password);
        // With an empty label the layout's own prompt text stays.
        if (!label.equals("")) {
            tv_password.setText(label);
        }
        final EditText et_password = view.findViewById(R.id.et_password);
        Button join_in = view.findViewById(R.id.join_in_btn);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        //自定义高度
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();//获取对话框所在的窗体
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Width is 90% of the screen width, e.g. 972 px on a 1080 px wide screen, and the height
        // follows the content.
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.90f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        join_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same field holds either the password or the amount, depending on the label.
                String password = et_password.getText().toString();
                if (label.equals("")) {
                    // Empty input keeps the dialog open with a toast; non-empty input starts the
                    // request and closes the dialog.
                    if (password.equals("")) {
                        Toast.makeText(RollcashDetailActivity.this, "请填写密码", Toast.LENGTH_LONG).show();
                    } else {
                        JoinInActivity(rollcash.getId(), password);
                        dialog.dismiss();
                    }
                } else {
                    if (password.equals("")) {
                        Toast.makeText(RollcashDetailActivity.this, "请输入金额", Toast.LENGTH_LONG).show();
                    } else {
                        addRollBonus(rollcash.getId(), password);
                        dialog.dismiss();
                    }
                }
            }
        });

        dialog.show();
    }

    @Override
    protected void onResume() {
        // Rebuilds the dialog that onPause set to null, so requests started after returning show
        // progress again.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        // When no person was loaded, clear() is called on the application's DAO instance and the
        // table is queried again, so a person stored while this screen was away is found on
        // return.
        if (mPerson.size() == 0) {
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Dismissed and dropped on pause; a reply that arrives while paused finds null and leaves
        // the dialog alone.
        if (progressDialog != null) {
            progressDialog.dismiss(); //关闭进度框
        }
        progressDialog = null;
        super.onPause();
    }
}
