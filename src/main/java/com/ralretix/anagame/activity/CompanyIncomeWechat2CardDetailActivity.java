/*
 * Shows where to send a pending deposit: the amount picked on the previous screen, plus the
 * receiving bank, holder name and account number, each copied to the clipboard on a long press.
 * The account and amount arrive as intent extras. A ten-minute countdown shows the time left and
 * closes the screen when it ends, and onDestroy stops it if the user leaves first. For accounts of
 * type 4 the top-right button, which otherwise opens a web picture screen, is hidden.
 */
package com.ralretix.anagame.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.R;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.model.Company;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyIncomeWechat2CardDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.RightRelaLayout)
    RelativeLayout RightRelaLayout;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.tv_bankName)
    TextView tv_bankName;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_bankCard_num)
    TextView tv_bankCard_num;
    @BindView(R.id.countDownTxt)
    TextView countDownTxt;

    String amout = "";
    CountDownTimer countDownTimer;

    Company companys = null;
    List<Person> mPerson = new ArrayList<Person>();

    @Override
    protected int getLayoutView() {
        return R.layout.activity_deposit_detail_wechat2card_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPerson = PersonDao.queryAll();

        companys = (Company) getIntent().getSerializableExtra("company");
        // The key is spelled "amout" to match what the sending screen puts, and the amount stays
        // as the shown text without being parsed.
        amout = getIntent().getStringExtra("amout");

        // Type 4 only hides the button; initView still sets its click listener, but a hidden view
        // can't be clicked.
        if (companys.getType() == 4) {
            RightRelaLayout.setVisibility(View.GONE);
        }

        txt_title.setText(companys.getType_name());

        img_back_RtiveLayout.setOnClickListener(this);

        initView();
    }

    private void initView() {
        RightRelaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webPage = new Intent(CompanyIncomeWechat2CardDetailActivity.this, WebContentPictureActivity.class);
                startActivity(webPage);
            }
        });

        // Shown with a currency suffix, but a long press copies only the bare amount.
        amount.setText(amout + " RMB");
        amount.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 剪切板管理工具类
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 设置文本到剪切板
                cmb.setText(amout);
                Toast.makeText(CompanyIncomeWechat2CardDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed, so other long-press handling
                // on the view may still run after the copy.
                return false;
            }
        });

        tv_bankName.setText(companys.getBankname());
        tv_bankName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 剪切板管理工具类
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 设置文本到剪切板
                cmb.setText(companys.getBankname());
                Toast.makeText(CompanyIncomeWechat2CardDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        tv_name.setText(companys.getUsername());
        tv_name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 剪切板管理工具类
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 设置文本到剪切板
                cmb.setText(companys.getUsername());
                Toast.makeText(CompanyIncomeWechat2CardDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        tv_bankCard_num.setText(companys.getAccountno());
        tv_bankCard_num.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 剪切板管理工具类
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 设置文本到剪切板
                cmb.setText(companys.getAccountno());
                Toast.makeText(CompanyIncomeWechat2CardDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        // 总时长,计时的时间间隔
        countDownTimer = new CountDownTimer(10 * 60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                countDownTxt.setText("剩余时间" + TimeUtils.longToStringTime(l));
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        // Started in initView, which onCreate calls once, so each screen runs a single timer, and
        // onDestroy cancels it.
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_RtiveLayout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving before the ten minutes end must stop the countdown, or it goes on updating this
        // screen's views and finishes it once more.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
