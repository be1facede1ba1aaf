/*
 * Fills one bet-history row from a GuessRecords object and lets the user ask the server to switch
 * the bet to the other team. bindView writes odds, stake, win/loss and team labels, then sets the
 * change button's state from the change flag and bet status; a click opens a confirm dialog whose
 * positive button calls ChangeTeam. ChangeTeam posts the wager id on a background thread with the
 * token of the first stored Person and passes the outcome to mHandler as a Message: what -1
 * carries an error text, what 0 the updated record. mHandler then updates the adapter entry at the
 * saved position and greys the button.
 */
package com.ralretix.anagame.adapter.historyRecord.ViewHolder;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.R;
import com.ralretix.anagame.adapter.BaseViewHolder;
import com.ralretix.anagame.adapter.historyRecord.GameGuessRecyclerAdapter;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.model.GuessRecords;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameGuessParentViewHolder extends BaseViewHolder {
    @BindView(R.id.team_name)
    TextView team_name;
    @BindView(R.id.guess_name)
    TextView guess_name;
    @BindView(R.id.betTime)
    TextView betTime;
    @BindView(R.id.changeTeam)
    TextView changeTeam;
    @BindView(R.id.betTeam)
    TextView betTeam;
    @BindView(R.id.betOdds)
    TextView betOdds;
    @BindView(R.id.betcoin)
    TextView betcoin;
    @BindView(R.id.settleOdds)
    TextView settleOdds;
    @BindView(R.id.winloss)
    TextView winloss;
    /**
     * Adapter index saved by bindView so that the success branch of mHandler updates the same row;
     * it is overwritten each time the holder is rebound.
     */
    int position = 0;
    /**
     * Stored users, reloaded on every bind; ChangeTeam needs at least one, whose token is sent
     * with the request, otherwise it reports a login prompt instead.
     */
    List<Person> mPerson = new ArrayList<>();
    private Context mContext;
    /**
     * A new dialog is built on every bindView call; ChangeTeam shows it and mHandler dismisses it,
     * so both act on the one from the latest bind.
     */
    private ProgressDialog progressDialog;
    public GameGuessParentViewHolder(Context context,View itemView) {
        super(itemView);
        mContext = context;
        // With a null itemView no view is bound and every @BindView field stays null, so bindView
        // would fail on its first setText.
        if (itemView != null) {
            ButterKnife.bind(this, itemView);
        }
    }

    public void bindView(final GuessRecords guessRecords, int pos,final GameGuessItemClickListener listener) {
        position = pos;
        progressDialog = new CustomProgressDialog(mContext);
        BaseApplication.getDaoInstant().clear();
        mPerson = PersonDao.queryAll();
        //投注赔率
        betOdds.setText(guessRecords.getBetOdds());
        //投注金额
        betcoin.setText(guessRecords.getBetAmount());
        //结算赔率
        settleOdds.setText(guessRecords.getSettleOdds());
        //盈利

        if (guessRecords.getWinloss() < 0) {
            // The sign picks color and prefix: a loss of -50 shows green as "-50" because the
            // minus comes from the number itself, a gain of 30 shows red as "+30" with the plus
            // added here, and exactly 0 shows black "--".
            winloss.setTextColor(mContext.getResources().getColor(R.color.green));
            winloss.setText("" + guessRecords.getWinloss());
        } else if (guessRecords.getWinloss() > 0) {
            winloss.setTextColor(mContext.getResources().getColor(R.color.red));
            winloss.setText("+" + guessRecords.getWinloss());
        } else {
            winloss.setTextColor(mContext.getResources().getColor(R.color.black));
            winloss.setText("--");
        }
        //赛事类型
        team_name.setText(guessRecords.getCategory() + "  " + guessRecords.getTeamLeft() + " vs " + guessRecords.getTeamRight());
        // Three layouts: handicap and handicap team both set gives name[team -handicap]; handicap
        // alone gives name[handicap]; neither gives the plain bet name. An empty string counts as
        // unset, the same as null.
        if (guessRecords.getHandicap() != null && guessRecords.getHandicap().length() != 0
                && guessRecords.getHandicapTeam() != null && guessRecords.getHandicapTeam().length() != 0) {
            guess_name.setText(guessRecords.getBetName() + "[" + guessRecords.getHandicapTeam() + " -" + guessRecords.getHandicap() + "]");
            // betTeam "1" selects the left team; any other value shows the right team. getBetTeam
            // must not be null, since equals is called on it.
            if (guessRecords.getBetTeam().equals("1")){
                betTeam.setText(guessRecords.getTeamLeft());
            }else {
                betTeam.setText(guessRecords.getTeamRight());
            }
        } else if (guessRecords.getHandicap() != null && guessRecords.getHandicap().length() != 0) {
            //大小球
            guess_name.setText(guessRecords.getBetName() + "[" + guessRecords.getHandicap() + "]");
            // In the handicap-only case "1" selects the 小 label and every other value 大, rather
            // than a team name.
            if (guessRecords.getBetTeam().equals("1")){
                betTeam.setText("小");
            }else {
                betTeam.setText("大");
            }
        } else {
            guess_name.setText(guessRecords.getBetName());
            if (guessRecords.getBetTeam().equals("1")){
                betTeam.setText(guessRecords.getTeamLeft());
            }else {
                betTeam.setText(guessRecords.getTeamRight());
            }
        }
        //根据change_flg 状态  该改按钮颜色
        if (guessRecords.getChange_flg().equals("0")){
            changeTeam.setEnabled(true);
            changeTeam.setBackground(mContext.getResources().getDrawable(R.drawable.guess_item_button_green));
            changeTeam.setText("可换队");
        }else   if (guessRecords.getChange_flg().equals("1")){
            changeTeam.setEnabled(false);
            changeTeam.setBackground(mContext.getResources().getDrawable(R.drawable.guess_item_button_gray));
            changeTeam.setText("已换队");
        }else if (guessRecords.getBetStatus().equals("1")){
            changeTeam.setEnabled(false);
            changeTeam.setBackground(mContext.getResources().getDrawable(R.drawable.guess_item_button_red));
            changeTeam.setText("已结算");
        }else if (guessRecords.getBetStatus().equals("2")){
            changeTeam.setEnabled(false);
            changeTeam.setBackground(mContext.getResources().getDrawable(R.drawable.guess_item_button_gray));
            changeTeam.setText("已取消");
        }else {
            changeTeam.setEnabled(false);
            changeTeam.setBackground(mContext.getResources().getDrawable(R.drawable.guess_item_button_gray));
            changeTeam.setText("已封盘");

        }

        // The listener is attached on every bind whatever the state; a disabled view does not
        // perform clicks, so only the enabled state reaches the dialog.
        changeTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                 // Not cancelable, so the back key and outside touches do not dismiss it; the user
                 // has to pick one of the two buttons.
                 builder.setCancelable(false);
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.KEYCODE_BACK) {
                            return false;
                        }
                        return false;
                    }
                });
                builder.setTitle("提示");
                builder.setMessage("确定要换队吗?");
                // Cancel does nothing beyond the dialog's own dismissal.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       // Uses the record captured by this bind; a rebind attaches a new listener,
                       // so a click always acts on the record currently shown.
                       ChangeTeam(guessRecords.getWagerId());
                    }
                });

                builder.show();
            }
        });

        betTime.setText(guessRecords.getBetTimeStr());
    }

    private void ChangeTeam(final String wagerId) {
        // Shown on the calling thread before the worker starts; each handled outcome of the worker
        // sends one message to mHandler, which dismisses it in both branches.
        progressDialog.show();
        // The network call runs off the UI thread; results come back only through mHandler, and no
        // view is touched here.
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("wagerId", wagerId);
                // No stored user means no token, so the request is skipped and a login prompt is
                // sent as an error.
                if (mPerson.size() != 0) {
                    // 请求服务器
                    String result = HttpHelper.getInstance().post(mContext, Constants.changeBet, map, mPerson.get(0).getToken());
                    // An empty response is reported with the timeout text.
                    if (result.equals("")) {
                        Message message = new Message();
                        String Sysmessage = mContext.getResources().getString(R.string.network_time_out);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            Message message = new Message();
                            // Only code 200 counts as success; its data field is parsed by Gson
                            // into a fresh GuessRecords, while any other code forwards the
                            // server's message field as the toast text.
                            if (jsonObject.getInt("code") == 200) {
                                String data = jsonObject.getString("data");
                                Gson gson = new Gson();
                                GuessRecords dataBean = gson.fromJson(data, GuessRecords.class);
                                //交给UI主线程处理此数据
                                message.obj = dataBean;
                                message.what = 0;
                                mHandler.sendMessage(message);
                            } else {
                                String Sysmessage = jsonObject.getString("message");
                                message.obj = Sysmessage;
                                message.what = -1;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            // handle exception
                            Message message = new Message();
                            // A body that is not JSON, or lacks code, data or message, ends here
                            // and is reported as a failed request.
                            String Sysmessage = mContext.getResources().getString(R.string.network_request_failed);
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
     * Handler(Callback) uses the Looper of the thread that constructs this holder, since this
     * field initializer runs during construction; the callback returns false after handling.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Error: dismiss the progress dialog and toast the text carried in obj.
                case -1:
                    progressDialog.dismiss();
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                    break;
                // Success: the parsed record replaces the adapter entry at the saved position,
                // then the button is locked in the changed look.
                case 0:
                        GuessRecords guessRecords = (GuessRecords) msg.obj;
                        GameGuessRecyclerAdapter.getInstance().update(guessRecords,position);
                        changeTeam.setEnabled(false);
                                changeTeam.setBackground(mContext.getResources().getDrawable(R.drawable.guess_item_button_gray));
                                changeTeam.setText("已换");
                                progressDialog.dismiss();
                    break;
            }
            return false;
        }
    });


    private void rotationExpandIcon(float from, float to) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                }
            });
            valueAnimator.start();
        }
    }
}
