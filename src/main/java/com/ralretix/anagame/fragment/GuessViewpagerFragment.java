/*
 * Shows a paged, pull-to-refresh list of guess items filtered by four tabs, and sends two kinds of
 * bet requests. getGuessData, betGame and pbetGame each show the progress dialog, then run the
 * HTTP post and JSON parsing on a new background thread. Each reports back by sending a Message to
 * mHandler, which updates the UI: what -1 carries error text, 0 a page of Guess items, and 1 and 2
 * the success text of betGame and pbetGame. State shared between the tabs, the refresh listeners
 * and the handler is page, canLoadMore, state and dataBeanList. The first list fetch is delayed
 * until the view is built and the fragment is visible.
 */
package com.ralretix.anagame.fragment;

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
import com.ralretix.anagame.adapter.RecyclerAdapter;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.Guess;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.view.CustomProgressDialog;
import com.ralretix.anagame.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * lazyLoad overrides a hook of GuessBaseFragment. It reads the inherited isVisible flag together
 * with this class's isPrepared and mHasLoadedOnce.
 */
public class GuessViewpagerFragment extends GuessBaseFragment {

    /**
     * Backing list handed to the adapter in setData, so it is changed in place (cleared and
     * appended) and never replaced.
     */
    private List<Guess> dataBeanList = new ArrayList<>();
    /**
     * Root view inflated once and reused on later onCreateView calls, so initView and the first
     * load run only once per instance.
     */
    View fragmentView = null;
    private RecyclerAdapter mAdapter;
    /**
     * Index of the selected tab as a string ("0" to "3"), or "" before any tab is clicked;
     * getGuessData turns it into the server's state value.
     */
    private String state="";
    /**
     * Set by getInstance on first use, and overwritten by initView with the instance whose views
     * were built.
     */
    private static GuessViewpagerFragment instance;
    /**
     * Becomes true once the views are bound, so lazyLoad cannot touch them before that.
     */
    private boolean isPrepared;
    /**
     * Set after the first page is delivered, so later lazyLoad calls do nothing.
     */
    private boolean mHasLoadedOnce;
    /**
     * No Looper is passed, so the Handler is bound to the thread that creates the fragment; worker
     * threads hand all UI work to it. Every case first ends the spring animation and dismisses the
     * dialog if it exists.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // obj is a message to show: a server message, a timeout or failure string, or the
                // login prompt.
                case -1:
                    // 意外情况
                    springView.onFinishFreshAndLoad();
                    if (progressDialog != null){
                        progressDialog.dismiss();
                    }
                    String msgState = String.valueOf(msg.obj);
                    Toast.makeText(getAct(), msgState, Toast.LENGTH_LONG).show();
                    break;
                case 0:
                    springView.onFinishFreshAndLoad();
                    if (progressDialog != null){
                        progressDialog.dismiss();
                    }
                    // obj is the list parsed by getGuessData, with every item's type already set
                    // to 0.
                    List<Guess> dataBean = (List<Guess>) msg.obj;

                    // An empty first page means there is nothing to bet on; an empty later page
                    // only means the end was reached.
                    if(dataBean.size() == 0 && page == 1){
                        Toast.makeText(getAct(), "暂无投注项目", Toast.LENGTH_LONG).show();
                    }else if(dataBean.size() == 0 && page != 1){
                        Toast.makeText(getAct(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }

                    // The adapter is created on the first delivered page, when the bound views are
                    // surely ready.
                    if (mAdapter == null){
                        setData();
                    }

                    // Page 1 comes from a refresh, a tab click or the first load, so it replaces
                    // the old rows instead of adding to them.
                    if(page == 1){
                        dataBeanList.clear();
                    }

                    // Only a full page of 15 suggests more rows exist. Example: page 1 returns 15,
                    // so page becomes 2 and load-more is allowed; page 2 returns 7, so page stays
                    // 2 and load-more stops.
                    if(dataBean.size() == 15){
                        page++;
                        canLoadMore = true;
                    }else {
                        canLoadMore = false;
                    }

                    dataBeanList.addAll(dataBean);
                    mHasLoadedOnce = true;
                    mAdapter.notifyDataSetChanged();
                    break;
                // Sent by betGame when the server answers code 200.
                case 1: // 下注成功
                    springView.onFinishFreshAndLoad();
                    if (progressDialog != null){
                        progressDialog.dismiss();
                    }
                    String message = String.valueOf(msg.obj);
                    Toast.makeText(getAct(), message, Toast.LENGTH_LONG).show();
                    break;
                // Sent by pbetGame when the server answers code 200.
                case 2: // pbetGame 下注成功
                    springView.onFinishFreshAndLoad();
                    if (progressDialog != null){
                        progressDialog.dismiss();
                    }
                    String message2 = String.valueOf(msg.obj);
                    Toast.makeText(getAct(), message2, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Holds the first four children of layout, used as filter tabs.
     */
    private TextView[] titles;
    /**
     * Next page index to request, starting at 1; the handler increments it after each full page.
     */
    private int page = 1;
    @BindView(R.id.guess_recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.springview)
    SpringView springView;

