/*
 * Runs the points-shop screen: a left RecyclerView of category titles and a SortDetailFragment on
 * the right that shows the items of a ShopBean. Two background threads post JSON requests through
 * HttpHelper, store the parsed ShopBean or PointsInfo in fields, and then send a Message to
 * mHandler. On the main thread, mHandler shows an error toast (what -1), builds the category list
 * and fragment (what 0), or fills in the key counts (what 1). The two panes stay in step through
 * setChecked, which handles taps on the left list and check callbacks from the fragment. mPerson
 * is reloaded from PersonDao in each onResume, and an empty list sends clicks to the login prompt.
 */
package com.ralretix.anagame.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.R;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.model.PointsInfo;
import com.ralretix.anagame.shop.CheckListener;
import com.ralretix.anagame.shop.ItemHeaderDecoration;
import com.ralretix.anagame.shop.RvListener;
import com.ralretix.anagame.shop.ShopBean;
import com.ralretix.anagame.shop.SortAdapter;
import com.ralretix.anagame.shop.SortDetailFragment;
import com.ralretix.anagame.view.DialogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends BaseActivity implements CheckListener {
    private Context mContext;
    private RecyclerView rvSort;
    private SortAdapter mSortAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * One-shot flag read in setChecked: while true, the next fragment callback clears it instead
     * of moving the left selection.
     */
    private boolean isMoved;
    private SortDetailFragment mSortDetailFragment;
    private ProgressDialog progressDialog;
    /**
     * Category titles built by createFragment; the same list feeds the left adapter and the
     * fragment's "right" argument, so both index categories the same way.
     */
    List<String> titles;
    /**
     * Users loaded from PersonDao; the code treats an empty list as not logged in and uses the
     * first entry's token and points.
     */
    List<Person> mPerson = new ArrayList<Person>();
    /**
     * Written by the getShopList worker thread and read on the main thread only after the what 0
     * message arrives.
     */
    private ShopBean shopBean;
    private PointsInfo pointsInfo;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.yaoshi)
    TextView yaoshi;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.jifenDetail)
    TextView jifenDetail;
    @BindView(R.id.myOrder)
    TextView myOrder;

    /**
     * Runs on the main thread, so the worker threads change views only through the messages below.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Error path: msg.obj holds a ready-to-show message string, either from the server
                // or from a string resource.
                case -1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(ShopActivity.this, data, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    // Null when the response data parsed to nothing, and then no list or fragment
                    // is built.
                    if (shopBean != null) {
                        createFragment();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                case 1:
                    if (pointsInfo != null) {
                        yaoshi.setText(pointsInfo.getShopKey() + "传奇钥匙   " + pointsInfo.getShopKey() + "超凡钥匙");
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @BindView fields are used right after this call, so they must already be bound by
        // the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        mContext = this;
        txt_title.setText("积分商城");
        img_back_RtiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        initData();
    }

    /**
     * Fetches the points info with the first user's token. The reply's "data" is a JSON string
     * that holds another "data" object, which is parsed into PointsInfo.
     */
    private void getcheckPointsInfo() {
        new Thread() {
            @Override
            public void run() {
                // With no stored user there is no token, so the method returns without a request
                // or a message.
                if (mPerson.size() == 0) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                String result = HttpHelper.getInstance().post(ShopActivity.this, Constants.checkPointsInfo, map, mPerson.get(0).getToken());
                // An empty reply is treated as a timeout.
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
                            String innerData = new JSONObject(data).getString("data");
                            Gson gson = new Gson();
                            pointsInfo = gson.fromJson(innerData, PointsInfo.class);
                            message.obj = pointsInfo;
                            message.what = 1;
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
        }.start();
    }

    @Override
    protected void onResume() {
        // Reloaded on each resume, so a login made in another screen is picked up, and the points
        // request is made again with the new token.
        mPerson = PersonDao.queryAll();
        getcheckPointsInfo();
        if (mPerson.size() != 0) {
            jifen.setText(mPerson.get(0).getPoints());
        }
        super.onResume();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.shop;
    }

    private void initData() {
        getShopList();
        // Both listeners read mPerson when clicked, not when registered, so they see the list from
        // the latest onResume.
        jifenDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(ShopActivity.this, "请先登录");
                } else {
                    Intent intent = new Intent(ShopActivity.this, jifenDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        myOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(ShopActivity.this, "请先登录");
                } else {
                    Intent intent = new Intent(ShopActivity.this, myOrderActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fetches the shop catalogue without a token, so it works for logged-out users; unlike the
     * points reply, the "data" value parses straight into ShopBean.
     */
    private void getShopList() {
        if (progressDialog != null) {
            progressDialog.show();
        }

        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                String result = HttpHelper.getInstance().post(ShopActivity.this, Constants.getShopList, map, "");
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
                            shopBean = gson.fromJson(data, ShopBean.class);

                            message.obj = shopBean;
                            message.what = 0;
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
        }.start();
    }

    /**
     * Reads a whole asset into a String with the platform default charset, sized by available();
     * it returns "" if opening or reading fails.
     */
    private String getAssetsData(String path) {
        String result = "";
        try {
            InputStream mAssets = getAssets().open(path);
            int lenght = mAssets.available();
            byte[] buffer = new byte[lenght];
            mAssets.read(buffer);
            mAssets.close();
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("fuck", e.getMessage());
        }
        return result;
    }

    /**
     * Keeps the category order fixed and adds a title only for categories that are present, so
     * titles indexes can differ from slot numbers. For example, with no accessories but some
     * peripherals, "外设" becomes index 0.
     */
    public void createFragment() {
        titles = new ArrayList<>();
        // Each pass of the loop matches at most one branch, because each branch also tests i. When
        // slot i's category is null, every branch fails for that pass.
        for (int i = 0; i < 8; i++) {
            if (shopBean.getAccessories() != null && i == 0) {
                titles.add("饰品");
            } else if (shopBean.getPeripherals() != null && i == 1) {
                titles.add("外设");
            } else if (shopBean.getCash() != null && i == 2) {
                titles.add("积分换现金");
            } else if (shopBean.getIntegral() != null && i == 3) {
                titles.add("现金换积分");
            } else if (shopBean.getLottery() != null && i == 4) {
                titles.add("轮盘");
            } else if (shopBean.getShopkey() != null && i == 5) {
                titles.add("积分购买传奇钥匙");
            } else if (shopBean.getShopkeyvip() != null && i == 6) {
                titles.add("积分购买超凡钥匙");
            } else if (shopBean.getOther() != null && i == 7) {
                titles.add("其他");
            }
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mSortDetailFragment = new SortDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("right", (ArrayList<String>) titles);
        bundle.putSerializable("shopBean", shopBean);
        mSortDetailFragment.setArguments(bundle);
        mSortDetailFragment.setListener(this);
        fragmentTransaction.add(R.id.lin_fragment, mSortDetailFragment);
        // Allows the commit even after the activity state has been saved, since this runs from an
        // asynchronous network reply.
        fragmentTransaction.commitAllowingStateLoss();

        mSortAdapter = new SortAdapter(mContext, titles, new RvListener() {

            @Override
            public void onItemClick(int id, int position) {
                setChecked(position, true);
            }
        });
        rvSort.setAdapter(mSortAdapter);
    }

    /**
     * isLeft is true for taps on the left list. The fragment's check callback passes its isScroll
     * value here as isLeft.
     */
    private void setChecked(int position, boolean isLeft) {
        Log.d("p-------->", String.valueOf(position));
        if (isLeft) {
            mSortAdapter.setCheckedPosition(position);

            // count = the items of the categories before this one plus one header row each, that
            // is the row of this category's header.
            int count = 0;
            for (int i = 0; i < position; i++) {
                count += mSortDetailFragment.itemCount(i);
            }
            // Example: at position 2, with 3 items in category 0 and 4 in category 1, count = 3 +
            // 4 + 2 = 9.
            count += position;
            mSortDetailFragment.scrollToRow(count);
        } else {
            // Fragment-driven path: it updates the left selection, unless isMoved is set, and the
            // header tag.
            if (isMoved) {
                isMoved = false;
            } else {
                mSortAdapter.setCheckedPosition(position);
            }
            ItemHeaderDecoration.setCurrentTag(String.valueOf(position));
        }
        moveToCenter(position);
    }

    /**
     * 将选中的条目居中
     *
     * @param position
     */
    private void moveToCenter(int position) {
        // getChildAt takes an index among the attached children, so the first visible adapter
        // position is subtracted. The result is null when the row is off screen, and then nothing
        // scrolls.
        View childAt = rvSort.getChildAt(position - mLinearLayoutManager.findFirstVisibleItemPosition());
        if (childAt != null) {
            // Scrolling by the child's top minus half the list height moves that top to the
            // middle. For example, a top of 800 in a 1000-pixel list scrolls 300, which leaves the
            // top at 500.
            int y = (childAt.getTop() - rvSort.getHeight() / 2);
            rvSort.smoothScrollBy(0, y);
        }
    }

    private void initView() {
        rvSort = findViewById(R.id.rv_sort);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        rvSort.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        rvSort.addItemDecoration(decoration);
        // Called from onCreate, before onResume has loaded mPerson; if the list is still empty
        // when the thread runs, the request is skipped.
        getcheckPointsInfo();
    }

    @Override
    public void check(int position, boolean isScroll) {
        setChecked(position, isScroll);
    }
}
