/*
 * Binds the header row of a match (a Guess). It shows team logos through Glide, team names, league
 * and format, game time, a coloured status label, a remark and, for statuses "2" to "4", the
 * scores. Tapping the row toggles the Guess's expand flag and tells an ItemClickListener to show
 * or hide the bet lines beneath it.
 */
package com.ralretix.anagame.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralretix.anagame.R;
import com.ralretix.anagame.model.Guess;
import com.ralretix.anagame.view.AutoFitTextView;

public class ParentViewHolder extends BaseViewHolder {

    @BindView(R.id.guess_name)
    TextView guess_name;
    @BindView(R.id.guess_time)
    TextView guess_time;
    @BindView(R.id.guess_state)
    TextView guess_state;
    @BindView(R.id.guess_left_icon)
    ImageView guess_left_icon;
    @BindView(R.id.guess_right_icon)
    ImageView guess_right_icon;

    @BindView(R.id.guess_left_name)
    AutoFitTextView guess_left_name;
    @BindView(R.id.guess_right_name)
    AutoFitTextView guess_right_name;
    @BindView(R.id.container)
    LinearLayout containerLayout;

    @BindView(R.id.left_score)
    TextView left_score;

    @BindView(R.id.right_score)
    TextView right_score;

    @BindView(R.id.remark)
    TextView remark;

    private boolean videoPlay = false;
    private Context mContext;

    /**
     * Loads each requested URL in the same WebView, so links stay inside that view.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    };


    public ParentViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        // Views are bound only for a non-null item view, and bindView needs them bound.
        if (itemView != null) {
            ButterKnife.bind(this, itemView);
        }
    }

    public void bindView(final Guess dataBean, int pos, final ItemClickListener listener) {

        // Glide loads each logo asynchronously into its icon, so a new request replaces a recycled
        // row's image.
        Glide.with(mContext)
                .load(dataBean.getLeftLog())
                .into(guess_left_icon);

        Glide.with(mContext)
                .load(dataBean.getRightLog())
                .into(guess_right_icon);

        remark.setText(dataBean.getRemark());
        // Scores are shown only for statuses "2", "3" and "4". Other statuses hide them and clear
        // the text so that a recycled row shows no stale score.
        if (dataBean.getStatus().equals("2") || dataBean.getStatus().equals("3") || dataBean.getStatus().equals("4")) {
            left_score.setVisibility(View.VISIBLE);
            right_score.setVisibility(View.VISIBLE);
            left_score.setText(dataBean.getScoreLeft());
            right_score.setText(dataBean.getScoreRight());
        } else {
            left_score.setVisibility(View.GONE);
            right_score.setVisibility(View.GONE);
            left_score.setText("");
            right_score.setText("");
        }
        // A team name longer than 12 characters has its spaces replaced by underscores, and each
        // side is judged on its own. E.g. "Team Liquid Academy" (19 characters) becomes
        // "Team_Liquid_Academy", while a 10-character name stays as it is.
        if (dataBean.getTeamLeft().length() > 12 && dataBean.getTeamRight().length() > 12) {
            guess_left_name.setText(dataBean.getTeamLeft().replace(" ", "_"));
            guess_right_name.setText(dataBean.getTeamRight().replace(" ", "_"));

        } else if (dataBean.getTeamLeft().length() > 12) {
            guess_left_name.setText(dataBean.getTeamLeft().replace(" ", "_"));
            guess_right_name.setText(dataBean.getTeamRight());
        } else if (dataBean.getTeamRight().length() > 12) {

            guess_left_name.setText(dataBean.getTeamLeft());
            guess_right_name.setText(dataBean.getTeamRight().replace(" ", "_"));
        } else {
            guess_left_name.setText(dataBean.getTeamLeft());
            guess_right_name.setText(dataBean.getTeamRight());
        }

        guess_name.setText(dataBean.getLeague() + " " + dataBean.getMatchFormat());
        // Status "0" shows open for guessing, "1" in play, "2" cancelled and "3" ended. Any other
        // value, not just "4", shows settled in red.
        if (dataBean.getStatus().equals("0")) {
            guess_state.setText("竞猜中");
            guess_state.setBackgroundResource(R.drawable.guess_item_button_green);
        } else if (dataBean.getStatus().equals("1")) {
            guess_state.setText("比赛中");
            guess_state.setBackgroundResource(R.drawable.guess_item_button_orange);

        } else if (dataBean.getStatus().equals("2")) {
            guess_state.setText("已取消");
            guess_state.setBackgroundResource(R.drawable.guess_item_button_gray);
        } else if (dataBean.getStatus().equals("3")) {
            guess_state.setText("已结束");
            guess_state.setBackgroundResource(R.drawable.guess_item_button_black);

        } else {
            guess_state.setText("已结算");
            guess_state.setBackgroundResource(R.drawable.guess_item_button_red);

        }
        guess_time.setText(dataBean.getGameTime());
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before the flag flips, so it sees the Guess's previous
                // expand state. With no listener, the tap does nothing and the flag stays the
                // same.
                if (listener != null) {
                    if (dataBean.isExpand()) {
                        listener.onHideChildren(dataBean);
                        dataBean.setExpand(false);
                    } else {
                        listener.onExpandChildren(dataBean);
                        dataBean.setExpand(true);
                    }

                }

            }
        });
    }

}
