/*
 * Shows one shop item, fetched by the id in the launching intent, and lets a logged-in user redeem
 * a chosen count of it for points. initData starts two background requests: one for the item
 * detail and one for the user's points and saved address. It also fires a third request, the order
 * itself, from the buy button. Each worker thread reports back by posting a Message to mHandler,
 * whose what code picks the UI step: -1 shows an error toast, 0 means the item loaded, 1 means the
 * points loaded and 2 means the order was placed.
 */
package com.ralretix.anagame.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ralretix.anagame.model.ShopDetail;
import com.ralretix.anagame.shop.SortAdapter;
import com.ralretix.anagame.shop.SortDetailFragment;
import com.ralretix.anagame.util.ImageLoaderGlide;
import com.ralretix.anagame.view.CustomProgressDialog;
import com.ralretix.anagame.view.DialogUtils;
import com.ralretix.anagame.view.NumberAddSubView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailActivity extends BaseActivity {
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.countNum)
    TextView countNum;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.xiaohaojifen)
    TextView xiaohaojifen;
    @BindView(R.id.dangqianjifen)
    TextView dangqianjifen;
    @BindView(R.id.miaoshu)
    TextView miaoshu;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.nb_addsub_view)
    NumberAddSubView nb_addsub_view;
    @BindView(R.id.uptAddress)
    Button uptAddress;
    @BindView(R.id.buybtn)
    Button buybtn;
    @BindView(R.id.addressEdit)
    EditText addressEdit;
    @BindView(R.id.addressLayout)
    LinearLayout addressLayout;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    /**
     * Replaced on the detail worker thread by the parsed reply, and it can become null when Gson
     * parses that reply's data to null.
     */
    private ShopDetail shopDetail = new ShopDetail();
    /**
     * Locally stored persons. Only element 0 is used, for its token and points, and an empty list
     * means nobody is logged in.
     */
    List<Person> mPerson = new ArrayList<>();
    /**
     * Selected count, sent as scount. It stays "1" until the counter is pressed.
     */
    String CountValue = "1";
    String shopId = "";
    /**
     * Points cost, price times count, as a decimal string. It is empty until the item detail
     * arrives, so a buy before then sends an empty remit.
     */
    String remit = "";
    private Context mContext;
    private SortDetailFragment mSortDetailFragment;
    private RecyclerView rvSort;
    private SortAdapter mSortAdapter;
    List<String> str;
    private LinearLayoutManager mLinearLayoutManager;
    private boolean isMoved;
    private int targetPosition;
    private PointsInfo pointsInfo;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Created before initData, because each request shows it at once.
        progressDialog = new CustomProgressDialog(this);
        txt_title.setText("商品详情");
        img_back_RtiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
    }

    @Override
    protected void onResume() {
        // onPause drops the dialog, so it is rebuilt here for requests started after returning.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Every show and dismiss checks for null, so handler messages that arrive while paused
        // leave the dialog alone.
        progressDialog = null;
        super.onPause();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.shopdetail;
    }

    private void initData() {
        // The same id is used for the detail request and later for the order.
        shopId = getIntent().getStringExtra("shopId");
        getShopListDetail(shopId);
        // Handler messages run on this same main thread only after onCreate returns, so case 0
        // always sees this queried list even if the detail reply is quick.
        mPerson = PersonDao.queryAll();
        // Both callbacks recompute the cost from the item price. For example, price "20" with
        // value 3 gives remit "60". The price must be a plain integer string, or parseInt throws.
        nb_addsub_view.setOnButtonClickListenter(new NumberAddSubView.OnButtonClickListenter() {
            @Override
            public void onButtonAddClick(View view, int value) {
                CountValue = value + "";
                if (shopDetail != null) {
                    remit = Integer.parseInt(shopDetail.getPrice()) * value + "";
                }
                xiaohaojifen.setText(remit);
            }

            @Override
            public void onButtonSubClick(View view, int value) {
                CountValue = value + "";
                if (shopDetail != null) {
                    remit = Integer.parseInt(shopDetail.getPrice()) * value + "";
                }
                xiaohaojifen.setText(remit);

            }
        });
        buybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to buy while the item is missing (the reply had no data).
                if (shopDetail == null) {
                    return;
                }
                // Types 3, 6 and 7 need no address; the same set hides the address layout in
                // handler case 0.
                if (shopDetail.getStype().equals("3") || shopDetail.getStype().equals("6") || shopDetail.getStype().equals("7")) {

                } else if (addressEdit.getText().toString().equals("")) {
                    Toast.makeText(ShopDetailActivity.this, "请填写收货地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The login check comes after the address check, so a user who is not logged in
                // sees the address prompt first.
                if (mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(ShopDetailActivity.this, "请先登录");
                } else {
                    // The address text is sent even for types that hide it. It may still hold the
                    // address filled in by handler case 1.
                    redeemGoods(shopId, CountValue, addressEdit.getText().toString(), remit);
                }
            }
        });
        // Started last and needs mPerson for its token, so it must follow the PersonDao query
        // above.
        getcheckPointsInfo();
    }

    /**
     * Posts an empty form with the first person's token. On code 200 the reply's data field is
     * itself a JSON object whose inner data field holds the PointsInfo, which is stored in the
     * field and sent as what 1. An empty reply counts as a timeout, a non-200 code shows the
     * server's message, and unparsable JSON shows a generic failure, all as what -1.
     */
    private void getcheckPointsInfo() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        new Thread() {
            @Override
            public void run() {
                String result = "";
                // When nobody is stored, the thread sends no message at all.
                if (mPerson.size() != 0) {
                    Map<String, String> map = new HashMap<String, String>();
                    result = HttpHelper.getInstance().post(ShopDetailActivity.this, Constants.checkPointsInfo, map, mPerson.get(0).getToken());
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
                                JSONObject dataObject = new JSONObject(data);
                                String innerData = dataObject.getString("data");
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
            }
        }.start();
    }

    /**
     * Posts the item id, count, address and cost with the first person's token. Code 200 becomes
     * what 2, which toasts success and closes the screen, and the error paths match
     * getcheckPointsInfo.
     */
    private void redeemGoods(final String shopId, final String scount, final String address, final String remit) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        new Thread() {
            @Override
            public void run() {
                String result = "";
                if (mPerson.size() != 0) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("shopId", shopId);
                    map.put("scount", scount);
                    map.put("address", address);
                    map.put("remit", remit);

                    result = HttpHelper.getInstance().post(ShopDetailActivity.this, Constants.redeemGoods, map, mPerson.get(0).getToken());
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
     * Sent with an empty token, so the item loads without login. Unlike the points reply, the data
     * field is parsed directly as ShopDetail.
     */
    private void getShopListDetail(final String shopId) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("shopId", shopId);
                String result = HttpHelper.getInstance().post(ShopDetailActivity.this, Constants.getShopListDetail, map, "");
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
                            // The field is set before the message is sent, and case 0 reads the
                            // field rather than msg.obj.
                            shopDetail = gson.fromJson(data, ShopDetail.class);
                            message.obj = shopDetail;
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
     * Built on the main thread while the activity is constructed, so its cases may touch views,
     * and the worker threads only post to it. Returning false also runs Handler's own
     * handleMessage, which does nothing here.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // msg.obj is always a string here: a resource message or the server's message.
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(ShopDetailActivity.this, data, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    if (shopDetail != null) {
                        shopName.setText(shopDetail.getShopName());
                        countNum.setText(shopDetail.getScount());
                        miaoshu.setText(shopDetail.getDescription());
                        jifen.setText(shopDetail.getPrice());
                        // Cost for the starting count of one; for example, price "50" gives "50".
                        remit = Integer.parseInt(shopDetail.getPrice()) * 1 + "";
                        xiaohaojifen.setText(remit);
                        // Caps the counter at the stock count, which must also be an integer
                        // string.
                        nb_addsub_view.setMaxValue(Integer.parseInt(shopDetail.getScount()));
                        // When nobody is logged in, the current-points view stays unset and a
                        // login prompt appears.
                        if (mPerson == null || mPerson.size() == 0) {
                            new DialogUtils().NologinRemindDialog(ShopDetailActivity.this, "请先登录");
                        } else {
                            dangqianjifen.setText(mPerson.get(0).getPoints());
                        }
                        if (shopDetail.getStype().equals("3") || shopDetail.getStype().equals("6") || shopDetail.getStype().equals("7")) {
                            addressLayout.setVisibility(View.GONE);
                        } else {
                            addressLayout.setVisibility(View.VISIBLE);
                        }
                        ImageLoaderGlide imageLoader = new ImageLoaderGlide(ShopDetailActivity.this);
                        imageLoader.loadImage(shopDetail.getImgurl(), 0, 0, imageView);
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                case 1:
                    if (pointsInfo != null) {
                        if (mPerson.size() != 0) {
                            Person person = mPerson.get(0);
                            // The stored record and the current-points view are updated here; case
                            // 0 fills the view from the same person when the item comes later.
                            person.setPoints(pointsInfo.getAccount());
                            PersonDao.updatePerson(person);
                            dangqianjifen.setText(pointsInfo.getAccount());
                        }
                        // An empty saved address labels the button "add" (添加). Otherwise it reads
                        // "modify" (修改), the field is prefilled and the cursor moves to its end.
                        if (pointsInfo.getAddress().equals("")) {
                            uptAddress.setText("添加");
                        } else {
                            uptAddress.setText("修改");
                            addressEdit.setText(pointsInfo.getAddress());
                            addressEdit.setSelection(pointsInfo.getAddress().length());
                        }
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                case 2:
                    // The toast says the order was placed, and the screen then closes.
                    Toast.makeText(ShopDetailActivity.this, "下单成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
