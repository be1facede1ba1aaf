/*
 * Binds one bet line of a match (a Guess) into a row with a left and a right betting side, showing
 * the odds, the spread or over/under labels, the winner marks and a status colour. bindView reads
 * the stored Person rows to decide login state. Each side's click handler either shows a login
 * prompt or, while status is "0", opens a bet dialog with side code "1" or "2". For an open line
 * whose start time is still ahead, a one-second CountDownTimer kept on the holder shows the time
 * left, then switches the line to in play and disables both sides.
 */
package com.ralretix.anagame.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.R;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.model.Guess;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.util.TimeUtils;
import com.ralretix.anagame.view.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildViewHolder extends BaseViewHolder {

    @BindView(R.id.guess_item_left_odds)
    TextView guess_item_left_odds;
    @BindView(R.id.guess_item_oddsName)
    TextView guess_item_oddsName;
    @BindView(R.id.guess_item_time)
    TextView guess_item_time;
    @BindView(R.id.guess_item_right_odds)
    TextView guess_item_right_odds;
    @BindView(R.id.guess_child_left_layout)
    RelativeLayout guess_child_left_layout;
    @BindView(R.id.guess_child_right_layout)
    RelativeLayout guess_child_right_layout;
    @BindView(R.id.guess_item_spread)
    TextView guess_item_spread;
    @BindView(R.id.guess_item_left_point)
    TextView guess_item_left_point;
    @BindView(R.id.guess_item_right_point)
    TextView guess_item_right_point;
    @BindView(R.id.guess_item_left_win)
    ImageView guess_item_left_win;
    @BindView(R.id.guess_item_right_win)
    ImageView guess_item_right_win;

    /**
     * Stored Person rows. Both click handlers read this field at click time and treat null or
     * empty as no logged-in user.
     */
    List<Person> mPerson = new ArrayList<Person>();
    private Activity mContext;
    /**
     * Timers started by this holder, keyed by the hash code of the time TextView; a put with the
     * same key replaces the earlier entry.
     */
    private SparseArray<CountDownTimer> countDownMap;

    public ChildViewHolder(Context context, View itemView) {
        super(itemView);
        // With a null item view every @BindView field stays null, so bindView needs a holder built
        // with a real view.
        if (itemView != null) {
            ButterKnife.bind(this, itemView);
        }
        // The context must be an Activity, or this cast throws ClassCastException.
        mContext = (Activity) context;
        countDownMap = new SparseArray<>();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void bindView(final ChildViewHolder childViewHolder, final Guess dataBean, int pos, List<Guess> mDataBeanList) {
        //个人信息赋值
        BaseApplication.getDaoInstant().clear();
        // The rows are re-read on every bind after the shared DAO instance is cleared, so login
        // state follows the stored rows at bind time.
        mPerson = PersonDao.queryAll();

        // Both sides are re-enabled first because a recycled row may have been disabled by an
        // earlier bind or by a timer finishing.
        guess_child_left_layout.setEnabled(true);
        guess_child_right_layout.setEnabled(true);

        guess_item_left_odds.setText(dataBean.getOddsLeft());
        // Winner code "1" marks the left side and "2" the right; any other value hides both marks.
        // Winner, handicap, handicapTeam and status are compared with equals, so none of them may
        // be null.
        if (dataBean.getWinner().equals("1")) {
            guess_item_left_win.setVisibility(View.VISIBLE);
            guess_item_right_win.setVisibility(View.GONE);
        } else if (dataBean.getWinner().equals("2")) {
            guess_item_left_win.setVisibility(View.GONE);
            guess_item_right_win.setVisibility(View.VISIBLE);
        } else {
            guess_item_left_win.setVisibility(View.GONE);
            guess_item_right_win.setVisibility(View.GONE);
        }
        // There are three layouts. Spread is used when both handicap and handicapTeam are set,
        // e.g. team "A" and handicap "1.5" show "A -1.5". Over/under is used when only handicap is
        // set: it is appended to the name, as in "Total(2.5)", and the sides are labelled less
        // than and greater than. Otherwise the line shows plain odds. A set handicapTeam with an
        // empty handicap falls to the plain case.
        if (!dataBean.getHandicap().equals("") && !dataBean.getHandicapTeam().equals("")) {
            guess_item_oddsName.setText(dataBean.getOddsName());
            guess_item_spread.setVisibility(View.VISIBLE);
            guess_item_spread.setText(dataBean.getHandicapTeam() + " -" + dataBean.getHandicap());
            guess_item_left_point.setText("赔率");
            guess_item_right_point.setText("赔率");
        } else if (!dataBean.getHandicap().equals("")) {
            guess_item_oddsName.setText(dataBean.getOddsName() + "(" + dataBean.getHandicap() + ")");
            guess_item_left_point.setText("小于");
            guess_item_right_point.setText("大于");
            guess_item_spread.setVisibility(View.GONE);
        } else {
            guess_item_oddsName.setText(dataBean.getOddsName());
            guess_item_spread.setVisibility(View.GONE);
            guess_item_left_point.setText("赔率");
            guess_item_right_point.setText("赔率");
        }
        guess_item_right_odds.setText(dataBean.getOddsRight());
        guess_child_left_layout.setOnClickListener(new View.OnClickListener() {
            // This field lives on the listener and is overwritten on each click.
            String bet_option = "";

            @Override
            public void onClick(View view) {
                // An empty or null list shows the login-required prompt instead of a bet dialog.
                if (mPerson == null || mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(mContext, "只有登录后才能投注");
                } else {
                    // Only status "0" (open for guessing) opens the bet dialog; under any other
                    // status the click does nothing.
                    if (dataBean.getStatus().equals("0"))//竞猜中
                    {
                        String game_name = dataBean.getLeague();
                        String bet_name = dataBean.getOddsName();
                        // Float.parseFloat throws NumberFormatException if the left odds text is
                        // not a number.
                        float odds = Float.parseFloat(dataBean.getOddsLeft());
                        String oddsId = dataBean.getOddsId();

                        // Example: handicapTeam "A", handicap "1.5" and oddsLeft "1.90" give
                        // "A让分-1.5  @1.90". With no handicap at all, the option is the left team
                        // name followed by "  @" and the odds.
                        if (!dataBean.getHandicapTeam().equals("")) {
                            bet_option = dataBean.getHandicapTeam() + "让分-" + dataBean.getHandicap() + "  @" + dataBean.getOddsLeft();

                        } else if (!dataBean.getHandicap().equals("")) {
                            bet_option = dataBean.getHandicapTeam() + "小于-" + dataBean.getHandicap() + "  @" + dataBean.getOddsLeft();

                        } else {
                            bet_option = dataBean.getTeamLeft() + dataBean.getHandicap() + "  @" + dataBean.getOddsLeft();

                        }
                        // The Person rows are re-read just before the dialog so that it receives
                        // the current stored list.
                        BaseApplication.getDaoInstant().clear();
                        mPerson = PersonDao.queryAll();

                        // Side code "1" marks the left pick, matching the winner code that shows
                        // the left mark.
                        new DialogUtils().BetcustomDialog(mPerson, mContext, oddsId, "1", game_name, bet_name, bet_option, odds);
                    }
                }

            }
        });
        guess_child_right_layout.setOnClickListener(new View.OnClickListener() {
            String bet_option = "";

            @Override
            public void onClick(View view) {
                if (mPerson == null || mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(mContext, "只有登录后才能投注");
                } else {
                    if (dataBean.getStatus().equals("0"))//竞猜中
                    {
                        String game_name = dataBean.getLeague();
                        String bet_name = dataBean.getOddsName();
                        float odds = Float.parseFloat(dataBean.getOddsRight());
                        String oddsId = dataBean.getOddsId();

                        if (!dataBean.getHandicapTeam().equals("")) {
                            bet_option = dataBean.getHandicapTeam() + "让分-" + dataBean.getHandicap() + "  @" + dataBean.getOddsRight();
                        } else if (!dataBean.getHandicap().equals("")) {
                            // For over/under lines the right pick is labelled greater than ("大于"),
                            // where the left handler uses less than ("小于").
                            bet_option = dataBean.getHandicapTeam() + "大于-" + dataBean.getHandicap() + "  @" + dataBean.getOddsRight();
                        } else {
                            bet_option = dataBean.getTeamRight() + dataBean.getHandicap() + "  @" + dataBean.getOddsRight();
                        }
                        BaseApplication.getDaoInstant().clear();
                        mPerson = PersonDao.queryAll();
                        // Side code "2" marks the right pick.
                        new DialogUtils().BetcustomDialog(mPerson, mContext, oddsId, "2", game_name, bet_name, bet_option, odds);
                    }
                }
            }
        });


        // Status colours are "0" green, "1" orange, "2" gray, "3" black and anything else red. For
        // statuses other than "1" to "4" the time branches below set the colour again.
        if (dataBean.getStatus().equals("0")) {
            guess_item_oddsName.setBackgroundResource(R.drawable.guess_item_button_green);
        } else if (dataBean.getStatus().equals("1")) {
            guess_item_oddsName.setBackgroundResource(R.drawable.guess_item_button_orange);
        } else if (dataBean.getStatus().equals("2")) {
            guess_item_oddsName.setBackgroundResource(R.drawable.guess_item_button_gray);
        } else if (dataBean.getStatus().equals("3")) {
            guess_item_oddsName.setBackgroundResource(R.drawable.guess_item_button_black);
        } else {
            guess_item_oddsName.setBackgroundResource(R.drawable.guess_item_button_red);
        }
        //统一处理时间差
        if (childViewHolder.countDownTimer != null) {
            childViewHolder.countDownTimer.cancel();
        }
        long time = TimeUtils.stringToLongTime(dataBean.getStartTime());
        // This gives the milliseconds until start, measured against TimeUtils' website time. E.g.
        // a start of 10:00:00 with a website time of 09:58:30 gives 90000.
        time = time - TimeUtils.getWebsiteDatetime();

        // Statuses "1" to "4" show fixed text and start no timer; any other status falls through
        // to the time check.
        if (dataBean.getStatus().equals("1")) {
            guess_item_time.setText("比赛中");
            guess_item_time.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
        } else if (dataBean.getStatus().equals("2")) {
            guess_item_time.setText("已取消");
            guess_item_time.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
        } else if (dataBean.getStatus().equals("3")) {
            guess_item_time.setText("已结束");
            guess_item_time.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
        } else if (dataBean.getStatus().equals("4")) {
            guess_item_time.setText("已结算");
            guess_item_time.setTextColor(Color.parseColor("#FF3333"));
        } else if (time > 0) {

            // The timer ticks every 1000 ms, so the 90000 ms example updates the remaining time
            // about once per second until onFinish.
            childViewHolder.countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    guess_item_time.setText(TimeUtils.longToStringTime(millisUntilFinished));//将毫秒进行转换
                    guess_item_time.setTextColor(mContext.getResources().getColor(R.color.gray));
                    // Each tick restores the open colour and re-enables both sides.
                    guess_item_oddsName.setBackgroundResource(R.drawable.guess_item_button_green);
                    guess_child_left_layout.setEnabled(true);
                    guess_child_right_layout.setEnabled(true);
                }

                @Override
                public void onFinish() {
                    guess_item_time.setText("比赛中");
                    guess_item_time.setTextColor(mContext.getResources().getColor(R.color.gray));
                    guess_item_oddsName.setBackgroundResource(R.drawable.guess_item_button_orange);
                    // Status "1" is written back to the model, so the next bind of this Guess
                    // takes the in-play branch and the click handlers stop opening the bet dialog.
                    dataBean.setStatus("1");
                    guess_child_left_layout.setEnabled(false);
                    guess_child_right_layout.setEnabled(false);
                }
            };
            childViewHolder.countDownTimer.start();
            countDownMap.put(childViewHolder.guess_item_time.hashCode(), childViewHolder.countDownTimer);
        } else {
            // This case covers a start time that is reached or past while status is not "1" to
            // "4". The row shows in play and disables both sides, but the model's status is left
            // unchanged.
            guess_item_time.setText("比赛中");
            guess_item_time.setTextColor(mContext.getResources().getColor(R.color.gray));
            guess_item_oddsName.setBackgroundResource(R.drawable.guess_item_button_orange);
            guess_child_left_layout.setEnabled(false);
            guess_child_right_layout.setEnabled(false);
        }

    }


}
