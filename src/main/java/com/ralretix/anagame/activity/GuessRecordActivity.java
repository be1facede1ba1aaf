/*
 * Shows the logged-in user's guess records as a paged list, filtered by one of four time ranges,
 * with pull-to-refresh and load-more. Every fetch comes from the first load, a tab tap, a refresh
 * or a load-more, and goes through getBetWargerList. That method sends mHandler either what 0 with
 * one page of records or -1 with a message. mHandler runs on the main thread, merges the page into
 * guessRecordses (the list the adapter also holds) and moves page and canLoadMore on. The
 * listeners and the handler share time and page, so a load-more keeps the filter of the last
 * tapped tab.
 */
package com.ralretix.anagame.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.R;
import com.ralretix.anagame.adapter.historyRecord.GameGuessRecyclerAdapter;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.GuessRecords;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.view.CustomProgressDialog;
import com.ralretix.anagame.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuessRecordActivity extends BaseActivity implements View.OnClickListener{

    private static GuessRecordActivity instance;

    public static GuessRecordActivity getInstance(){
        if(instance==null){
            //防止多线程访问出现异常
            synchronized (GuessRecordActivity.class){
                //再次判断instance是否为null
                if(instance==null){
                    instance = new GuessRecordActivity();
                }
            }
        }
        return instance;
    }

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.history_record_guess_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.springview)
    SpringView springView;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_guess_record;
    }

    /**
     * Static, so it can be reached without an instance. setData assigns it, and mHandler calls
     * setData again if it is null when a page arrives.
     */
    public static GameGuessRecyclerAdapter gameGuessRecyclerAdapter;

    /**
     * True only when the last page received held exactly 10 records. While it is false, a
     * load-more sends no request.
     */
    private boolean canLoadMore=false;
    @BindView(R.id.game_guess_layout)
    LinearLayout game_guess_layout;


    private List<GuessRecords> guessRecordses = new ArrayList<>();
    /**
     * One-based index of the next page to request. mHandler raises it after each full page, and a
     * refresh or tab tap puts it back to 1.
     */
    private int page=1;
    private int size=10;
    /**
     * Sent as timeCode. Tabs 0 to 3 set it to today, yesterday, oneweek and onemonth.
     */
    String time = "today";
    private TextView[] titles;


    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;

    @BindView(R.id.guess_delete_Rlayout)
    RelativeLayout guess_delete_Rlayout;

    @BindView(R.id.guess_delete)
    ImageView guess_delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onPause sets this dialog to null and onResume makes a new one, so the two must stay
        // paired.
        progressDialog = new CustomProgressDialog(GuessRecordActivity.this);
        txt_title.setText("竞猜记录");
        img_back_RtiveLayout.setOnClickListener(this);
        guess_delete.setOnClickListener(this);
        initView();
        initTitles();
    }


    private void initView() {

        // Loaded before the first request, because getBetWargerList takes the token of the first
        // stored person.
        mPerson = PersonDao.queryAll();

        setData();
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A delay of 0 still runs the fetch on a later pass of the main loop rather than
                // inside the SpringView callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With page 1, mHandler clears the old rows before it adds the fresh first
                        // page.
                        page = 1;
                        getBetWargerList(time,page);
                    }
                }, 0);
            }

            @Override
            public void onLoadmore() {
                if(canLoadMore){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getBetWargerList(time,page);
                        }
                    }, 0);
                }else{
                    Toast.makeText(GuessRecordActivity.this,"没有更多竞猜记录",Toast.LENGTH_SHORT).show();
                    // No request is made here, so the footer animation has to be ended by hand.
                    springView.onFinishFreshAndLoad();
                }
            }
        });
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
    }
    private void setData() {

        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,OrientationHelper.VERTICAL,false));
        mRecyclerView.setHasFixedSize(true);
        // The adapter is given guessRecordses itself, so the rows mHandler adds or clears show up
        // after notifyDataSetChanged.
        gameGuessRecyclerAdapter = new GameGuessRecyclerAdapter(GuessRecordActivity.this,guessRecordses);
        mRecyclerView.setAdapter(gameGuessRecyclerAdapter);
    }

    private void initTitles() {
        // Requires game_guess_layout to have at least four children, all TextViews, or the cast or
        // the null child fails.
        titles = new TextView[4];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = (TextView) game_guess_layout.getChildAt(i);
            // The tag holds the tab index, which the click handler reads to pick the tab to
            // highlight and the time code.
            titles[i].setTag(i);
            titles[i].setTextColor(Color.GRAY);
            titles[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tab is first reset to the unselected style, then the tapped one is
                    // highlighted. This way only one tab ever looks selected.
                    for (int i = 0; i < titles.length; i++) {
                        titles[i].setTextColor(Color.BLACK);
                        titles[i].setBackground(getResources().getDrawable(R.drawable.oval_button_commit_black));//tab选中效果
                    }
                    titles[(int) v.getTag()].setTextColor(Color.WHITE);
                    titles[(int) v.getTag()].setBackground(getResources().getDrawable(R.drawable.rectangle_button_commit_black));//tab选中效果
                    if((int)v.getTag() == 0)
                        time = "today";
                    else if((int)v.getTag() == 1)
                        time = "yesterday";
                    else if((int)v.getTag() == 2)
                        time = "oneweek";
                    else
                        time = "onemonth";

                    // The list is emptied and paging reset before the request, so no stale rows or
                    // load-more survive a filter change.
                    guessRecordses.clear();
                    page = 1;
                    canLoadMore = false;
                    getBetWargerList(time,page);
                }
            });
        }
        titles[0].setTextColor(Color.WHITE);
        titles[0].setBackground(getResources().getDrawable(R.drawable.rectangle_button_commit_black));//tab选中效果
        // Matches the default value of time and the tab highlighted just above.
        getBetWargerList("today",page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back_RtiveLayout:
                this.finish();
                break;
            case R.id.guess_delete:
                // The listener sits on the icon, but it is the surrounding layout that gets
                // hidden.
                guess_delete_Rlayout.setVisibility(View.GONE);
                break;
        }
    }

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    // Both outcomes end the refresh or load animation and dismiss the dialog. The
                    // dialog may be null after onPause.
                    springView.onFinishFreshAndLoad();
                    if(progressDialog!=null)
                        progressDialog.dismiss();
                    // A page-1 reply replaces the list (first load, tab tap or refresh). Later
                    // pages are appended.
                    if(page == 1)
                        guessRecordses.clear();
                    List<GuessRecords> pageRecords = (List<GuessRecords>) msg.obj;
                    if(pageRecords.size() == 0 && page == 1){
                        Toast.makeText(GuessRecordActivity.this,"查无竞猜记录",Toast.LENGTH_SHORT).show();
                    }else if(pageRecords.size() == 0 && page != 1){
                        Toast.makeText(GuessRecordActivity.this,"无更多竞猜记录",Toast.LENGTH_SHORT).show();
                    }
                    guessRecordses.addAll(pageRecords);
                    if(gameGuessRecyclerAdapter == null) {
                        setData();
                    }
                    // A full page means more may follow. For example, 10 records on page 1 give
                    // page 2 and canLoadMore true. With 7 records, page stays 1 and load-more is
                    // turned off.
                    if(pageRecords.size() == 10){
                        canLoadMore = true;
                        page ++;
                    }else
                        canLoadMore = false;
                    gameGuessRecyclerAdapter.notifyDataSetChanged();
                    break;
                case -1:
                    springView.onFinishFreshAndLoad();
                    if(progressDialog!=null)
                        progressDialog.dismiss();
                    // For -1, obj is always a String: a resource text, the server's message or the
                    // login prompt.
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(GuessRecordActivity.this, data,Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, and a plain
            // Handler leaves that empty.
            return false;
        }
    });
    /** 加载框 */
    private ProgressDialog progressDialog;
    List<Person> mPerson = new ArrayList<>();

    /**
     * The request runs on a new thread and reports only through mHandler. With no stored person,
     * nothing is requested and -1 asks the user to log in.
     */
    private void getBetWargerList(final String timeCode, final int pageIndex) {

        // While paused the dialog is null, so a fetch started then shows no dialog.
        if (progressDialog != null) {
            progressDialog.show();
        }

        new Thread(){
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("timeCode",timeCode);
                // pageIndex and size go out as decimal text, so page 2 is sent as "2".
                map.put("pageIndex",""+pageIndex);
                map.put("size",""+size);
                if(mPerson.size()!=0) {
                    // This call blocks, which is why it sits on the worker thread. The token of
                    // the first stored person authenticates it.
                    String result = HttpHelper.getInstance().post(GuessRecordActivity.this, Constants.getBetWargerList, map, mPerson.get(0).getToken());
                    // An empty reply is reported with the network_time_out text.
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

                            // Only code 200 is a success. Then data is parsed by Gson as a JSON
                            // array of GuessRecords; any other code shows the server's message
                            // field.
                            if (jsonObject.getInt("code") == 200) {

                                String data = jsonObject.getString("data");
                                Gson gson = new Gson();
                                List<GuessRecords> dataBeanList = gson.fromJson(data,
                                        new TypeToken<List<GuessRecords>>() {
                                        }.getType());
                                message.obj = dataBeanList;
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
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        // If no person was found earlier, the query runs again on each resume so that a later
        // login is picked up. The session from BaseApplication is cleared first.
        if (mPerson.size() == 0) {
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Nulling the dialog makes getBetWargerList and mHandler skip it until onResume creates a
        // new one.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onPause();
    }
}
