/*
 * Shows and edits the signed-in user's profile (phone, email, QQ) and verifies the phone number
 * with an SMS code. onCreate wires the buttons, and initView loads the stored persons from the
 * local database before requesting the profile. Every server call runs on its own new thread and
 * posts a Message to mHandler, whose what code picks the UI update on the main thread: -1 error
 * toast, 0 saved, 1 profile loaded, 2 code sent, 3 phone verified, 4 phone-check result. The token
 * of the first stored person authorizes the calls, and personalCenter and phoneCheck are written
 * by worker threads and read later by the handler.
 */
package com.ralretix.anagame.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.R;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.model.PersonalCenter;
import com.ralretix.anagame.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonCenterActivity extends BaseActivity implements View.OnClickListener{
	@BindView(R.id.txt_title) TextView txt_title;//标题
	@BindView(R.id.img_back_RtiveLayout) RelativeLayout img_back_RtiveLayout;//返回按钮
	@BindView(R.id.tv_username) TextView tv_username;//提示账户
	@BindView(R.id.tv_name) TextView tv_name;//提示用户名
	@BindView(R.id.tv_checkCode_layout) LinearLayout tv_checkCode_layout;//验证码布局是否显示的控制
	@BindView(R.id.et_phone_num) EditText et_phone_num;//号码
	@BindView(R.id.et_check_code) EditText et_check_code;//验证码
	@BindView(R.id.et_email) EditText et_email;//email
	@BindView(R.id.et_QQ) EditText et_QQ;//QQ号码
	@BindView(R.id.check_code_btn) Button check_code_btn;//确认按钮
	@BindView(R.id.send_check_code_btn) Button send_check_code_btn;//发送验证码按钮
	@BindView(R.id.personal_center_submit) TextView personal_center_submit;//修改个人信息提交
	/**
	 * Filled by the ngetUserInfo thread before it posts what=1; handler case 1 reads this field
	 * rather than msg.obj.
	 */
	PersonalCenter personalCenter=null;
	ProgressDialog progressDialog;
	CountDownTimer countDownTimer;
	/**
	 * et_phone_num_str is shared across clicks: the confirm button validates whatever number was
	 * last read by the send-code or submit click, not the field's current text.
	 */
	String et_phone_num_str,et_check_code_str,et_email_str,et_QQ_str;//获取编辑框的内容
	/**
	 * Written by the checkCustomerValid thread and read in handler case 4, where "1" re-enables
	 * phone editing and code sending.
	 */
	String phoneCheck="";
	/**
	 * Only index 0 is ever used, as the source of the request token; an empty list makes the
	 * token-based calls post "请先登录" instead of requesting.
	 */
	List<Person> mPerson = new ArrayList<Person>();//数据库内容查询
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated in onResume after onPause sets it to null, so every use elsewhere is
		// null-checked.
		progressDialog=new CustomProgressDialog(this);//进度条
		txt_title.setText("个人资料");
		img_back_RtiveLayout.setOnClickListener(this);
		personal_center_submit.setOnClickListener(this);
		check_code_btn.setOnClickListener(this);
		send_check_code_btn.setOnClickListener(this);
		initView();
	}

	private void initView() {
		/**
		 * 判断数据库中是否存在
		 */
			mPerson = PersonDao.queryAll();
			// The query must run first because the worker thread reads mPerson to decide whether
			// to request at all.
			ngetUserInfo();//获取个人资料
	}

	@Override
	protected int getLayoutView() {
		
		return R.layout.activity_personal_center;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_RtiveLayout://退出
			PersonCenterActivity.this.finish();
			break;
		case R.id.send_check_code_btn://发送短信验证码
			et_phone_num_str=et_phone_num.getText().toString();//获取电话号码
			// The countdown starts at once, whatever the server later answers, so the button stays
			// disabled for 60 seconds even if sending fails.
			sendMessageInfo(et_phone_num_str);
			startCountDown();//倒计时
			break;
		case R.id.check_code_btn://确认按钮
			et_check_code_str=et_check_code.getText().toString();//获取输入的验证码
			// Only an empty code is rejected here; the phone number is passed on unchecked.
			if(et_check_code_str.equals("")){
				Toast.makeText(this,"请输入验证码",Toast.LENGTH_LONG ).show();
				break;
			}
			validatePhone(et_phone_num_str,et_check_code_str);//手机验证码验证成功后，短信验证码框不显示。
			break;
		case R.id.personal_center_submit://提交个人信息修改
			et_phone_num_str=et_phone_num.getText().toString();//手机号码
			et_email_str=et_email.getText().toString();//邮箱
			et_QQ_str=et_QQ.getText().toString();//QQ号码
			
			// Email and QQ are required before submitting, but an empty phone number is still
			// sent.
			if(et_email_str.equals("")){
				Toast.makeText(this,"请填写邮箱",Toast.LENGTH_LONG).show();
				break;
			}
			if(et_QQ_str.equals("")){
				Toast.makeText(this,"请填写QQ",Toast.LENGTH_LONG).show();
				break;
			}
			change_info(et_phone_num_str,et_QQ_str,et_email_str);//修改个人信息
			break;
		}
	}
	
	private void ngetUserInfo() {
		if (progressDialog != null) {
			progressDialog.show();
		}
		new Thread() {
			@Override
			public void run() {
				// With no stored person nothing is requested and "请先登录" is posted as a failure.
				if(mPerson.size()!=0){
					Map<String, String> map = new HashMap<String, String>();
					// The profile request sends an empty parameter map; the user is identified
					// only by the token.
					String result = HttpHelper.getInstance().post(PersonCenterActivity.this, Constants.ngetUserInfo, map,mPerson.get(0).getToken());
					// An empty result from HttpHelper is treated as a timeout and reported with
					// the network_time_out string.
					if (result.equals("")) {
						Message message = new Message();
						String Sysmessage=getResources().getString(R.string.network_time_out);
						message.obj=Sysmessage;
						message.what = -1;
						mHandler.sendMessage(message);
					} else {
						try {
							JSONObject jsonObject = new JSONObject(result);
							Message message = new Message();
							// Only code 200 counts as success; any other code shows the server's
							// own message field as the toast text.
							if(jsonObject.getInt("code") == 200){
								String data = jsonObject.getString("data");
								Gson gson = new Gson();
								// The field must be set before the message is sent, since the
								// handler reads personalCenter directly.
								personalCenter = gson.fromJson(data,PersonalCenter.class);

								message.obj = personalCenter;
								message.what = 1;
								mHandler.sendMessage(message);
							}else{
								String Sysmessage=jsonObject.getString("message");
								message.obj=Sysmessage;
								message.what = -1;
								mHandler.sendMessage(message);
							}
						} catch (JSONException e) {
							Message message = new Message();
							String Sysmessage=getResources().getString(R.string.network_request_failed);
							message.obj=Sysmessage;
							message.what = -1;
							mHandler.sendMessage(message);
							e.printStackTrace();
						}
					}
				}else{
					Message message = new Message();
					message.obj="请先登录";
					message.what = -1;
					mHandler.sendMessage(message);
				}
			}
		}.start();
	}
	/**
	 * 修改个人信息
	 * @param phone
	 * @param qq
	 * @param email
	 */
	private void change_info(final String phone, final String qq,final String email) {
		if (progressDialog != null) {
			progressDialog.show();
		}
		new Thread() {
			@Override
			public void run() {
				// Same request pattern as ngetUserInfo; success posts what=0, which shows "修改成功"
				// and closes the activity.
				if(mPerson.size()!=0){
					Map<String, String> map = new HashMap<String, String>();
					map.put("phone",phone);
					map.put("qq",qq);
					map.put("email",email);

					String result = HttpHelper.getInstance().post(PersonCenterActivity.this, Constants.change_info, map,mPerson.get(0).getToken());
					if (result.equals("")) {
						Message message = new Message();
						String Sysmessage=getResources().getString(R.string.network_time_out);
						message.obj=Sysmessage;
						message.what = -1;
						mHandler.sendMessage(message);
					} else {
						try {
							JSONObject jsonObject = new JSONObject(result);
							Message message = new Message();
							if (jsonObject.getInt("code") == 200) {
								String Sysmessage = jsonObject.getString("message");
								message.obj = Sysmessage;
								message.what = 0;
								mHandler.sendMessage(message);
							} else {
								String Sysmessage=jsonObject.getString("message");
								message.obj=Sysmessage;
								message.what = -1;
								mHandler.sendMessage(message);
							}

						} catch (JSONException e) {
							Message message = new Message();
							String Sysmessage=getResources().getString(R.string.network_request_failed);
							message.obj=Sysmessage;
							message.what = -1;
							mHandler.sendMessage(message);
							e.printStackTrace();
						}
					}
				}else{
					Message message = new Message();
					message.obj="请先登录";
					message.what = -1;
					mHandler.sendMessage(message);
				}
			}
		}.start();
	}
	/**
	 * 此方法发送验证短信,填入手机号码，发送短信验证码
	 */

	private void sendMessageInfo(final String phone) {
		new Thread(){
			@Override
			public void run() {
				Map<String,String>map=new HashMap<String,String>();
				map.put("phone",phone);
				// Sent with an empty token and without showing the progress dialog; an empty
				// result or a JSONException posts nothing, so the user gets no feedback.
				String result=HttpHelper.getInstance().post(PersonCenterActivity.this, Constants.sendMessageInfo,map, "");
				if(!result.equals("")){
					try {
						JSONObject jsonObject=new JSONObject(result);
						Message message=new Message();
						if(jsonObject.getInt("code")==200){
							String Sysmessage = jsonObject.getString("message");
							message.obj = Sysmessage;
							// what=2 makes the verification-code row visible so the user can enter
							// the code.
							message.what = 2;
							mHandler.sendMessage(message);
						}else{
							String Sysmessage=jsonObject.getString("message");
							message.obj=Sysmessage;
							message.what = -1;
							mHandler.sendMessage(message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	/**
	 *   此方法主要用户在填入手机号码后验证验证码

	 */
	private void validatePhone(final String phone, final String pmCode) {
		if (progressDialog != null) {
			progressDialog.show();
		}
		new Thread() {
			@Override
			public void run() {
				// On success what=3 hides the code row and the send button and locks the phone
				// field.
				if(mPerson.size()!=0){
					Map<String, String> map = new HashMap<String, String>();
					map.put("phone",phone);
					map.put("pmCode",pmCode);

					String result = HttpHelper.getInstance().post(PersonCenterActivity.this, Constants.validatePhone, map,mPerson.get(0).getToken());
					if (result.equals("")) {
						Message message = new Message();
						String Sysmessage=getResources().getString(R.string.network_time_out);
						message.obj=Sysmessage;
						message.what = -1;
						mHandler.sendMessage(message);
					} else {
						try {
							JSONObject jsonObject = new JSONObject(result);
							Message message = new Message();
							if (jsonObject.getInt("code") == 200) {
								String Sysmessage = jsonObject.getString("message");
								message.obj = Sysmessage;
								message.what = 3;
								mHandler.sendMessage(message);
							} else {
								String Sysmessage=jsonObject.getString("message");
								message.obj=Sysmessage;
								message.what = -1;
								mHandler.sendMessage(message);
							}

						} catch (JSONException e) {
							Message message = new Message();
							String Sysmessage=getResources().getString(R.string.network_request_failed);
							message.obj=Sysmessage;
							message.what = -1;
							mHandler.sendMessage(message);
							e.printStackTrace();
						}
					}
				}else{
					Message message = new Message();
					message.obj="请先登录";
					message.what = -1;
					mHandler.sendMessage(message);
				}
			}
		}.start();
	}
	/**
	 * 判断手机是否正确
	 */
	private void checkCustomerValid() {
		new Thread(){
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				// Sends no parameters and an empty token; an empty result or parse error is
				// silently dropped.
				String result = HttpHelper.getInstance().post(PersonCenterActivity.this, Constants.checkCustomerValid, map, "");
				if (!result.equals("")) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						Message message = new Message();
						if (jsonObject.getInt("code") == 200) {
							String data=jsonObject.getString("data");
							// The data field is itself parsed as a JSON object, and its phone
							// member becomes phoneCheck.
							JSONObject dataObject=new JSONObject(data);
							phoneCheck=dataObject.getString("phone");
							// what=4 carries no obj; the handler reads phoneCheck instead.
							message.what = 4;
							mHandler.sendMessage(message);
						} else {
							String Syemessage=jsonObject.getString("message");
							message.obj=Syemessage;
							message.what = -1;
							mHandler.sendMessage(message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	/**
	 * 手机验证码倒计时
	 */
	private void startCountDown() {
		// Runs 60,000 ms with a tick every 1,000 ms; integer division truncates, so 59,400 ms left
		// shows "59s".
		countDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				send_check_code_btn.setText(millisUntilFinished / 1000 + "s");
				send_check_code_btn.setBackgroundResource(R.drawable.rectangle_button_commit_gray);
				// Disabling on every tick keeps the button locked for the whole countdown;
				// onFinish is what re-enables it.
				send_check_code_btn.setEnabled(false);
			}
			@Override
			public void onFinish() {
				send_check_code_btn.setText("重新获取");
				send_check_code_btn.setBackgroundResource(R.drawable.rectangle_button_commit_green);
				send_check_code_btn.setEnabled(true);
			}
		}.start();
	}
	/**
	 * Created during field initialization, so it binds to the looper of the thread constructing
	 * the activity and runs these updates there.
	 */
	Handler mHandler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				// String.valueOf shows "null" if a message arrives without an obj.
				case -1:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					String data = String.valueOf(msg.obj);
					Toast.makeText(PersonCenterActivity.this, data, Toast.LENGTH_SHORT).show();
					break;
				case 0:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					Toast.makeText(PersonCenterActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					PersonCenterActivity.this.finish();
					break;
				case 1:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					tv_username.setText(personalCenter.getLoginname());
					tv_name.setText(personalCenter.getAccountName());
					et_phone_num.setText(personalCenter.getPhone());
					et_email.setText(personalCenter.getEmail());
					et_QQ.setText(personalCenter.getQq());
					// A phonestatus of "0" triggers the server check that decides whether the
					// phone may be edited; null or any other value locks the field right away.
					if(personalCenter.getPhonestatus()!=null&&personalCenter.getPhonestatus().equals("0")){
						checkCustomerValid();
					}else{
						et_phone_num.setEnabled(false);
						et_phone_num.setCursorVisible(false);
						et_phone_num.setTextColor(getResources().getColor(R.color.gray));
					}
					/**
					 * 光标移到尾部
					 */
					et_phone_num.setSelection(et_phone_num.length());
					// Setting the text leaves the cursor at the start, so each field's selection
					// is moved to its end.
					et_email.setSelection(et_email.length());
					et_QQ.setSelection(et_QQ.length());
					break;
				case 2:
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					tv_checkCode_layout.setVisibility(View.VISIBLE);
					break;
				case 3:
					if(progressDialog!=null){
						progressDialog.dismiss();
					}
					// Once verified, the phone field is locked the same way as a profile whose
					// status is not "0".
					tv_checkCode_layout.setVisibility(View.GONE);
					send_check_code_btn.setVisibility(View.GONE);
					et_phone_num.setEnabled(false);
					et_phone_num.setCursorVisible(false);
					et_phone_num.setTextColor(getResources().getColor(R.color.gray));
					Toast.makeText(PersonCenterActivity.this, "验证成功",Toast.LENGTH_SHORT).show();
					break;
				case 4:
					if(progressDialog!=null){
						progressDialog.dismiss();
					}
					// Any phoneCheck other than "1" only hides the send button; the phone field
					// keeps its current enabled state.
					if(phoneCheck.equals("1")){
						et_phone_num.setEnabled(true);
						send_check_code_btn.setVisibility(View.VISIBLE);
						send_check_code_btn.setEnabled(true);
					}else{
						send_check_code_btn.setVisibility(View.GONE);
					}
					break;
			}
			// Returning false lets the Handler's own handleMessage run as well after this
			// callback.
			return false;
		}
	});

	@Override
	protected void onResume() {
		if (progressDialog == null) {
			progressDialog = new CustomProgressDialog(this);
		}
		// Runs after onCreate, so it only re-queries when the first load found no stored person,
		// clearing the application DAO instance first.
		if (mPerson.size() == 0) {
			BaseApplication.getDaoInstant().clear();
			mPerson = PersonDao.queryAll();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from updating the button after the activity is
		// gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Nulling it makes the handler's null checks skip dismissal for replies that arrive after
		// pausing; onResume builds a fresh dialog.
		progressDialog=null;
		super.onPause();
	}
	
}
