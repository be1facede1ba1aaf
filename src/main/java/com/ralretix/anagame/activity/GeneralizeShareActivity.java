/*
 * Loads the stored users on create and, if there is at least one, posts to the generalizeShare
 * endpoint on a new thread with the first user's token and an empty form. The worker turns the
 * reply into a Message and hands it to mHandler, which runs on the main thread, hides the progress
 * dialog and either toasts an error or fills the two text views. The dialog is shown before the
 * thread starts and dismissed by the handler or by onPause, whichever comes first.
 */
package com.ralretix.anagame.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.R;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the logged-in user's promotion link and code (data.url and data.agentcode of
 * asp/ngetSeoInfo), which new users give when they register.
 */
public class GeneralizeShareActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.share_url)
    TextView share_url;
    @BindView(R.id.share_agentcode)
    TextView share_agentcode;

    private ProgressDialog progressDialog;
    /**
     * Replaced in onCreate by PersonDao.queryAll; only the first entry's token is used.
     */
    List<Person> mPerson = new ArrayList<Person>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new CustomProgressDialog(this);
        txt_title.setText("推广分享");
        img_back_RtiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must be filled before getSeoInfo, which returns without a request when the list is
        // empty.
        mPerson = PersonDao.queryAll();
        getSeoInfo();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_generalize_share;
    }

    /**
     * Worker threads post here: -1 carries a text to toast, 0 the "data" object of the reply.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case -1:
                    Toast.makeText(GeneralizeShareActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    JSONObject data = (JSONObject) msg.obj;
                    share_url.setText(data.optString("url"));
                    share_agentcode.setText(data.optString("agentcode"));
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which by default
            // does nothing.
            return false;
        }
    });

    private void getSeoInfo() {
        // No stored user means no token, so no dialog is shown and no request is sent.
        if (mPerson.size() == 0) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.show();
        }
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                // Runs off the main thread; an empty result is reported below as a network
                // timeout.
                String result = HttpHelper.getInstance().post(GeneralizeShareActivity.this, Constants.generalizeShare, map, mPerson.get(0).getToken());
                Message message = new Message();
                if (result.equals("")) {
                    message.obj = getResources().getString(R.string.network_time_out);
                    message.what = -1;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only code 200 counts as success; any other code toasts the reply's
                        // message text, e.g. {"code":500,"message":"x"} shows x.
                        if (jsonObject.getInt("code") == 200) {
                            // getString returns a nested object as its JSON text, so data may be
                            // an object or a string holding one; anything else lands in the
                            // JSONException branch.
                            message.obj = new JSONObject(jsonObject.getString("data"));
                            message.what = 0;
                        } else {
                            message.obj = jsonObject.getString("message");
                            message.what = -1;
                        }
                    } catch (JSONException e) {
                        message.obj = getResources().getString(R.string.network_request_failed);
                        message.what = -1;
                        e.printStackTrace();
                    }
                }
                mHandler.sendMessage(message);
            }
        }.start();
    }

    @Override
    protected void onPause() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }
}
