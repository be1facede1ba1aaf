/*
 * Builds and shows the app's modal dialogs: a one-button notice, a confirm dialog that can open
 * LoginActivity, a bet-entry dialog and a dialog that opens CreateRollcashActivity. The bet dialog
 * keeps its state in the ifxianjin field, which picks cash or points mode. Three listeners share
 * that field: the amount TextWatcher, the radio-group listener and the submit click. The two
 * listeners validate the amount, show the expected profit and enable or gray out the submit
 * button; the click sends the bet to one of two GuessViewpagerFragment methods, chosen by mode.
 * The custom-layout dialogs size their windows from ScreenSizeUtils.
 */
package com.ralretix.anagame.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.necer.ndialog.NDialog;
import com.ralretix.anagame.LoginActivity;
import com.ralretix.anagame.R;
import com.ralretix.anagame.activity.CreateRollcashActivity;
import com.ralretix.anagame.fragment.GuessViewpagerFragment;
import com.ralretix.anagame.model.Person;

import java.util.List;

public class DialogUtils {
    /**
     * Shows a confirm-style NDialog with a single positive button and no listener, so pressing the
     * button only closes the dialog.
     */
    public void  commonDialog(final Context mContext, String message){
        final NDialog builder = new NDialog(mContext);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButtonText("我知道了！");
        builder.setPositiveTextColor(mContext.getResources().getColor(R.color.green));
        builder.create(NDialog.CONFIRM).show();
    }

    /**
     * Shows a two-button NDialog; only the confirm path can start LoginActivity, and the cancel
     * button just closes the dialog.
     */
    public void  NologinRemindDialog(final Context mContext, String message){
        final NDialog builder = new NDialog(mContext);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButtonText("确定");
        builder.setPositiveTextColor(mContext.getResources().getColor(R.color.green));
        builder.setNegativeButtonText("取消");
        builder.setNegativeTextColor(Color.BLACK);
        builder.setOnConfirmListener(new NDialog.OnConfirmListener() {
            @Override
            public void onClick(int which) {
                // The listener gets an int for the pressed button; LoginActivity starts only when
                // that value is 1, and any other value does nothing.
                if (which == 1){
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }

            }
        });
        builder.create(NDialog.CONFIRM).show();
    }
    //竞猜投注界面