    private CustomProgressDialog progressDialog;

    /**
     * Allows load-more only after the last page came back full; a tab click resets it to false.
     */
    private boolean canLoadMore = false;

    /**
     * Returns the shared instance, creating it on the first call inside a class-level lock.
     */
    public static GuessViewpagerFragment getInstance() {
        if (instance == null) {
            synchronized (GuessViewpagerFragment.class) {

                if (instance == null) {
                    instance = new GuessViewpagerFragment();
                }
            }

        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_guess_viewpager, container, false);
            // Binding must come before initView, which uses springView and layout.
            ButterKnife.bind(this,fragmentView);
            initView();
            /**
             * 懒加载
             */
            isPrepared = true;
            // isPrepared is set first, so this call can pass its guard if the fragment is already
            // visible.
            lazyLoad();
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (parent != null) {
            parent.removeView(fragmentView);
        }
        return fragmentView;
    }


    @Override
    protected void lazyLoad() {
        // Fetches only when the views are ready, the fragment is visible and nothing has loaded
        // yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        // The first load sends state "" and page 1, which gives the same request as tab 0.
        getGuessData("", this.page);
    }


    /**
     * Loads the stored persons, creates the dialog, sets up the refresh and load-more listeners,
     * then the tabs.
     */
    public void initView() {
        instance = this;
        mPerson = PersonDao.queryAll();

        progressDialog = new CustomProgressDialog(getAct());

        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A zero delay still posts the work to the current thread's looper, so it runs
                // after the listener callback returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Setting page to 1 makes the handler clear the list before adding the
                        // fresh rows.
                        page = 1;
                        getGuessData(state, page);
                    }
                }, 0);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(canLoadMore){
                            // Requests the page index the handler already moved forward after the
                            // last full page.
                            getGuessData(state, page);
                        }else {
                            Toast.makeText(getAct(), "没有更多数据", Toast.LENGTH_SHORT).show();
                            // No request is made here, so the load animation must be ended
                            // directly.
                            springView.onFinishFreshAndLoad();
                        }
                    }
                }, 0);
            }
        });
        springView.setHeader(new DefaultHeader(getAct()));
        springView.setFooter(new DefaultFooter(getAct()));

        initTitles();

    }


    private void initTitles(){
        // Expects layout to have at least four children, each a TextView; otherwise the cast or
        // the later calls fail.
        titles = new TextView[4];

        for (int i = 0 ; i < titles.length; i++){
            titles[i] = (TextView) layout.getChildAt(i);
            // The tag stores the tab's index, which the click handler reads back to highlight the
            // tab and set state.
            titles[i].setTag(i);
            titles[i].setTextColor(Color.GRAY);
            titles[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Resets every tab to the unselected look before the clicked one is
                    // highlighted.
                    for (int i = 0; i < titles.length ; i++){
                        titles[i].setTextColor(Color.BLACK);
                        titles[i].setBackground(getAct().getResources().getDrawable(R.drawable.oval_button_commit_black));
                    }

                    titles[(Integer) v.getTag()].setTextColor(Color.WHITE);
                    titles[(Integer) v.getTag()].setBackground(getAct().getResources().getDrawable(R.drawable.rectangle_button_commit_black));
                    // state becomes "0" to "3". page and canLoadMore reset so the new filter
                    // starts on a fresh first page.
                    state = String.valueOf(v.getTag());
                    page = 1;
                    canLoadMore = false;
                    getGuessData(state,page);
                }
            });
        }

        // Tab 0 starts highlighted, which matches the first load's state "", since both send an
        // empty state.
        titles[0].setTextColor(Color.WHITE);
        titles[0].setBackground(getAct().getResources().getDrawable(R.drawable.rectangle_button_commit_black));

    }

    /**
     * Shows the dialog, then posts betType, state and page on a worker thread, and sends what 0
     * with the parsed list or what -1 with an error text.
     */
    public void getGuessData(final String state, final int pageIndex) {

        if (progressDialog != null){
            progressDialog.show();
        }

        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                // betType is taken from a static field of GuessFragment.
                String className = GuessFragment.className;

                String mState = state;

                // Maps tab index to server state: "0" to "", "1" to "0", "2" to "1". Any other
                // value, such as "3" or "", is sent unchanged.
                if(state.equals("0")){
                    mState = "";
                }
                if(state.equals("1")){
                    mState = "0";
                }
                if(state.equals("2")){
                    mState = "1";
                }

                map.put("betType", className);
                map.put("state", mState);
                map.put("pageIndex", pageIndex + "");

                // The last argument is an empty string here, where the bet methods pass the user's
                // token.
                String result = HttpHelper.getInstance().post(getAct(), Constants.guess, map,"");
                // An empty response is treated as a timeout.
                if (result.equals("")){
                    Message message = new Message();
                    String Sysmessage = getAct().getResources().getString(R.string.network_time_out);
                    message.obj = Sysmessage;
                    message.what = -1;
                    mHandler.sendMessage(message);
                } else {
                    try {
                        Message message = new Message();
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");

                        if (code == 200) {
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            // This local list hides the field of the same name; the parsed list is
                            // sent to the handler, which copies its items into the field.
                            List<Guess> dataBeanList = gson.fromJson(data, new TypeToken<List<Guess>>(){}.getType());
                            for (int i = 0 ; i < dataBeanList.size() ;i++){
                                // Every parsed item gets type 0 before it reaches the adapter.
                                dataBeanList.get(i).setType(0);
                            }

                            message.obj = dataBeanList;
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

    /**
     * Sends a bet with the first stored person's token, and only when a person is loaded (else -1
     * asks the user to log in). Success is reported with code 1, and any other server code with
     * its message as -1.
     */
    public void betGame(final String oddsId, final String team, final String money) {

        if (progressDialog != null){
            progressDialog.show();
        }
        new Thread() {
            @Override
            public void run() {
                    // mPerson is read on the worker thread. An empty list leads to the login
                    // prompt instead of a request.
                    if (mPerson.size() != 0){
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("oddsId", oddsId);
                        map.put("team", team);
                        map.put("money", money);

                        // The token comes from the first stored person only.
                        String result = HttpHelper.getInstance().post(getAct(), Constants.betGame, map, mPerson.get(0).getToken());
                        if (result.equals("")) {
                            Message message = new Message();
                            String Sysmessage = getAct().getResources().getString(R.string.network_time_out);
                            message.obj = Sysmessage;
                            message.what = -1;
                            mHandler.sendMessage(message);
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                Message message = new Message();
                                int code = jsonObject.getInt("code");
                                if (code == 200) {
                                    String Syemessage = jsonObject.getString("message");
                                    message.obj = Syemessage;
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
                                String Sysmessage = getAct().getResources().getString(R.string.network_request_failed);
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

    /**
     * Works like betGame but posts to Constants.pBetGame, and success is reported as what 2
     * instead of 1.
     */
    public void pbetGame(final String oddsId, final String team, final String money) {

        if (progressDialog != null){
            progressDialog.show();
        }
        new Thread() {
            @Override
            public void run() {
                if (mPerson.size() != 0){
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("oddsId", oddsId);
                    map.put("team", team);
                    map.put("money", money);

                    String result = HttpHelper.getInstance().post(getAct(), Constants.pBetGame, map, mPerson.get(0).getToken());
                    if (result.equals("")) {
                        Message message = new Message();
                        String Sysmessage = getAct().getResources().getString(R.string.network_time_out);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Message message = new Message();
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                String Syemessage = jsonObject.getString("message");
                                message.obj = Syemessage;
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
                            String Sysmessage = getAct().getResources().getString(R.string.network_request_failed);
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


    /**
     * Sets up the vertical list with dividers and an adapter over dataBeanList; the adapter's
     * scroll callback moves the RecyclerView to the given position.
     */
    private void setData() {

        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getAct(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getAct(), LinearLayoutManager.VERTICAL));
        mAdapter = new RecyclerAdapter(getAct(), dataBeanList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnScrollListener(new RecyclerAdapter.OnScrollListener() {
            @Override
            public void scrollTo(int pos) {
                mRecyclerView.scrollToPosition(pos);
            }
        });
    }



    /**
     * Stored persons, loaded in initView and loaded again in onResume while still empty; the bet
     * methods need at least one.
     */
    List<Person> mPerson = new ArrayList<>();

    @Override
    public void onResume() {

        // onPause sets the dialog to null, so it is created again on each resume.
        if (progressDialog == null){
            progressDialog = new CustomProgressDialog(getAct());
        }

        if (mPerson.size() == 0){
            // Clears the object returned by getDaoInstant, then queries again, so a login made
            // elsewhere is seen on return.
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();
        }

        if (mAdapter != null){
            // Gives the adapter the current list again before the redraw.
            mAdapter.notifySetListDataChanged(dataBeanList);
            mAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        // Setting it to null makes the null checks skip the dialog for results that arrive while
        // paused.
        progressDialog = null;
        super.onPause();
    }
}
