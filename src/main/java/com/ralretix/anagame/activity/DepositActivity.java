/*
 * Shows a deposit screen with two tabs over one RecyclerView. Tab 0 lists scan-code payment
 * channels and tab 1 lists company income channels; each list is fetched by a POST on a background
 * thread that sends the first stored person's token. Worker threads never touch views: they post a
 * Message to mHandler, whose what code (-1 error text, 0 scan-code list, 1 company list) decides
 * which backing list is refilled and which adapter is notified. Picking a tab swaps the adapter
 * before its fetch starts. Tapping a row opens a detail screen with that row as a Serializable
 * extra.
 */
package com.ralretix.anagame.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.R;
import com.ralretix.anagame.adapter.CompanyIncomeAdapter;
import com.ralretix.anagame.adapter.DepositSaomaAdapter;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.Company;
import com.ralretix.anagame.model.DepositSaoma;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.view.CustomProgressDialog;
import com.ralretix.anagame.view.DialogUtils;
import com.ralretix.anagame.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both adapters hold the lists depositSaomas and companyIncomes themselves, so those list objects
 * are never reassigned, only cleared and refilled in mHandler on the main thread.
 */
public class DepositActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Built anew on each click of tab 1, and otherwise by the first company response; it is null
     * until one of these happens, which mHandler checks.
     */
    private CompanyIncomeAdapter companyIncomeAdapter;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.deposit_layout)
    LinearLayout deposit_layout;
    @BindView(R.id.deposit_recycle_view)
    RecyclerView deposit_recycle_view;
    @BindView(R.id.txt_title)
    TextView txt_title;
    /**
     * Built anew on each click of tab 0 and first set by initTitles, so it is not null once
     * onCreate has returned.
     */
    private DepositSaomaAdapter depositSaomaAdapter;
    private List<DepositSaoma> depositSaomas = new ArrayList<>();
    private List<Company> companyIncomes = new ArrayList<>();
    /**
     * The first two children of deposit_layout, used as tabs; each holds its own index as its tag,
     * and that index picks the list to show.
     */
    private TextView [] titles;
    /**
     * Persons read from PersonDao. Only the first one's token is sent, and while the list is empty
     * every fetch ends with the login prompt instead of a request.
     */
    List<Person> mPerson = new ArrayList<>();
    /**
     * Exists only between onCreate or onResume and the next onPause, which nulls it; every use
     * checks for null because a response can arrive while paused.
     */
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new CustomProgressDialog(this);
        txt_title.setText("存款");
        img_back_RtiveLayout.setOnClickListener(this);
        // initView must run before initTitles. It loads mPerson, which the first fetch started by
        // initTitles reads on its thread, and it sets the layout manager that the adapter needs.
        initView();
        initTitles();
    }

    private void initView() {
        // Read once here; onResume reads again only while this list is still empty.
        mPerson = PersonDao.queryAll();
        deposit_recycle_view.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Declares that item changes do not change the RecyclerView's own size, so adapter updates
        // skip a full relayout of the list view itself.
        deposit_recycle_view.setHasFixedSize(true);
        deposit_recycle_view.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    private void setDepositSaomaAdapter() {
        // A new adapter over the same list on each call, so switching back to tab 0 shows the last
        // loaded rows at once until the new response refills them.
        depositSaomaAdapter = new DepositSaomaAdapter(depositSaomas);
        deposit_recycle_view.setAdapter(depositSaomaAdapter);
        depositSaomaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent depositSubmit = new Intent(DepositActivity.this, DepositDetailActivity.class);
                Bundle depositSubmitBundle = new Bundle();
                // position indexes depositSaomas, the list this adapter shows, so the extra is the
                // tapped channel; DepositDetailActivity reads it back under the key "deposit".
                depositSubmitBundle.putSerializable("deposit",depositSaomas.get(position));
                depositSubmit.putExtras(depositSubmitBundle);
                startActivity(depositSubmit);
            }
        });
    }
    private void setCompanyAdater() {
        companyIncomeAdapter = new CompanyIncomeAdapter(companyIncomes);
        deposit_recycle_view.setAdapter(companyIncomeAdapter);
        companyIncomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatch on the channel type: 3 or 4 open the WeChat-to-card screen, 2 opens the
                // bank screen, and any other value, for example 1, opens the WeChat screen. Every
                // branch passes the tapped row under the key "company".
                if(companyIncomes.get(position).getType() == 3 || companyIncomes.get(position).getType() == 4 ){
                    Intent depositSubmit = new Intent(DepositActivity.this, CompanyIncomeWeChatToCardActivity.class);
                    Bundle depositSubmitBundle = new Bundle();
                    depositSubmitBundle.putSerializable("company",companyIncomes.get(position));
                    depositSubmit.putExtras(depositSubmitBundle);
                    startActivity(depositSubmit);
                }else {
                    if(companyIncomes.get(position).getType() == 2){//银行转账
                        Intent depositSubmit = new Intent(DepositActivity.this, CompanyIncomeBankActivity.class);
                        Bundle depositSubmitBundle = new Bundle();
                        depositSubmitBundle.putSerializable("company",companyIncomes.get(position));
                        depositSubmit.putExtras(depositSubmitBundle);
                        startActivity(depositSubmit);
                    }else {//微信
                        Intent depositSubmit = new Intent(DepositActivity.this, CompanyIncomeWeChatActivity.class);
                        Bundle depositSubmitBundle = new Bundle();
                        depositSubmitBundle.putSerializable("company",companyIncomes.get(position));
                        depositSubmit.putExtras(depositSubmitBundle);
                        startActivity(depositSubmit);
                    }
                }
            }
        });
    }
    private void initTitles() {
        // Only the first two children of deposit_layout are taken, so the layout must begin with
        // at least two TextViews or the cast or setTag fails.
        titles = new TextView[2];
        for(int i = 0; i < titles.length; i ++){
            titles[i] = (TextView)deposit_layout.getChildAt(i);
            // The tag is the tab index that the click listener reads back to choose the list.
            titles[i].setTag(i);
            titles[i].setTextColor(Color.GRAY);
            titles[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First gives both tabs the unselected look, then gives the clicked one the
                    // selected look, so exactly one tab looks selected.
                    for(int i = 0; i < titles.length; i ++){
                        titles[i].setTextColor(Color.BLACK);
                        titles[i].setBackground(getResources().getDrawable(R.drawable.oval_button_commit_black));
                    }
                    titles[(Integer) v.getTag()].setTextColor(Color.WHITE);
                    titles[(Integer) v.getTag()].setBackground(getResources().getDrawable(R.drawable.rectangle_button_commit_black));

                    // Tag 0 shows scan-code channels and tag 1 company channels. The adapter is
                    // set before the fetch so that the response fills the list that is on screen.
                    if ((Integer) v.getTag() == 0){
                        setDepositSaomaAdapter();
                        getSaoMaList();
                    }else if((Integer) v.getTag() == 1){
                        setCompanyAdater();
                        getCompanyIncome();
                    }
                }
            });
        }
        // Tab 0 starts selected, so its adapter is set here as a click on it would, and a first
        // scan-code response arriving after the company tab was picked doesn't replace that list.
        titles[0].setTextColor(Color.WHITE);
        titles[0].setBackground(getResources().getDrawable(R.drawable.rectangle_button_commit_black));
        setDepositSaomaAdapter();
        getSaoMaList();//默认加载扫码充值
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deposit;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back_RtiveLayout:
                finish();
                break;
            case R.id.RightRelaLayout:
                new DialogUtils().RollcashcreateActivity(this);
                break;
        }
    }
    /**
     * Shows the progress dialog on the main thread, then runs the request on a new thread; the
     * result reaches the screen only through mHandler, because views must not be touched off the
     * main thread.
     */
    private void getSaoMaList() {
        if(progressDialog != null){
            progressDialog.show();
        }
        new Thread() {
            @Override
            public void run() {
                if(mPerson.size() != 0){
                    Map<String, String> map = new HashMap<>();
                    // With no person stored nothing is sent, and the else below reports it.
                    String result = HttpHelper.getInstance().post(DepositActivity.this, Constants.getSaoMaList, map, mPerson.get(0).getToken());
                    // An empty result from HttpHelper is reported as a network time-out.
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
                            // Only code 200 counts as success. data is a JSON array that Gson
                            // turns into DepositSaoma objects; for example, a two-element array
                            // gives a two-row list.
                            if(jsonObject.getInt("code") == 200){
                                String data = jsonObject.getString("data");
                                Gson gson = new Gson();
                                List<DepositSaoma> depositSaoma = gson.fromJson(data,
                                        new TypeToken<List<DepositSaoma>>(){
                                        }.getType());
                                message.obj = depositSaoma;
                                message.what = 0;
                                mHandler.sendMessage(message);
                            }else {
                                // Any other code shows the server's own message text.
                                String SysMessage = jsonObject.getString("message");
                                message.obj = SysMessage;
                                message.what = -1;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            Message message = new Message();

                            // Malformed JSON, or a missing code, data or message key, ends here
                            // and shows the request-failed text.
                            String Sysmessage = getResources().getString(R.string.network_request_failed);
                            message.obj = Sysmessage;
                            message.what = -1;
                            mHandler.sendMessage(message);
                            e.printStackTrace();
                        }
                    }
                }else {
                    Message message = new Message();
                    message.obj = "请先登录";
                    message.what = -1;
                    mHandler.sendMessage(message);
                }

            }
        }.start();
    }
    /**
     * Follows the same flow as getSaoMaList but posts to the company income endpoint and answers
     * with what 1; with no stored person it queues the login prompt and returns before any
     * request.
     */
    private void getCompanyIncome() {
        if(progressDialog != null){
            progressDialog.show();
        }
        new Thread() {
            @Override
            public void run() {
                if(mPerson.size() == 0){
                    Message message = new Message();
                    message.obj = "请先登录";
                    message.what = -1;
                    mHandler.sendMessage(message);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                String result = HttpHelper.getInstance().post(DepositActivity.this, Constants.getCompanyIncome, map, mPerson.get(0).getToken());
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
                        if(jsonObject.getInt("code") == 200){
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();
                            // An empty array gives an empty list, which mHandler reports with a
                            // dialog.
                            List<Company> companyIncome = gson.fromJson(data,
                                    new TypeToken<List<Company>>(){
                                    }.getType());
                            message.obj = companyIncome;
                            message.what = 1;
                            mHandler.sendMessage(message);
                        }else {
                            message.obj = jsonObject.getString("message");
                            message.what = -1;
                            mHandler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        Message message = new Message();
                        String SysMessage = getResources().getString(R.string.network_request_failed);
                        message.obj = SysMessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                        e.printStackTrace();
                    }
                }

            }
        }.start();
    }
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may update
     * views. Returning false lets Handler's own handleMessage run too, and that does nothing
     * because Handler is not subclassed here.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    if(progressDialog != null){progressDialog.dismiss();}
                    // String.valueOf also copes with a null obj, showing the text "null".
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(DepositActivity.this,data, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    if(progressDialog != null){progressDialog.dismiss();}
                    List<DepositSaoma> depositSaoma = (List<DepositSaoma>) msg.obj;

                    // The list is cleared and refilled rather than assigned, because the adapter
                    // keeps the list object itself.
                    depositSaomas.clear();
                    depositSaomas.addAll(depositSaoma);
                    // initTitles has already set the adapter for the first load.
                    if(depositSaomaAdapter == null){
                        setDepositSaomaAdapter();
                    }
                    depositSaomaAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    if(progressDialog != null){progressDialog.dismiss();}
                    List<Company> companyList = (List<Company>) msg.obj;
                    companyIncomes.clear();
                    companyIncomes.addAll(companyList);
                    // With no company channels, the list still refreshes to empty and a dialog
                    // says that the recharge channel is not open.
                    if(companyList.size() == 0){
                        new DialogUtils().commonDialog(DepositActivity.this,"充值通道未开通");
                    }
                    if(companyIncomeAdapter == null){
                        // Normally the tab click has already set this adapter; this covers a
                        // company response that arrives before any adapter exists.
                        setCompanyAdater();
                    }
                    companyIncomeAdapter.notifyDataSetChanged();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        // onPause nulls the dialog, so a new one is built on each return to the screen.
        if(progressDialog == null){
            progressDialog = new CustomProgressDialog(this);
        }
        // Reads the stored persons again only while none were found, so a login made on another
        // screen gives later fetches a token; clear() is called on the application's DAO instance
        // before the query.
        if(mPerson.size() == 0){//是否没有登录
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();
        }
        super.onResume();
    }
    @Override
    protected void onPause() {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
        // Nulling here makes responses that arrive after the pause skip the dialog calls.
        progressDialog = null;
        super.onPause();
    }
}
