/*
 * Drives the app's home screen: a three-image banner carousel, a scrolling notice line fed by a
 * background bulletin request, a one-time gift dialog and shortcut tiles to other screens.
 * mPerson, read from PersonDao, is the login check: deposit, withdrawal, transfer and the sign-in
 * panel open their screen only when it is non-empty, and otherwise show NologinRemindDialog.
 * bulletin() runs the request on a worker thread and hands the parsed list to mHandler as message
 * what 0. The handler fills dataBeanList, sets the notice text and starts the marquee, and tapping
 * the notice passes that same list to AnnouncementActivity.
 */
package com.ralretix.anagame.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.R;
import com.ralretix.anagame.activity.AnnouncementActivity;
import com.ralretix.anagame.activity.DepositActivity;
import com.ralretix.anagame.activity.ShopActivity;
import com.ralretix.anagame.activity.TransferActivity;
import com.ralretix.anagame.activity.WebContentActivity;
import com.ralretix.anagame.activity.WithdrawalActivity;
import com.ralretix.anagame.activity.jfRenwuActivity;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.manage.SharedPreferencesUtil;
import com.ralretix.anagame.model.Announcement;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.view.DialogUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.mMZBanner)
    MZBannerView mMZBanner;
    @BindView(R.id.main_skip_imageView)
    ImageView main_skip_imageView;
    @BindView(R.id.main_skip2_imageView)
    ImageView main_skip2_imageView;
    @BindView(R.id.main_skip3_imageView)
    ImageView main_skip3_imageView;
    @BindView(R.id.main_skip4_imageView)
    ImageView main_skip4_imageView;
    @BindView(R.id.noticeTv)
    TextView mNoticeTv;
    @BindView(R.id.mNoticeScrollView)
    HorizontalScrollView mNoticeScrollView;
    @BindView(R.id.noticeLayout)
    LinearLayout noticeLayout;
    @BindView(R.id.home_deposit_layout)
    LinearLayout home_deposit_layout;
    @BindView(R.id.home_withdrawal_layout)
    LinearLayout home_withdrawal_layout;
    @BindView(R.id.home_tranfer_layout)
    LinearLayout home_tranfer_layout;
    @BindView(R.id.deleteBtn)
    ImageView deleteBtn;
    @BindView(R.id.chakan)
    TextView chakan;
    @BindView(R.id.qiandaoReLayout)
    RelativeLayout qiandaoReLayout;
    /**
     * Built in initView and dismissed in onDestroy; it is created on every initView even when it
     * is not shown.
     */
    Dialog dialog;
    /**
     * An empty list means no stored person. The deposit, withdrawal, transfer and sign-in gates
     * all test only its size.
     */
    List<Person> mPerson = new ArrayList<>();

    /**
     * Drawable ids in banner page order; initView copies them into the list the banner takes.
     */
    public static final int[] BANNER = new int[]{R.mipmap.banner1, R.mipmap.banner2, R.mipmap.banner3};

    @Override
    public int getLayout() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView() {
        // Read once here; onResume reads it again only while it is still empty.
        mPerson = PersonDao.queryAll();
        // One shared listener for these views: onClick below picks the action by view id.
        home_deposit_layout.setOnClickListener(this);
        home_withdrawal_layout.setOnClickListener(this);
        home_tranfer_layout.setOnClickListener(this);
        main_skip_imageView.setOnClickListener(this);
        main_skip2_imageView.setOnClickListener(this);
        main_skip3_imageView.setOnClickListener(this);
        main_skip4_imageView.setOnClickListener(this);
        mNoticeTv.setOnClickListener(this);
        List<Integer> bannerList = new ArrayList<>();
        for (int i = 0; i < BANNER.length; i++) {
            bannerList.add(BANNER[i]);
        }
        mMZBanner.dpToPx(15);
        mMZBanner.setIndicatorVisible(true);
        // The creator returns a new holder on every call, so each page keeps its own ImageView
        // reference.
        mMZBanner.setPages(bannerList, new MZHolderCreator<HomeFragment.BannerViewHolder>() {
            @Override
            public HomeFragment.BannerViewHolder createViewHolder() {
                return new HomeFragment.BannerViewHolder();
            }
        });

        dialog = new Dialog(getAct(), R.style.AppDialogStyle);
        dialog.setContentView(R.layout.activity_start_dialog);

        ImageView imageView = dialog.findViewById(R.id.app_upload_delete);

        // The dialog's close button. It persists the gift flag before dismissing, so the flag is
        // written only by this path.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The flag is saved only when the first stored person's appGift is exactly
                // "success". With no person, a null value or any other value, the dialog just
                // closes and shows again the next time initView runs.
                if (mPerson.size() != 0) {
                    if (mPerson.get(0).getAppGift()!= null) {
                        if (mPerson.get(0).getAppGift().equals("success")) {
                            SharedPreferencesUtil.saveBoolean(getAct(), "appGift", true);
                        }
                    }
                }
                dialog.dismiss();
            }
        });
        // With outside taps disabled, the close button above is the route that can record the
        // flag.
        dialog.setCanceledOnTouchOutside(false);
        //获取对话框所在的窗体
        Window w = dialog.getWindow();
        //获取窗体的属性
        WindowManager.LayoutParams lp = w.getAttributes();
        //设置窗体的属性
        lp.x = 0;//新位置X坐标
        lp.y = 40; //新位置Y坐标

        //当Window的Attributes改变时系统会调用此函数,可以直接调用以应用上面对窗体的修改,也可以用setAttributes
        dialog.onWindowAttributesChanged(lp);
        // The flag defaults to false, so on a fresh install the dialog shows.
        boolean AppGift = SharedPreferencesUtil.getBoolean(getAct(), "appGift", false);
        if (!AppGift) {
            dialog.show();
        }
        // Defaults to true, so the sign-in panel is visible unless "ifsign" was stored as false.
        boolean sign = SharedPreferencesUtil.getBoolean(getAct(), "ifsign", true);
        if (sign) {
            qiandaoReLayout.setVisibility(View.VISIBLE);
        } else {
            qiandaoReLayout.setVisibility(View.GONE);
        }
        // Hides the panel for this view only. No preference is written, so the panel returns the
        // next time initView runs.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qiandaoReLayout.setVisibility(View.GONE);
            }
        });

        // The panel and the chakan text below share the same gate and both open jfRenwuActivity.
        qiandaoReLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPerson != null && mPerson.size() != 0) {
                    startActivity(new Intent(getAct(), jfRenwuActivity.class));
                } else {
                    new DialogUtils().NologinRemindDialog(getAct(), "请先登录");
                }
            }
        });
        chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPerson != null && mPerson.size() != 0) {
                    startActivity(new Intent(getAct(), jfRenwuActivity.class));
                } else {
                    new DialogUtils().NologinRemindDialog(getAct(), "请先登录");
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Marquee speed in pixels per millisecond, which is the divisor for the animation duration in
     * the handler.
     */
    private static final float SCOLL_V = .2f;
    /**
     * Only touched on the handler's thread. It is always the ArrayList made here, cleared and
     * refilled, which the Serializable cast in onClick relies on.
     */
    private List<Announcement> dataBeanList = new ArrayList<>();
    private TranslateAnimation mRigthToLeftAnim;
    /**
     * Created with the fragment, so it is bound to that thread's looper. Messages from the
     * bulletin thread are therefore handled where views may be changed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // what 0 carries the list parsed in bulletin(). An empty list, or none (null
                    // data), keeps the previous text and animation.
                    List<Announcement> dataBean = (List<Announcement>) msg.obj;
                    if (dataBean != null && dataBean.size() != 0) {
                        dataBeanList.clear();
                        dataBeanList.addAll(dataBean);
                        // At most the first two titles are joined with nothing between them, e.g.
                        // three bulletins show titles 0 and 1. All three stay in dataBeanList for
                        // AnnouncementActivity.
                        if (dataBeanList.size() >= 2) {
                            String announcement = dataBeanList.get(0)
                                    .getTitle() + "" + dataBeanList.get(1)
                                    .getTitle();
                            mNoticeTv.setText(announcement);
                        } else {
                            mNoticeTv.setText(dataBeanList.get(0).getTitle());
                        }

                        // Deferred via post so that both widths are read later on the UI thread,
                        // rather than in the same pass as setText.
                        mNoticeTv.post(new Runnable() {
                            @Override
                            public void run() {
                                // The text starts just past the right edge of the scroll view and
                                // ends once its full width is off the left edge, then repeats
                                // forever.
                                mRigthToLeftAnim = new TranslateAnimation(mNoticeScrollView.getWidth(), -mNoticeTv.getWidth(), 0, 0);
                                mRigthToLeftAnim.setRepeatCount(Animation.INFINITE);
                                mRigthToLeftAnim.setInterpolator(new LinearInterpolator());
                                // The distance travelled over the speed: a 1000 px view plus 1500
                                // px of text gives 2500 / 0.2 = 12500 ms per pass.
                                mRigthToLeftAnim.setDuration((long) ((mNoticeScrollView.getWidth() + mNoticeTv.getWidth()) / SCOLL_V));
                                mNoticeTv.startAnimation(mRigthToLeftAnim);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fires a fresh request on each call. Only a non-empty response whose JSON "code" is 200
     * reaches the handler; other codes send nothing, and a JSON parse error is only printed.
     */
    private void bulletin() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Blocking network call, which is why it runs on this worker thread and not the UI
                // thread.
                String result = HttpHelper.getInstance().post(getAct(),
                        Constants.initBulletin, null, "");
                if (!result.equals("")) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        Message message = new Message();
                        if (jsonObject.getInt("code") == 200) {
                            Gson gson = new Gson();
                            String data = jsonObject.getString("data");
                            message.what = 0;
                            // A local list that shadows the field. The TypeToken keeps the
                            // List<Announcement> element type for Gson, which a plain List.class
                            // would lose.
                            List<Announcement> dataBeanList = gson
                                    .fromJson(
                                            data,
                                            new TypeToken<List<Announcement

                                                    >>() {
                                            }
                                                    .getType()
                                    );
                            message.obj = dataBeanList;
                            mHandler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
    }


    @Override
    public void onResume() {
        // Runs on every resume, so the notice text and list are refreshed each time the screen
        // returns.
        bulletin();
        // A person already loaded is kept. Only while the list is empty is the DAO instance
        // cleared and the table read again.
        if (mPerson.size() == 0) {
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();
        }
        // Paired with pause in onPause, so the carousel only auto-scrolls while the fragment is
        // resumed.
        mMZBanner.start();
        super.onResume();
    }

    @Override
    public void onPause() {
        mMZBanner.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The gift dialog goes with the screen, so its window is not leaked (none while the view
        // was never made).
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_deposit_layout:// 存款页面
                if (mPerson != null && mPerson.size() != 0) {
                    startActivity(new Intent(getAct(), DepositActivity.class));
                } else {
                    new DialogUtils().NologinRemindDialog(getAct(), "请先登录");
                }
                break;
            case R.id.home_withdrawal_layout:// 取款页面
                if (mPerson != null && mPerson.size() != 0) {
                    startActivity(new Intent(getAct(), WithdrawalActivity.class));
                } else {
                    new DialogUtils().NologinRemindDialog(getAct(), "请先登录");
                }
                break;
            case R.id.home_tranfer_layout:// 额度转换
                if (mPerson != null && mPerson.size() != 0) {
                    startActivity(new Intent(getAct(), TransferActivity.class));
                } else {
                    new DialogUtils().NologinRemindDialog(getAct(), "请先登录");
                }
                break;
            case R.id.main_skip2_imageView:// 商城页面
                startActivity(new Intent(getAct(), ShopActivity.class));
                break;
            case R.id.main_skip3_imageView:// 优惠活动页面
                // WebContentActivity gets the page address and its title as "url" and "title"
                // extras in a Bundle.
                Intent intent = new Intent(getAct(), WebContentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://m.promo-site.example/promotions/true");
                bundle.putString("title", "优惠活动");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.main_skip4_imageView:// 在浏览器中打开外部游戏网站
                // An implicit ACTION_VIEW intent, so the address is opened by whichever app
                // handles web links.
                Intent PTGame = new Intent();
                PTGame.setAction(Intent.ACTION_VIEW);
                Uri PTGameUri = Uri.parse("https://m.game-portal.example");
                PTGame.setData(PTGameUri);
                startActivity(PTGame);
                break;
            case R.id.noticeTv:
                Intent announcementAct = new Intent(getAct(), AnnouncementActivity.class);
                // Passes the list as it stands; before the first bulletin arrives it is empty.
                announcementAct.putExtra("announcement", (Serializable) dataBeanList);
                startActivity(announcementAct);
                break;


            default:
                break;
        }
    }

    /**
     * One holder per banner page: createView makes the page and keeps its ImageView, and onBind
     * then sets that view's image.
     */
    public static class BannerViewHolder implements MZViewHolder<Integer> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout
                    .framment_banner_item, null);
            // Kept for onBind, which the banner calls after createView has made this page.
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        /**
         * The banner supplies the drawable id taken from BANNER for this page.
         */
        @Override
        public void onBind(Context context, int position, Integer data) {
            // 数据绑定
            mImageView.setImageResource(data);
        }
    }
}
