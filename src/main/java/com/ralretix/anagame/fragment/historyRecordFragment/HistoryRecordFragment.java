/*
 * Shows one paged history list chosen by the static HistoryRecordActivity.type: values 0 to 5 each
 * pick a record kind, and any other value shows guess records with a row of four time-range tabs.
 * Each load method shows the progress dialog and posts pageIndex, size and the first stored
 * person's token from a new worker thread. It parses the reply's data array with Gson and sends it
 * to mHandler with a what code equal to the matching type, or sends what -1 with a message text.
 * mHandler merges each page into the list that setData bound to the adapter, advances page and
 * sets canLoadMore, so pull-to-refresh can restart at page 1 and pull-up can fetch the next page.
 * The view is inflated once and reused, lazyLoad starts the first fetch only after views are bound
 * and the fragment is visible, and onPause drops the progress dialog that onResume rebuilds.
 */
package com.ralretix.anagame.fragment.historyRecordFragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.R;
import com.ralretix.anagame.activity.HistoryRecordActivity;
import com.ralretix.anagame.adapter.CashInRecyclerAdapter;
import com.ralretix.anagame.adapter.historyRecord.CouponRecordAdapter;
import com.ralretix.anagame.adapter.historyRecord.GameGuessRecyclerAdapter;
import com.ralretix.anagame.adapter.historyRecord.QueryRollRecordAdapter;
import com.ralretix.anagame.adapter.historyRecord.SearchXimaRecordAdapter;
import com.ralretix.anagame.adapter.historyRecord.TranferRecordAdapter;
import com.ralretix.anagame.adapter.historyRecord.WithdrawalRecordAdapter;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.fragment.GuessBaseFragment;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.CashinRecords;
import com.ralretix.anagame.model.CouponRecords;
import com.ralretix.anagame.model.GuessRecords;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.model.QueryRollRecords;
import com.ralretix.anagame.model.TranferRecords;
import com.ralretix.anagame.model.WithdrawalRecords;
import com.ralretix.anagame.model.XimaRecord;
import com.ralretix.anagame.view.CustomProgressDialog;
import com.ralretix.anagame.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryRecordFragment extends GuessBaseFragment {
    /**
     * The views below are filled by ButterKnife.bind in onCreateView, so they stay null until the
     * first inflate and must not be used before it.
     */
    @BindView(R.id.history_record_recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.springview)
    SpringView springView;
    /**
     * Row holding the time-range tabs; it is shown only when type is outside 0 to 5, and
     * initTitles reads its first four children as TextViews.
     */
    @BindView(R.id.game_guess_layout)
    LinearLayout game_guess_layout;

    /**
     * Set in initView and onResume and set to null in onPause; every show and dismiss checks for
     * null first, so a load that finishes while the fragment is paused opens and closes nothing.
     */
    private ProgressDialog progressDialog;
    /**
     * Turned on by mHandler after a page of data arrives; once it is on, lazyLoad does nothing, so
     * becoming visible again does not refetch. Error replies leave it off, so a later lazyLoad
     * tries again.
     */
    private boolean mHasLoadedOnce;
    /**
     * Set once the view is inflated and bound, so lazyLoad cannot touch views before they exist.
     */
    private boolean isPrepared;

    /**
     * setData creates at most one adapter per call, the one for the current type; the other
     * adapter fields stay null.
     */
    private CashInRecyclerAdapter cashinRecordAdapter;
    private GameGuessRecyclerAdapter gameGuessRecyclerAdapter;
    private WithdrawalRecordAdapter withdrawalRecordAdapter;
    private TranferRecordAdapter tranferRecordAdapter;
    private CouponRecordAdapter couponRecordAdapter;
    private SearchXimaRecordAdapter searchXimaRecordAdapter;
    private QueryRollRecordAdapter queryRollRecordAdapter;
    /**
     * Each list is handed to its adapter by setData and afterwards only changed in place by
     * mHandler, which clears it on page 1 and appends otherwise, so notifyDataSetChanged shows the
     * change without building a new adapter.
     */
    private List<CashinRecords> cashinRecordses = new ArrayList<>();
    private List<WithdrawalRecords> withdrawalRecords = new ArrayList<>();
    private List<TranferRecords> tranferRecordses = new ArrayList<>();
    private List<CouponRecords> couponRecordses = new ArrayList<>();
    private List<XimaRecord>ximaRecords=new ArrayList<>();
    private List<QueryRollRecords>queryRollRecordses=new ArrayList<>();
    private List<GuessRecords>guessRecordses=new ArrayList<>();
    /**
     * Cached root view, kept across onCreateView calls so the layout is inflated and bound only
     * once.
     */
    View fragmentView = null;
    /**
     * Next page to request, starting at 1. mHandler increments it after a full page so load-more
     * asks for the following page, and refresh puts it back to 1.
     */
    private int page = 1;
    /**
     * Page size sent with every request and used to decide whether more pages may exist: only a
     * reply with exactly this many rows turns canLoadMore on.
     */
    private int size = 10;
    /**
     * Time code sent with guess-record requests on refresh and load-more; the tab clicks in
     * initTitles change it.
     */
    String time="today";

    /**
     * Persons read through PersonDao; only the first entry's token is sent, and an empty list
     * makes each load method post the login prompt instead of making a request.
     */
    List<Person> mPerson = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and bind only on the first call; later calls return the same view with its
        // adapter, lists and paging state unchanged.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(
                    R.layout.fragment_history_record, container, false);
            ButterKnife.bind(this, fragmentView);
            // The session from BaseApplication.getDaoInstant is cleared before initView reads
            // persons through PersonDao.
            BaseApplication.getDaoInstant().clear();
            initView();
            // isPrepared has to be set before lazyLoad runs, because its guard returns early while
            // the flag is false.
            isPrepared = true;
            lazyLoad();
        }
        // A reused view can still be attached to the container of an earlier call, and Android
        // rejects adding a view that already has a parent, so the view is detached before it is
        // returned.
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (parent != null) {
            parent.removeView(fragmentView);
        }
        return fragmentView;
    }

    @Override
    protected void lazyLoad() {
        // The first fetch happens only once all three hold: views are bound, the inherited
        // isVisible flag is on, and no successful reply has yet set mHasLoadedOnce.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // Types 0 to 5 each hide the tab row and load the first page of their own record kind; any
        // other type shows the tabs and lets initTitles start the guess-record load.
        if (HistoryRecordActivity.type==0){
            game_guess_layout.setVisibility(View.GONE);
            cashinRecords(page);
        }else if(HistoryRecordActivity.type==1){
            game_guess_layout.setVisibility(View.GONE);
            withdrawRecord(page);
        }else if(HistoryRecordActivity.type==2){
            game_guess_layout.setVisibility(View.GONE);
            transferRecords(page);
        }else if(HistoryRecordActivity.type==3){
            game_guess_layout.setVisibility(View.GONE);
            couponRecords(page);
        }else if (HistoryRecordActivity.type==4){
            game_guess_layout.setVisibility(View.GONE);
            searchXima(page);
        }else if (HistoryRecordActivity.type==5){
            game_guess_layout.setVisibility(View.GONE);
            queryRollRecords(page);
        }else {
            game_guess_layout.setVisibility(View.VISIBLE);
            initTitles();
        }
    }

    /**
     * Sets up the parts that do not depend on a reply: persons, the dialog, the spring listener
     * with its header and footer, and the adapter through setData. onCreateView calls it once,
     * before lazyLoad.
     */
    public void initView() {

        // Persons are read before the spring listener and setData are in place, because every load
        // method checks mPerson before it sends anything.
        mPerson = PersonDao.queryAll();
        progressDialog = new CustomProgressDialog(getAct());
        springView.setType(SpringView.Type.FOLLOW);
        // Refresh and load-more dispatch on the same type values that lazyLoad and setData use, so
        // each type keeps talking to its own endpoint and list.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A zero delay still defers the reload to a later pass of the main looper, so it
                // does not run inside the SpringView callback itself.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (HistoryRecordActivity.type==0){
                            // Page 1 makes mHandler clear the list before it adds the reply, so a
                            // refresh replaces the rows instead of appending to them.
                            page=1;
                            cashinRecords(page);
                        }else if(HistoryRecordActivity.type==1){
                            page=1;
                            withdrawRecord(page);
                        }else if (HistoryRecordActivity.type==2){
                            page=1;
                            transferRecords(page);
                        }else if (HistoryRecordActivity.type==3){
                            page=1;
                            couponRecords(page);
                        }else if (HistoryRecordActivity.type==4){
                            page=1;
                            searchXima(page);
                        }else if (HistoryRecordActivity.type==5){
                            page=1;
                            queryRollRecords(page);
                        }else {
                            page=1;
                            // time holds the selected tab's code, today until another tab is tapped.
                            getBetWargerList(time,page);
                        }

                    }
                }, 0);
            }

            // Load-more never resets page here; it relies on mHandler having advanced page after
            // the last full reply.
            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (HistoryRecordActivity.type==0){
                            if (canLoadMore){
                                cashinRecords(page);
                            }else {
                                // With canLoadMore off no request is made, so the no-more-data
                                // toast is shown and the footer animation is closed here, because
                                // no mHandler message will arrive to close it.
                                Toast.makeText(getAct(),"没有更多数据",Toast.LENGTH_SHORT).show();
                                springView.onFinishFreshAndLoad();
                            }
                        }else if (HistoryRecordActivity.type==1){
                            if (canLoadMore){
                                withdrawRecord(page);
                            }else {
                                Toast.makeText(getAct(),"没有更多数据",Toast.LENGTH_SHORT).show();
                                springView.onFinishFreshAndLoad();
                            }
                        }else if (HistoryRecordActivity.type==2){
                            if (canLoadMore){
                                transferRecords(page);
                            }else {
                                Toast.makeText(getAct(),"没有更多数据",Toast.LENGTH_SHORT).show();
                                springView.onFinishFreshAndLoad();
                            }

                        }else if (HistoryRecordActivity.type==3){
                            if (canLoadMore){
                                couponRecords(page);
                            }else {
                                Toast.makeText(getAct(),"没有更多数据",Toast.LENGTH_SHORT).show();
                                springView.onFinishFreshAndLoad();
                            }
                        }
                        else if (HistoryRecordActivity.type==4){
                            if (canLoadMore){
                                searchXima(page);
                            }else {
                                Toast.makeText(getAct(),"没有更多数据",Toast.LENGTH_SHORT).show();
                                springView.onFinishFreshAndLoad();
                            }
                        }else if (HistoryRecordActivity.type==5){
                            if (canLoadMore){
                                queryRollRecords(page);
                            }else {
                                Toast.makeText(getAct(),"没有更多数据",Toast.LENGTH_SHORT).show();
                                springView.onFinishFreshAndLoad();
                            }
                        }else {
                            if (canLoadMore){
                                getBetWargerList(time,page);
                            }else {
                                Toast.makeText(getAct(),"没有更多数据",Toast.LENGTH_SHORT).show();
                                springView.onFinishFreshAndLoad();
                            }

                        }

                    }
                }, 0);
            }
        });
        springView.setHeader(new DefaultHeader(getAct()));
        springView.setFooter(new DefaultFooter(getAct()));
        setData();
    }
    /**
     * The four tab TextViews built by initTitles; the click listeners read this array to restyle
     * every tab.
     */
    private TextView[] titles;
    /**
     * Builds the time-range tabs and starts the first guess-record load; lazyLoad calls it when
     * the type is not 0 to 5.
     */
    private void initTitles() {
        // The first four children of game_guess_layout are cast to TextView, so the layout has to
        // hold at least four TextView children, in tab order.
        titles = new TextView[4];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = (TextView) game_guess_layout.getChildAt(i);
            // The index is stored as the tag so one listener body can tell which tab was tapped.
            titles[i].setTag(i);
            titles[i].setTextColor(Color.GRAY);
            titles[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tab is reset to black text on the oval background, then the tapped one
                    // gets white text on the rectangle background, so exactly one tab looks
                    // selected after a click.
                    for (int i = 0; i < titles.length; i++) {
                        titles[i].setTextColor(Color.BLACK);
                        titles[i].setBackground(getAct().getResources().getDrawable(R.drawable.oval_button_commit_black));
                    }
                    titles[(int) v.getTag()].setTextColor(Color.WHITE);
                    titles[(int) v.getTag()].setBackground(getAct().getResources().getDrawable(R.drawable.rectangle_button_commit_black));
                    // Tag to time code: 0 is today, 1 is yesterday, 2 is oneweek, and any other
                    // tag, here 3, is onemonth. For example, tapping the third tab sends timeCode
                    // oneweek.
                    if ((int) v.getTag()==0){
                        time="today";
                    }else if ((int) v.getTag()==1){
                        time="yesterday";
                    }else if ((int) v.getTag()==2){
                        time="oneweek";
                    }else {
                        time="onemonth";
                    }
                    // The old range's rows are removed and the adapter is told straight away, so
                    // they do not stay on screen while the new range loads.
                    guessRecordses.clear();
                    gameGuessRecyclerAdapter.notifyDataSetChanged();
                    // a new time range starts again from the first page
                    page=1;
                    getBetWargerList(time,page);


                }
            });
        }
        // Until a tab is tapped the others stay gray on their layout background, and the first tab
        // looks selected, matching the starting time of today.
        titles[0].setTextColor(Color.WHITE);
        titles[0].setBackground(getAct().getResources().getDrawable(R.drawable.rectangle_button_commit_black));
        // The first load uses today, which equals the starting value of time, so a refresh before
        // any tap asks for the same range.
        getBetWargerList("today", page);

    }

    /**
     * Loads one page of cash-in records. The dialog is shown on the calling thread; the request
     * and parsing run on a new worker thread, and the result reaches the UI only through mHandler
     * with what 0.
     */
    private void cashinRecords(final int pageIndex) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        //connect to server
        new Thread() {
            @Override
            public void run() {

                // With no stored person, no request is made and "请先登录" is posted as what -1,
                // which closes the dialog and the spring animation.
                if (mPerson.size() != 0) {
                    // Paging parameters are sent as strings: pageIndex is the page passed in, and
                    // size is the fixed page size.
                    Map<String, String> map = new HashMap<>();
                    map.put("pageIndex", "" + pageIndex);
                    map.put("size", "" + size);
                    // The first stored person's token goes with the request; the other entries of
                    // mPerson are not used.
                    String result = HttpHelper.getInstance().post(getAct(), Constants.cashinRecords,
                            map, mPerson.get(0).getToken());
                    // An empty reply string is treated as a timeout and reported with the
                    // network_time_out text.
                    if (result.equals("")) {
                        Message message = new Message();
                        // getAct() is read on the worker thread here to look up the string
                        // resource.
                        String Sysmessage = getAct().getResources().getString(
                                R.string.network_time_out);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                    }
                    else {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                            Message message = new Message();
                            // A code of 200 means the data field holds a JSON array of records;
                            // any other code sends the server's message text with what -1.
                            if (jsonObject.getInt("code") == 200) {
                                String data= jsonObject.getString("data");
                                Gson gson=new Gson();

                                // The anonymous TypeToken subclass keeps the full
                                // List<CashinRecords> type, which a plain List.class would lose to
                                // erasure, so Gson builds CashinRecords elements.
                                List<CashinRecords> dataBeanList = gson.fromJson(data, new TypeToken<List<CashinRecords>>() {
                                }.getType());
                                message.obj = dataBeanList;
                                // what 0 matches type 0, so mHandler's case 0 treats the object as
                                // a list of cash-in records.
                                message.what = 0;
                                mHandler.sendMessage(message);
                            } else {
                                String Sysmessage = jsonObject.getString("message");
                                message.obj = Sysmessage;
                                message.what = -1;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or that lacks the code, data or
                            // message field read above, ends here and shows
                            // network_request_failed.
                            Message message = new Message();
                            String Sysmessage = getAct().getResources().getString(
                                    R.string.network_request_failed);
                            message.what = -1;
                            message.obj = Sysmessage;
                            mHandler.sendMessage(message);
                            e.printStackTrace();
                        }
                    }

                } else {
                    askToLogIn();
                }
            }
        }.start();

    }

    /**
     * Same flow as cashinRecords against Constants.withdrawRecords; the parsed WithdrawalRecords
     * list goes to mHandler.
     */
    private void withdrawRecord(final int pageIndex) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        //connect to server
        new Thread() {
            @Override
            public void run() {

                if (mPerson.size() != 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("pageIndex", "" + pageIndex);
                    map.put("size", "" + size);
                    String result = HttpHelper.getInstance().post(getAct(), Constants.withdrawRecords,
                            map, mPerson.get(0).getToken());
                    if (result.equals("")) {
                        Message message = new Message();
                        String Sysmessage = getAct().getResources().getString(
                                R.string.network_time_out);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                    } else {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                            Message message = new Message();
                            if (jsonObject.getInt("code") == 200) {
                                String data= jsonObject.getString("data");
                                Gson gson=new Gson();

                                List<WithdrawalRecords> dataBeanList = gson.fromJson(data, new TypeToken<List<WithdrawalRecords>>() {
                                }.getType());
                                message.obj = dataBeanList;
                                // what 1 routes the list to the withdrawal case of mHandler.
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
                            String Sysmessage = getAct().getResources().getString(
                                    R.string.network_request_failed);
                            message.what = -1;
                            message.obj = Sysmessage;
                            mHandler.sendMessage(message);
                            e.printStackTrace();
                        }
                    }

                } else {
                    askToLogIn();
                }
            }
        }.start();

    }

    /**
     * Same flow against Constants.transferRecords for transfer records.
     */
    private void transferRecords(final int pageIndex) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        //connect to server
        new Thread() {
            @Override
            public void run() {

                if (mPerson.size() != 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("pageIndex", "" + pageIndex);
                    map.put("size", "" + size);
                    String result = HttpHelper.getInstance().post(getAct(), Constants.transferRecords,
                            map, mPerson.get(0).getToken());
                    if (result.equals("")) {
                        Message message = new Message();
                        String Sysmessage = getAct().getResources().getString(
                                R.string.network_time_out);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                    } else {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                            Message message = new Message();
                            if (jsonObject.getInt("code") == 200) {
                                String data= jsonObject.getString("data");
                                Gson gson=new Gson();

                                List<TranferRecords> dataBeanList = gson.fromJson(data, new TypeToken<List<TranferRecords>>() {
                                }.getType());
                                message.obj = dataBeanList;
                                // what 2 routes the list to the transfer case of mHandler.
                                message.what = 2;
                                mHandler.sendMessage(message);
                            } else {
                                String Sysmessage = jsonObject.getString("message");
                                message.obj = Sysmessage;
                                message.what = -1;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            Message message = new Message();
                            String Sysmessage = getAct().getResources().getString(
                                    R.string.network_request_failed);
                            message.what = -1;
                            message.obj = Sysmessage;
                            mHandler.sendMessage(message);
                            e.printStackTrace();
                        }
                    }

                } else {
                    askToLogIn();
                }
            }
        }.start();

    }

    /**
     * Same flow against Constants.couponRecords for coupon records, delivered with what 3.
     */
    private void couponRecords(final int pageIndex) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        //connect to server
        new Thread() {
            @Override
            public void run() {

                if (mPerson.size() != 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("pageIndex", "" + pageIndex);
                    map.put("size", "" + size);
                    String result = HttpHelper.getInstance().post(getAct(), Constants.couponRecords,
                            map, mPerson.get(0).getToken());
                    if (result.equals("")) {
                        Message message = new Message();
                        String Sysmessage = getAct().getResources().getString(R.string.network_time_out);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                    } else {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                            Message message = new Message();
                            if (jsonObject.getInt("code") == 200) {
                                String data= jsonObject.getString("data");
                                Gson gson=new Gson();

                                List<CouponRecords> dataBeanList = gson.fromJson(data, new TypeToken<List<CouponRecords>>() {
                                }.getType());
                                message.obj = dataBeanList;
                                message.what = 3;
                                mHandler.sendMessage(message);
                            } else {
                                String Sysmessage = jsonObject.getString("message");
                                message.obj = Sysmessage;
                                message.what = -1;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            Message message = new Message();
                            String Sysmessage = getAct().getResources().getString(
                                    R.string.network_request_failed);
                            message.what = -1;
                            message.obj = Sysmessage;
                            mHandler.sendMessage(message);
                            e.printStackTrace();
                        }
                    }

                } else {
                    askToLogIn();
                }
            }
        }.start();

    }

    /**
     * Same flow against Constants.searchXima; the XimaRecord list goes to mHandler with what 4.
     */
    private void searchXima(final int pageIndex) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        //connect to server
        new Thread() {
            @Override
            public void run() {

                if (mPerson.size() != 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("pageIndex", "" + pageIndex);
                    map.put("size", "" + size);
                    String result = HttpHelper.getInstance().post(getAct(), Constants.searchXima,
                            map, mPerson.get(0).getToken());
                    if (result.equals("")) {
                        Message message = new Message();
                        String Sysmessage = getAct().getResources().getString(
                                R.string.network_time_out);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                    } else {
                        JSONObject jsonObject;
                        try {

                            jsonObject = new JSONObject(result);
                            Message message = new Message();
                            if (jsonObject.getInt("code") == 200) {
                                String data= jsonObject.getString("data");
                                Gson gson=new Gson();

                                List<XimaRecord> dataBeanList = gson.fromJson(data, new TypeToken<List<XimaRecord>>() {
                                }.getType());
                                message.obj = dataBeanList;
                                message.what = 4;
                                mHandler.sendMessage(message);
                            } else {
                                String Sysmessage = jsonObject.getString("message");
                                message.obj = Sysmessage;
                                message.what = -1;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            Message message = new Message();
                            String Sysmessage = getAct().getResources().getString(
                                    R.string.network_request_failed);
                            message.what = -1;
                            message.obj = Sysmessage;
                            mHandler.sendMessage(message);
                            e.printStackTrace();
                        }
                    }

                } else {
                    askToLogIn();
                }
            }
        }.start();

    }
    /**
     * Same flow for roll records, delivered with what 5; here the parameter map is built before
     * the person check, which changes only when it is allocated.
     */
    private void queryRollRecords(final int pageIndex) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        //connect to server
        new Thread() {
            @Override
            public void run() {

                Map<String, String> map = new HashMap<>();
                map.put("pageIndex", "" + pageIndex);
                map.put("size", "" + size);

                if (mPerson.size() != 0) {
                    String result = HttpHelper.getInstance().post(getAct(), Constants.queryRollRecords,
                            map, mPerson.get(0).getToken());
                    if (result.equals("")) {
                        Message message = new Message();
                        String Sysmessage = getAct().getResources().getString(
                                R.string.network_time_out);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                    } else {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                            Message message = new Message();
                            if (jsonObject.getInt("code") == 200) {
                                String data= jsonObject.getString("data");
                                Gson gson=new Gson();

                                List<QueryRollRecords> dataBeanList = gson.fromJson(data, new TypeToken<List<QueryRollRecords>>() {
                                }.getType());
                                message.obj = dataBeanList;
                                message.what = 5;
                                mHandler.sendMessage(message);
                            } else {
                                String Sysmessage = jsonObject.getString("message");
                                message.obj = Sysmessage;
                                message.what = -1;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            Message message = new Message();
                            String Sysmessage = getAct().getResources().getString(
                                    R.string.network_request_failed);
                            message.obj = Sysmessage;
                            message.what = -1;
                            mHandler.sendMessage(message);
                            e.printStackTrace();
                        }
                    }

                } else {
                    askToLogIn();
                }
            }
        }.start();

    }
    /**
     * Loads one page of guess records for a time code such as today or oneweek. Besides pageIndex
     * and size it sends timeCode, and it delivers the list with what 6.
     */
    private void getBetWargerList(final String timeCode, final int pageIndex) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        //connect to server
        new Thread() {
            @Override
            public void run() {

                Map<String, String> map = new HashMap<>();
                // timeCode comes from the argument, not from the time field, so initTitles can
                // pass today directly.
                map.put("timeCode", timeCode);
                map.put("pageIndex", "" + pageIndex);
                map.put("size", "" + size);
                if (mPerson.size() != 0) {
                    String result = HttpHelper.getInstance().post(getAct(), Constants.getBetWargerList,
                            map, mPerson.get(0).getToken());
                    if (result.equals("")) {
                        Message message = new Message();
                        String Sysmessage = getAct().getResources().getString(
                                R.string.network_time_out);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                    } else {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                            Message message = new Message();
                            if (jsonObject.getInt("code") == 200) {
                                String data= jsonObject.getString("data");
                                Gson gson=new Gson();

                                List<GuessRecords> dataBeanList = gson.fromJson(data, new TypeToken<List<GuessRecords>>() {
                                }.getType());
                                message.obj = dataBeanList;
                                message.what = 6;
                                mHandler.sendMessage(message);
                            } else {
                                String Sysmessage = jsonObject.getString("message");
                                message.obj = Sysmessage;
                                message.what = -1;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            Message message = new Message();
                            String Sysmessage = getAct().getResources().getString(
                                    R.string.network_request_failed);
                            message.obj = Sysmessage;
                            message.what = -1;
                            mHandler.sendMessage(message);
                            e.printStackTrace();
                        }
                    }

                } else {
                    askToLogIn();
                }
            }
        }.start();

    }

    /**
     * Configures the RecyclerView and binds the adapter for the current type to its field list. It
     * is called from initView and again by mHandler whenever the adapter for the case being
     * handled is still null; each call sets a new layout manager and adds another divider
     * decoration.
     */
    private void setData() {

        // WrapContentLinearLayoutManager is a project class; the vertical, non-reversed arguments
        // follow LinearLayoutManager's constructor.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(
                getAct(), LinearLayoutManager.VERTICAL, false));
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size, so
        // updates can skip relaying out its parent.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getAct(),
                DividerItemDecoration.VERTICAL));
        // Only types 0 to 6 get an adapter here; any other value leaves the RecyclerView without
        // one.
        if (HistoryRecordActivity.type==0){
            cashinRecordAdapter = new CashInRecyclerAdapter(getAct(), cashinRecordses);
            mRecyclerView.setAdapter(cashinRecordAdapter);
        }else if (HistoryRecordActivity.type==1){
            withdrawalRecordAdapter=new WithdrawalRecordAdapter(withdrawalRecords);
            mRecyclerView.setAdapter(withdrawalRecordAdapter);
        }else if(HistoryRecordActivity.type==2){
            tranferRecordAdapter=new TranferRecordAdapter(tranferRecordses);
            mRecyclerView.setAdapter(tranferRecordAdapter);
        }
        else if(HistoryRecordActivity.type==3){
            couponRecordAdapter=new CouponRecordAdapter(getAct(),couponRecordses);
            mRecyclerView.setAdapter(couponRecordAdapter);
        }else if(HistoryRecordActivity.type==4){
            searchXimaRecordAdapter=new SearchXimaRecordAdapter(getAct(),ximaRecords);
            mRecyclerView.setAdapter(searchXimaRecordAdapter);
        }else if (HistoryRecordActivity.type==5){
            queryRollRecordAdapter=new QueryRollRecordAdapter(queryRollRecordses);
            mRecyclerView.setAdapter(queryRollRecordAdapter);
        }else if (HistoryRecordActivity.type==6){
            gameGuessRecyclerAdapter=new GameGuessRecyclerAdapter(getAct(),guessRecordses);
            mRecyclerView.setAdapter(gameGuessRecyclerAdapter);
        }
    }

    /**
     * Set by mHandler only when a reply is exactly size rows long and turned off by a shorter
     * reply. All types share it, and onLoadmore reads it to decide whether to send a request.
     */
    private boolean canLoadMore = false;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment; that lets the worker threads hand results to code that touches views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // what -1 carries a message text to show; 0 to 6 carry a record list whose kind
            // matches the type of the same number.
            switch (msg.what) {
                //出错
                case -1:
                    // The pull animation and the dialog are both closed before the toast, so a
                    // failed request does not leave the screen looking busy.
                    springView.onFinishFreshAndLoad();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // String.valueOf turns the object into text, whether it is a server message, a
                    // resource string or the login prompt.
                    String msgState = String.valueOf(msg.obj);
                    Toast.makeText(getAct(), msgState, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    springView.onFinishFreshAndLoad();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    List<CashinRecords> cashinRecordse=(List<CashinRecords>)msg.obj;
                    // Empty-result toasts: an empty first page means there are no records at all,
                    // and an empty later page means the end was reached.
                    if (HistoryRecordActivity.type==0){
                        if (cashinRecordse.size()==0 && page==1){
                            Toast.makeText(getAct(), "无存款记录", Toast.LENGTH_SHORT).show();
                        }else if (cashinRecordse.size()==0 && page!=1){
                            Toast.makeText(getAct(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }

                    }
                    // page still holds the number that was requested, so page 1 means a first load
                    // or a refresh, and the list is emptied before the new rows are added.
                    if (page==1){
                        cashinRecordses.clear();
                    }
                    cashinRecordses.addAll(cashinRecordse);
                    if (HistoryRecordActivity.type==0){
                        // Worked example with size 10: a first page of 10 rows makes page 2 and
                        // turns canLoadMore on; a second page of 4 rows leaves page at 2 and turns
                        // it off, so the next pull-up only shows the no-more-data toast.
                        if (cashinRecordse.size() == size) {
                            page++;
                            canLoadMore = true;
                        } else {
                            canLoadMore = false;
                        }
                    }

                    // When the cash-in adapter does not exist yet, setData runs to create the
                    // adapter for the current type before notification.
                    if (cashinRecordAdapter == null) {
                        setData();
                    }
                    // A successful reply marks the fragment as loaded, so later lazyLoad calls do
                    // nothing.
                    mHasLoadedOnce = true;
                    if (HistoryRecordActivity.type==0){
                        // Notification is gated on the current type because setData creates only
                        // the adapter for that type.
                        cashinRecordAdapter.notifyDataSetChanged();
                    }



                    break;

                case 1:
                    springView.onFinishFreshAndLoad();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    List<WithdrawalRecords> withdrawalRecordse=(List<WithdrawalRecords>)msg.obj;
                    if (HistoryRecordActivity.type==1){
                        if (withdrawalRecordse.size()==0 && page==1){
                            Toast.makeText(getAct(), "无取款记录", Toast.LENGTH_SHORT).show();
                        }else if (withdrawalRecordse.size()==0 && page!=1){
                            Toast.makeText(getAct(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }

                    }
                    // The clear is decided before page is incremented; a check made after the
                    // increment would see 2 and append the refreshed first page to the old rows.
                    if (page==1){
                        withdrawalRecords.clear();
                    }
                    if (HistoryRecordActivity.type==1){
                        if (withdrawalRecordse.size() == size) {
                            page++;
                            canLoadMore = true;
                        } else {
                            canLoadMore = false;
                        }
                    }

                    // Rows are appended after the paging check; the order does not matter because
                    // the clear has already happened.
                    withdrawalRecords.addAll(withdrawalRecordse);
                    if (withdrawalRecordAdapter == null) {
                        setData();
                    }
                    mHasLoadedOnce = true;
                    if (HistoryRecordActivity.type==1){
                        withdrawalRecordAdapter.notifyDataSetChanged();
                    }


                    break;
                case 2:
                    springView.onFinishFreshAndLoad();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Transfer records get the same handling as withdrawals: empty-page toasts,
                    // clear on page 1, paging from the row count, then append and notify.
                    List<TranferRecords> tranferRecordse=(List<TranferRecords>)msg.obj;
                    if (HistoryRecordActivity.type==2){
                        if (tranferRecordse.size()==0 && page==1){
                            Toast.makeText(getAct(), "无转账记录", Toast.LENGTH_SHORT).show();
                        }else if (tranferRecordse.size()==0 && page!=1){
                            Toast.makeText(getAct(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }

                    }
                    if (page==1){
                        tranferRecordses.clear();
                    }
                    if (HistoryRecordActivity.type==2){
                        if (tranferRecordse.size() == size) {
                            page++;
                            canLoadMore = true;
                        } else {
                            canLoadMore = false;
                        }
                    }

                    tranferRecordses.addAll(tranferRecordse);
                    if (tranferRecordAdapter == null) {
                        setData();
                    }
                    mHasLoadedOnce = true;
                    if (HistoryRecordActivity.type==2){
                        tranferRecordAdapter.notifyDataSetChanged();
                    }


                    break;
                case 3:
                    springView.onFinishFreshAndLoad();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Coupon records follow the same steps, with their own empty-first-page text.
                    List<CouponRecords> couponRecordse=(List<CouponRecords>)msg.obj;
                    if (HistoryRecordActivity.type==3){
                        if (couponRecordse.size()==0 && page==1){
                            Toast.makeText(getAct(), "无优惠记录", Toast.LENGTH_SHORT).show();
                        }else if (couponRecordse.size()==0 && page!=1){
                            Toast.makeText(getAct(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }

                    }
                    if (page==1){
                        couponRecordses.clear();
                    }
                    if (HistoryRecordActivity.type==3){
                        if (couponRecordse.size() == size) {
                            page++;
                            canLoadMore = true;
                        } else {
                            canLoadMore = false;
                        }
                    }

                    couponRecordses.addAll(couponRecordse);
                    if (couponRecordAdapter == null) {
                        setData();
                    }
                    mHasLoadedOnce = true;
                    if (HistoryRecordActivity.type==3){
                        couponRecordAdapter.notifyDataSetChanged();
                    }


                    break;
                case 4:
                    springView.onFinishFreshAndLoad();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Rebate records follow the same steps; the empty-first-page text invites the
                    // user to place bets.
                    List<XimaRecord> ximaRecord=(List<XimaRecord>)msg.obj;
                    if (HistoryRecordActivity.type==4){
                        if (ximaRecord.size()==0 && page==1){
                            Toast.makeText(getAct(), "无返水,赶快去投注吧", Toast.LENGTH_SHORT).show();
                        }else if (ximaRecord.size()==0 && page!=1){
                            Toast.makeText(getAct(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }

                    }
                    if (page==1){
                        ximaRecords.clear();
                    }
                    if (HistoryRecordActivity.type==4){
                        if (ximaRecord.size() == size) {
                            page++;
                            canLoadMore = true;
                        } else {
                            canLoadMore = false;
                        }
                    }

                    ximaRecords.addAll(ximaRecord);
                    if (searchXimaRecordAdapter == null) {
                        setData();
                    }
                    mHasLoadedOnce = true;
                    if (HistoryRecordActivity.type==4){
                        searchXimaRecordAdapter.notifyDataSetChanged();
                    }


                    break;
                case 5:
                    springView.onFinishFreshAndLoad();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Roll records follow the same steps; the empty-first-page text invites the
                    // user to roll.
                    List<QueryRollRecords> queryRollRecordse=(List<QueryRollRecords>)msg.obj;
                    if (HistoryRecordActivity.type==5){
                        if (queryRollRecordse.size()==0 && page==1){
                            Toast.makeText(getAct(), "无记录,去Roll一把吧", Toast.LENGTH_SHORT).show();
                        }else if (queryRollRecordse.size()==0 && page!=1){
                            Toast.makeText(getAct(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }

                    }
                    if (page==1){
                        queryRollRecordses.clear();
                    }
                    if (HistoryRecordActivity.type==5){
                        if (queryRollRecordse.size() == size) {
                            page++;
                            canLoadMore = true;
                        } else {
                            canLoadMore = false;
                        }
                    }

                    queryRollRecordses.addAll(queryRollRecordse);
                    if (queryRollRecordAdapter == null) {
                        setData();
                    }
                    mHasLoadedOnce = true;
                    if (HistoryRecordActivity.type==5){
                        queryRollRecordAdapter.notifyDataSetChanged();
                    }


                    break;
                case 6:
                    springView.onFinishFreshAndLoad();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Guess records follow the same steps for whichever time code was requested.
                    List<GuessRecords> guessRecordse=(List<GuessRecords>)msg.obj;
                    if (HistoryRecordActivity.type==6){
                        if (guessRecordse.size()==0 && page==1){
                            Toast.makeText(getAct(), "无记录,赶紧去投注吧", Toast.LENGTH_SHORT).show();
                        }else if (guessRecordse.size()==0 && page!=1){
                            Toast.makeText(getAct(), "没有更多数据", Toast.LENGTH_SHORT).show();
                        }

                    }
                    if (page==1){
                        guessRecordses.clear();
                    }
                    if (HistoryRecordActivity.type==6){
                        if (guessRecordse.size() == size) {
                            page++;
                            canLoadMore = true;
                        } else {
                            canLoadMore = false;
                        }
                    }

                    // Rows from every time range go into this one list; switching tabs clears it
                    // in initTitles, and a refresh clears it here through page 1.
                    guessRecordses.addAll(guessRecordse);
                    if (gameGuessRecyclerAdapter == null) {
                        setData();
                    }
                    mHasLoadedOnce = true;
                    if (HistoryRecordActivity.type==6){
                        gameGuessRecyclerAdapter.notifyDataSetChanged();
                    }


                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        // onPause sets the dialog to null, so it is rebuilt here before any load can show it
        // again.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getAct());
        }
        // When no person was found earlier, the session is cleared and persons are read again, so
        // a person stored while the fragment was away is used by the next load.
        if (mPerson.size() == 0) {
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        // The dialog is dismissed before the fragment leaves the screen so its window does not
        // outlive it; with the field null, later loads and mHandler skip show and dismiss until
        // onResume.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onPause();
    }


    /**
     * With no stored person no request is made: what -1 asks the user to log in, which closes the
     * dialog and the spring animation.
     */
    private void askToLogIn() {
        // Runs on a load method's worker thread; sendMessage moves the prompt onto mHandler's
        // thread, where the -1 case shows it.
        Message message = new Message();
        message.obj = "请先登录";
        message.what = -1;
        mHandler.sendMessage(message);
    }
}
