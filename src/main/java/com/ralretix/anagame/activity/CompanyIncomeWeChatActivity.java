/*
 * Runs a deposit screen for one receiving account, which arrives in the intent as a Company.
 * Typing an amount switches the submit button's clickable state against the account's min and max.
 * A submit checks the amount again and posts it on a worker thread. The result returns to mHandler
 * on the main thread: what -1 reports a failure and what 0 starts a ten-minute payment window that
 * shows the QR image. Submit stays disabled from the post until a failure or the window's end. A
 * long press on the QR image saves it to external storage on the IO scheduler, and the lifecycle
 * methods manage the progress dialog, the stored user and the timer.
 */
package com.ralretix.anagame.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.R;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.Company;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.util.ImageLoaderGlide;
import com.ralretix.anagame.util.TimeUtils;
import com.ralretix.anagame.view.CustomProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompanyIncomeWeChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read by nearly every method, so the "company" extra must be present; onCreate dereferences
     * it straight away.
     */
    Company companys = null;
    /**
     * Non-null only while the payment window runs; onFinish sets it back to null, and onResume and
     * onDestroy test it.
     */
    CountDownTimer countDownTimer;
    /**
     * Captured from the input fields on each submit and passed to companyCashin.
     */
    String et_amount_str;
    String et_remark_str;
    /**
     * Stored users; an empty list means no one is logged in, and only the first entry's token is
     * sent.
     */
    List<Person> mPerson = new ArrayList<>();
    /**
     * Set to null in onPause and recreated in onResume, which is why each use checks for null
     * first.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.payImageVcode)
    ImageView payImageVcode;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.bankSubmit)
    TextView bankSubmit;
    @BindView(R.id.bank_name)
    TextView bank_name;
    @BindView(R.id.countDownTxt)
    TextView countDownTxt;
    @BindView(R.id.prompt)
    TextView prompt;


    /**
     * Main-thread receiver for the worker thread's results, so that views are only touched here;
     * msg.obj always carries the text to toast.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            String data;
            switch (msg.what) {

                // 提交失败，恢复提交按钮并提示
                case -1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    bankSubmit.setEnabled(true);
                    bankSubmit.setBackground(getResources().getDrawable(R.drawable.rectangle_button_commit_green));
                    data = String.valueOf(msg.obj);
                    Toast.makeText(CompanyIncomeWeChatActivity.this, data, Toast.LENGTH_SHORT).show();
                    break;
                case 0:

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }


                    String Sysmessage = String.valueOf(msg.obj);
                    Toast.makeText(CompanyIncomeWeChatActivity.this, Sysmessage, Toast.LENGTH_SHORT).show();

                    // On success the QR, countdown and prompt appear. Submit stays disabled from
                    // companyCashin until the timer finishes (onResume leaves it disabled).
                    payImageVcode.setVisibility(View.VISIBLE);
                    countDownTxt.setVisibility(View.VISIBLE);
                    prompt.setVisibility(View.VISIBLE);
                    bankSubmit.setBackground(getResources().getDrawable(R.drawable.rectangle_button_commit_gray));
                    // 600000 ms with a 1000 ms tick gives a ten-minute window that updates the
                    // remaining time once a second.
                    countDownTimer = new CountDownTimer(600000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            countDownTxt.setText("剩余时间" + TimeUtils.longToStringTime(millisUntilFinished));

                        }

                        @Override
                        public void onFinish() {
                            countDownTxt.setVisibility(View.GONE);
                            payImageVcode.setVisibility(View.GONE);
                            prompt.setVisibility(View.GONE);
                            bankSubmit.setBackground(getResources().getDrawable(R.drawable.rectangle_button_commit_green));
                            bankSubmit.setEnabled(true);
                            // Lets onResume and onDestroy see that no window is running any more.
                            countDownTimer = null;
                        }
                    }.start();
                    break;
            }
            return false;
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // Loaded once here; onResume reloads it only while it is still empty.
        mPerson = PersonDao.queryAll();
        progressDialog = new CustomProgressDialog(this);
        companys = (Company) getIntent().getSerializableExtra("company");

        // The title comes from a substring test on the bank name, with the WeChat marker checked
        // before the Alipay one; companyCashin uses the same order to pick depositType.
        if (companys.getBankname().contains("微信")) {
            txt_title.setText("微信转账");
        } else if (companys.getBankname().contains("支付宝")) {
            txt_title.setText("支付宝转账");
        } else {
            txt_title.setText("银行转账");
        }
        bank_name.setText("收款人姓名: " + companys.getUsername());
        et_amount.setHint("充值额度" + companys.getMin() + " ~ " + companys.getMax());
        // Submit starts not clickable until the watcher sees an in-range amount; onClick still
        // checks the amount again.
        bankSubmit.setClickable(false);
        bankSubmit.setBackground(getResources().getDrawable(R.drawable.guess_item_button_gray));

        String Imageurl = companys.getZfbImgCode();
        ImageLoaderGlide imageLoader = new ImageLoaderGlide(this);
        imageLoader.loadImage(Imageurl, 0, 0, payImageVcode);

        payImageVcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // When permission is missing, this press only starts the request, and the user
                // must long-press again after granting it.
                if (isGrantExternalRW()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CompanyIncomeWeChatActivity.this);
                    builder.setCancelable(false);
                    builder.setTitle("提示");
                    builder.setMessage("是否保存二维码");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Saves a rendering of the ImageView as it is drawn, not the
                            // downloaded image file.
                            saveImageView(getViewBitmap(payImageVcode));
                        }
                    });
                    builder.show();
                }
                // Reports the long press as not consumed.
                return false;
            }
        });

        img_back_RtiveLayout.setOnClickListener(this);
        bankSubmit.setOnClickListener(this);

        initView();

    }

    private void initView() {

        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // A local copy that shadows the field; the field is set only in onClick.
                String et_amount_str = et_amount.getText().toString();
                try {
                    // Parsed only to check the format; the value is parsed again below.
                    Double.valueOf(et_amount_str);
                } catch (NumberFormatException e) {
                    // Not a number (a lone "."): counts as no amount.
                    et_amount_str = "";
                }

                // Empty input leaves the button as it was: after typing an in-range "50" and
                // deleting it, submit stays clickable, and onClick then rejects the empty amount.
                if (et_amount_str.length() != 0) {
                    // Both bounds are inclusive: with min 100 and max 5000, "99.5" and "5000.01"
                    // turn the button gray, while "100" and "5000" turn it green.
                    if (Double.valueOf(et_amount_str) < companys.getMin()) {
                        bankSubmit.setClickable(false);
                        bankSubmit.setBackground(getResources().getDrawable(R.drawable.guess_item_button_gray));
                    } else if (Double.valueOf(et_amount_str) > companys.getMax()) {
                        bankSubmit.setClickable(false);
                        bankSubmit.setBackground(getResources().getDrawable(R.drawable.guess_item_button_gray));
                    } else {
                        bankSubmit.setClickable(true);
                        bankSubmit.setBackground(getResources().getDrawable(R.drawable.guess_item_button_green));
                    }
                }

            }
        });
    }


    @Override
    protected int getLayoutView() {
        return R.layout.activity_deposit_detail_wechatpay;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bankSubmit:

                et_amount_str = et_amount.getText().toString();
                try {
                    Double.valueOf(et_amount_str);
                } catch (NumberFormatException e) {
                    // Not a number (a lone "."): counts as no amount.
                    et_amount_str = "";
                }
                et_remark_str = et_remark.getText().toString();
                // Checks run in order (empty, below min, above max), so only the first failing
                // rule is reported.
                if (et_amount_str.equals("")) {
                    Toast.makeText(this, "请输入金额", Toast.LENGTH_LONG).show();
                } else if (Double.valueOf(et_amount_str) < companys.getMin()) {
                    Toast.makeText(this, "金额不能小于" + companys.getMin(), Toast.LENGTH_SHORT).show();
                } else if (Double.valueOf(et_amount_str) > companys.getMax()) {
                    Toast.makeText(this, "金额不能大于" + companys.getMax(), Toast.LENGTH_SHORT).show();
                } else {
                    // The deposit type and both name fields go out empty; for WeChat and Alipay
                    // accounts, companyCashin fills in the type.
                    companyCashin(et_amount_str, et_remark_str, "","", "");
                }

                break;

            case R.id.img_back_RtiveLayout:

                finish();

                break;

            default:
                break;
        }

    }


    /**
     * Shows the dialog and disables submit on the calling thread, then builds the form and posts
     * it on a new thread. Every outcome goes back to mHandler as a what -1 or what 0 message,
     * because views must not be touched from the worker thread.
     */
    private void companyCashin(final String amount, final String remark, final String depositType, final String bankoutownername, final String bankDepositName) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        // Re-enabled only by a what -1 message or by the countdown's onFinish, which blocks repeat
        // submits in between.
        bankSubmit.setEnabled(false);
        new Thread() {
            @Override
            public void run() {

                Map<String, String> map = new HashMap<>();
                map.put("bankinname", companys.getBankname());
                map.put("bankaccname", companys.getUsername());

                if (companys.getBankname().contains("微信")) {
                    map.put("depositType", "微信转账");
                } else if (companys.getBankname().contains("支付宝")) {
                    map.put("depositType", "支付宝转账");
                } else {
                    // Other accounts send the depositType argument, which onClick passes as an
                    // empty string.
                    map.put("depositType", depositType);
                }

                map.put("amount", amount);
                map.put("remark", remark);
                map.put("bankoutownername", bankoutownername);
                map.put("bankDepositName", bankDepositName);

                // The request is made only when a stored user supplies a token; else the user is
                // asked to log in.
                if (mPerson.size() != 0) {
                    // An empty result is reported as a network time-out; any other result is
                    // parsed as JSON with "code" and "message" keys.
                    String result = HttpHelper.getInstance().post(CompanyIncomeWeChatActivity.this, Constants.companyCashin, map, mPerson.get(0).getToken());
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
                            // Only code 200 counts as success; any other code sends the server's
                            // message as a failure, and bad JSON or a missing key falls through to
                            // the request-failed text.
                            if (jsonObject.getInt("code") == 200) {
                                String Sysmessage = jsonObject.getString("message");
                                message.obj = Sysmessage;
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


    /**
     * Below Android M it returns true at once. On M and above, a missing write permission starts a
     * request for read and write with request code 1, and the method returns false, so the caller
     * does nothing this time.
     */
    private boolean isGrantExternalRW() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }

        return true;
    }


    // 在IO线程中将bitmap写入外部存储，结果回调到主线程
    private void saveImageView(final Bitmap bitmap) {
        Observable.create(new SaveObservable(bitmap))//创建被观察者
                .subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
                .subscribe(new SaveSubscriber());
    }


    /**
     * Does the save when subscribed: it emits the external storage root path and then completes,
     * or it signals an error.
     */
    private class SaveObservable implements Observable.OnSubscribe<String> {
        private Bitmap drawingCache = null;

        /**
         * @param drawingCache 要保存的图片
         */
        public SaveObservable(Bitmap drawingCache) {
            this.drawingCache = drawingCache;
        }


        //订阅时被调用，运行在IO线程内
        @Override
        public void call(Subscriber<? super String> subscriber) {
            if (this.drawingCache == null) {
                subscriber.onError(new NullPointerException("imageview的bitmap获取为null,请确认imageview显示图片了"));
            } else {
                try {

                    // The file name is the bank name plus "payImageVcode.jpg" in the storage root,
                    // so saving again for the same account overwrites the earlier file.
                    File imageFile = new File(Environment.getExternalStorageDirectory(), companys.getBankname() + "payImageVcode.jpg");
                    FileOutputStream outStream = new FileOutputStream(imageFile);
                    // JPEG at quality 100, so any transparent pixels of the drawn view are not
                    // kept.
                    drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

                    // 将保存路径返回给订阅者
                    subscriber.onNext(Environment.getExternalStorageDirectory().getPath());
                    subscriber.onCompleted();
                    outStream.flush();
                    outStream.close();
                } catch (IOException e) {
                    // 如果前面执行过程出现异常，那么这里返回 onError
                    subscriber.onError(e);
                }
            }
        }

    }

    /**
     * Runs its callbacks on the main thread because of observeOn. A successful save shows two
     * toasts, the path first and then the success text.
     */
    private class SaveSubscriber extends Subscriber<String> {

        //当所有事件完成后，返回的事件
        @Override
        public void onCompleted() {
            Toast.makeText(CompanyIncomeWeChatActivity.this.getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
        }

        //当call()方法中有任意一个error的时候，返回的事件。
        @Override
        public void onError(Throwable e) {
            Toast.makeText(CompanyIncomeWeChatActivity.this.getApplicationContext(), "保存失败——> " + e.toString(), Toast.LENGTH_SHORT).show();
        }

        //这个返回的就是call()中 subscriber.onNext(result);的返回值，以Toast显示
        @Override
        public void onNext(String s) {
            Toast.makeText(CompanyIncomeWeChatActivity.this.getApplicationContext(), "保存路径为：-->  " + s, Toast.LENGTH_SHORT).show();
        }
    }

    //将view绘制为bitmap
    private Bitmap getViewBitmap(View view) {
        // Draws the view's current look into an ARGB_8888 bitmap of the view's size;
        // Bitmap.createBitmap throws if the width or height is 0, as it is before layout.
        Bitmap bitmap;
        if (view == null) {
            bitmap = null;
        } else {
            int width = view.getWidth();
            int height = view.getHeight();
            Bitmap originalBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(originalBitmap);
            view.draw(canvas);
            bitmap = originalBitmap;
        }
        return bitmap;
    }


    @Override
    protected void onResume() {
        // Recreated here because onPause sets it to null.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        // A disabled submit means the lock countdown runs, or a submit still waits for its reply:
        // onPause closed its dialog, so it is shown again.
        if (!bankSubmit.isEnabled() && countDownTimer == null) {
            progressDialog.show();
        }
        // With no stored user, clear is called on the application's DAO instance and the users are
        // queried again, so a login stored while this screen was hidden can be picked up.
        if (mPerson.size() == 0) {
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();

        }
        super.onResume();
    }


    @Override
    protected void onPause() {
        // Dismissed and released on every pause, so no dialog window outlives the visible screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The payment window's countdown would go on updating this screen's views after it has gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