    private  boolean ifxianjin = true;
    /**
     * Shows the bet dialog. mPerson must hold at least one element, because only index 0 is read
     * for balances. Each dialog starts in cash mode, as its radio group and balance label do.
     */
    public void BetcustomDialog(List<Person> mPerson,Context mContext, final String oddsId, final String team, String guess_bet_game_name_str,
                                String guess_bet_name_str, String guess_bet_option_str, float odds){
        // The flag is an instance field, so a bet dialog left in points mode would leave it false;
        // resetting it here makes the validation match the cash label set below.
        ifxianjin = true;
        final Dialog dialog = new Dialog(mContext, R.style.NormalDialogStyle);
        View view = View.inflate(mContext, R.layout.guess_bet_dialog_normal, null);

        TextView guess_bet_game_name = view.findViewById(R.id.guess_bet_game_name);
        TextView guess_bet_name = view.findViewById(R.id.guess_bet_name);
        TextView guess_bet_option = view.findViewById(R.id.guess_bet_option);
        TextView guess_bet_balance = view.findViewById(R.id.guess_bet_balance);
        TextView guess_bet_profit = view.findViewById(R.id.guess_bet_profit);
        final TextView promptlyBtn = view.findViewById(R.id.promptlyBtn);

        final  RadioGroup group =  view.findViewById(R.id.radioGroupID);
        RadioButton xianjinGroupID = view.findViewById(R.id.xianjinGroupID);
        RadioButton jifenGroupID = view.findViewById(R.id.jifenGroupID);

        final EditText guess_bet_coin_edit = view.findViewById(R.id.guess_bet_coin_edit);

        // Validates on every edit. The submit button turns green and enabled only when the amount
        // is inside the current mode's limits and not above the balance; in every other case it is
        // gray and disabled.
        guess_bet_coin_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text disables the button and returns before parsing, because
                // Double.valueOf cannot parse an empty string; the profit label keeps its last
                // value.
                if (guess_bet_coin_edit.getText().toString().equals("")){
                    //如果传递过来的参数为空
                    promptlyBtn.setBackgroundResource(R.drawable.rectangle_button_commit_gray);
                    promptlyBtn.setEnabled(false);
                }else{
                    Double profit = 0.0;
                    String mProfit;
                    // The typed amount is parsed again on each keystroke; profit holds the bet
                    // amount here and is reused for the computed profit further down.
                    profit = Double.valueOf(guess_bet_coin_edit.getText().toString());
                    Double coin = 0.0;
                    // The balance comes from credit in cash mode and from points in points mode.
                    // When credit is null, points serve as the balance in both modes.
                    if (mPerson.get(0).getCredit() != null){
                        if (ifxianjin){
                            coin = Double.valueOf(mPerson.get(0).getCredit());
                        }else {
                            coin = Double.valueOf(mPerson.get(0).getPoints());
                        }
                    } else {
                        coin = Double.valueOf(mPerson.get(0).getPoints());
                    }

                    if (ifxianjin){
                        // Cash bets must be between 5 and 4000, both inclusive; 4.99 or 4000.01
                        // fails here before the balance is checked.
                        if (profit < 5 || profit >4000){
                            promptlyBtn.setBackgroundResource(R.drawable.rectangle_button_commit_gray);
                            promptlyBtn.setEnabled(false);
                            // The expected profit is shown even when the amount is rejected: with
                            // odds 1.85 and amount 100 it is (1.85-1)*100, shown as 85.00.
                            profit  = (odds-1)*Double.valueOf(guess_bet_coin_edit.getText().toString());
                            mProfit = String.format("%.2f",profit);

                            guess_bet_profit.setText(mProfit);
                        }else {
                            //如果余额减去投注的金额大于0的话。  金额首先判断是否符合需求
                            if (profit > coin){
                                promptlyBtn.setBackgroundResource(R.drawable.rectangle_button_commit_gray);
                                promptlyBtn.setEnabled(false);
                                profit  = (odds-1)*Double.valueOf(guess_bet_coin_edit.getText().toString());
                                mProfit = String.format("%.2f",profit);

                                guess_bet_profit.setText(mProfit);
                            }else{
                                // This is the one cash branch that enables submit: the amount is
                                // within 5..4000 and no more than the balance. With a balance of
                                // 300, an amount of 300 passes and 301 does not.
                                promptlyBtn.setBackgroundResource(R.drawable.rectangle_button_commit_green);
                                promptlyBtn.setEnabled(true);
                                profit  = (odds-1)*Double.valueOf(guess_bet_coin_edit.getText().toString());
                                mProfit = String.format("%.2f",profit);

                                guess_bet_profit.setText(mProfit);
                            }
                        }
                    }else {
                        // Points bets must be between 50 and 500, both inclusive, so an amount of
                        // 40 or 600 always leaves the button disabled, whatever the balance.
                        if (profit < 50 || profit >500){
                            promptlyBtn.setBackgroundResource(R.drawable.rectangle_button_commit_gray);
                            promptlyBtn.setEnabled(false);
                            profit  = (odds-1)*Double.valueOf(guess_bet_coin_edit.getText().toString());
                            mProfit = String.format("%.2f",profit);

                            guess_bet_profit.setText(mProfit);
                        }else {
                            //如果余额减去投注的金额大于0的话。  金额首先判断是否符合需求
                            if (profit > coin){
                                promptlyBtn.setBackgroundResource(R.drawable.rectangle_button_commit_gray);
                                promptlyBtn.setEnabled(false);
                                profit  = (odds-1)*Double.valueOf(guess_bet_coin_edit.getText().toString());
                                mProfit = String.format("%.2f",profit);

                                guess_bet_profit.setText(mProfit);
                            }else{
                                // This is the one points branch that enables submit: the amount is
                                // within 50..500 and no more than the balance.
                                promptlyBtn.setBackgroundResource(R.drawable.rectangle_button_commit_green);
                                promptlyBtn.setEnabled(true);
                                profit  = (odds-1)*Double.valueOf(guess_bet_coin_edit.getText().toString());
                                mProfit = String.format("%.2f",profit);

                                guess_bet_profit.setText(mProfit);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //设置监听者，监听选择的是哪个方案，影响下面的 hint 显示
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        { @Override public void onCheckedChanged(RadioGroup
                                                         group, int checkedId) {
            //获得被点击的那个radioButton
            if ((checkedId == xianjinGroupID.getId()))
            { ifxianjin = true;
                // The hint and the balance label change with the mode, so the user sees the limits
                // that the validation below applies.
                guess_bet_coin_edit.setHint("限额5至4000");
                guess_bet_balance.setText("可用余额:"+mPerson.get(0).getCredit());

            }else if((checkedId == jifenGroupID.getId())){
                ifxianjin = false;
                guess_bet_coin_edit.setHint("限额50至500");
                // The label shows the points value, but the validation still uses points only when
                // credit is non-null or the mode is points.
                guess_bet_balance.setText("可用积分:"+mPerson.get(0).getPoints());
            }
            // A mode switch changes the limits and the balance without editing the text, so the
            // TextWatcher never fires. This block repeats its checks so the button state and
            // profit match the new mode. Example: an amount of 1000 is allowed in cash mode but is
            // disabled after switching to points.
            if (guess_bet_coin_edit.getText().toString().equals("")){
                //如果传递过来的参数为空
                promptlyBtn.setBackgroundResource(R.drawable.rectangle_button_commit_gray);
                promptlyBtn.setEnabled(false);
            }else{
                Double profit = 0.0;
                String mProfit;
                profit = Double.valueOf(guess_bet_coin_edit.getText().toString());
                Double coin = 0.0;
                if (mPerson.get(0).getCredit() != null){
                    if (ifxianjin){
                        coin = Double.valueOf(mPerson.get(0).getCredit());
                    }else {
                        coin = Double.valueOf(mPerson.get(0).getPoints());
                    }
                } else {
                    coin = Double.valueOf(mPerson.get(0).getPoints());
                }

                if (ifxianjin){
                    if (profit < 5 || profit >4000){
                        promptlyBtn.setBackgroundResource(R.drawable.rectangle_button_commit_gray);
                        promptlyBtn.setEnabled(false);
                        profit  = (odds-1)*Double.valueOf(guess_bet_coin_edit.getText().toString());
                        mProfit = String.format("%.2f",profit);

                        guess_bet_profit.setText(mProfit);
                    }else {
                        //如果余额减去投注的金额大于0的话。  金额首先判断是否符合需求
                        if (profit > coin){
                            promptlyBtn.setBackgroundResource(R.drawable.rectangle_button_commit_gray);
                            promptlyBtn.setEnabled(false);
                            profit  = (odds-1)*Double.valueOf(guess_bet_coin_edit.getText().toString());
                            mProfit = String.format("%.2f",profit);

                            guess_bet_profit.setText(mProfit);
                        }else{
                            promptlyBtn.setBackgroundResource(R.drawable.rectangle_button_commit_green);
                            promptlyBtn.setEnabled(true);
                            profit  = (odds-1)*Double.valueOf(guess_bet_coin_edit.getText().toString());
                            mProfit = String.format("%.2f",profit);

                            guess_bet_profit.setText(mProfit);
                        }
                    }
                }else {
                    if (profit < 50 || profit >500){
                        promptlyBtn.setBackgroundResource(R.drawable.rectangle_button_commit_gray);
                        promptlyBtn.setEnabled(false);
                        profit  = (odds-1)*Double.valueOf(guess_bet_coin_edit.getText().toString());
                        mProfit = String.format("%.2f",profit);

                        guess_bet_profit.setText(mProfit);
                    }else {
                        //如果余额减去投注的金额大于0的话。  金额首先判断是否符合需求
                        if (profit > coin){
                            promptlyBtn.setBackgroundResource(R.drawable.rectangle_button_commit_gray);
                            promptlyBtn.setEnabled(false);
                            profit  = (odds-1)*Double.valueOf(guess_bet_coin_edit.getText().toString());
                            mProfit = String.format("%.2f",profit);

                            guess_bet_profit.setText(mProfit);
                        }else{
                            promptlyBtn.setBackgroundResource(R.drawable.rectangle_button_commit_green);
                            promptlyBtn.setEnabled(true);
                            profit  = (odds-1)*Double.valueOf(guess_bet_coin_edit.getText().toString());
                            mProfit = String.format("%.2f",profit);

                            guess_bet_profit.setText(mProfit);
                        }
                    }
                }
            }
         } });
        // Fills the static labels after the listeners are attached; the balance label starts with
        // credit, matching the cash mode set at the top.
        guess_bet_game_name.setText(guess_bet_game_name_str);
        guess_bet_name.setText(guess_bet_name_str);
        guess_bet_option.setText(guess_bet_option_str);
        guess_bet_balance.setText("可用余额:"+mPerson.get(0).getCredit());
        dialog.setContentView(view);
        // Tapping outside closes the dialog without placing a bet.
        dialog.setCanceledOnTouchOutside(true);
        // The minimum height is 23% of the screen height, for example 506 px on a 2200 px screen.
        view.setMinimumHeight((int)(ScreenSizeUtils.getInstance(mContext).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is 90% of the screen width, for example 972 px on a 1080 px screen, with its
        // height following the content and the window centred.
        lp.width = (int)(ScreenSizeUtils.getInstance(mContext).getScreenWidth() * 0.9f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        promptlyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode at click time picks the call: cash bets go to betGame and points bets
                // go to pbetGame, both with the raw amount text. The click can only fire while
                // validation has left the button enabled.
                if (ifxianjin){
                    GuessViewpagerFragment.getInstance().betGame(oddsId,team,guess_bet_coin_edit.getText().toString());
                }else {
                    GuessViewpagerFragment.getInstance().pbetGame(oddsId,team,guess_bet_coin_edit.getText().toString());
                }
                // Dismisses right after handing the bet to the fragment; the dialog does not wait
                // for any result.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    //开启RollcashActivity
    public void RollcashcreateActivity(final Context mContext){
        // Uses the same style, sizing and outside-tap dismissal as the bet dialog, with a layout
        // whose single action opens the creation screen.
        final Dialog dialog = new Dialog(mContext, R.style.NormalDialogStyle);
        View view = View.inflate(mContext, R.layout.roll_cash_activity_dialog, null);
        TextView createActivity = view.findViewById(R.id.createActivity);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        view.setMinimumHeight((int)(ScreenSizeUtils.getInstance(mContext).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int)(ScreenSizeUtils.getInstance(mContext).getScreenWidth() * 0.9f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        createActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts CreateRollcashActivity from the caller's Context, then closes the dialog
                // so it is not left showing behind the new screen.
                Intent createAct = new Intent(mContext, CreateRollcashActivity.class);
                mContext.startActivity(createAct);
                dialog.dismiss();
            }
        });
        // The dialog stays open until the create action is tapped or the user touches outside it.
        dialog.show();
    }
}
