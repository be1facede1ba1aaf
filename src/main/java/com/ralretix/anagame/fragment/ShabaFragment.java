/*
 * Loads a page for the stored person. A worker thread posts the first person's token to the shaba
 * endpoint, and the reply's data.url goes through mHandler to initWebView, which sets up the
 * WebView and loads it. With no stored person, NologinRemindDialog is shown instead, both on start
 * and on refresh. A CustomProgressDialog is shown during requests and page loads and dismissed by
 * the page and error callbacks. Back presses on the WebView walk its history until the start page,
 * then go to exitBy2Click; JavaScript is switched off in onStop and back on in onResume.
 */
package com.ralretix.anagame.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralretix.anagame.BaseApplication;
import com.ralretix.anagame.R;
import com.ralretix.anagame.dao.PersonDao;
import com.ralretix.anagame.http.Constants;
import com.ralretix.anagame.http.HttpHelper;
import com.ralretix.anagame.manage.ActivityCollector;
import com.ralretix.anagame.model.Person;
import com.ralretix.anagame.view.CustomProgressDialog;
import com.ralretix.anagame.view.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShabaFragment extends BaseFragment {

    @BindView(R.id.webcontent)
    WebView webView;
    @BindView(R.id.refresh)
    ImageView refresh;
    /**
     * Null between onPause and the next onResume; every use checks for null first.
     */
    private CustomProgressDialog progressDialog;
    private TextView[] titles;
    private WebSettings webSettings;
    /**
     * Address from the last successful reply, "" until then. The back listener compares the
     * current URL with it to recognise the start page.
     */
    private String httpUrl="";
    List<Person> mPerson = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.fragment_pingbo;
    }

    @Override
    public void initView() {
        mPerson = PersonDao.queryAll();
        // Created before shaba() may show it; onResume creates a new one after onPause has cleared
        // it.
        progressDialog = new CustomProgressDialog(getAct());
        if(mPerson!=null && mPerson.size() !=0) {
            shaba();
        }else{
            new DialogUtils().NologinRemindDialog(getAct(),"请先登录");
        }

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPerson!=null && mPerson.size() !=0) {
                    shaba();
                }else{
                    new DialogUtils().NologinRemindDialog(getAct(),"请先登录");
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
     * Same pattern as a plain request: the post runs on a new thread and returns one message, what
     * 0 with the URL or what -1 with a text. Each refresh tap starts another thread.
     */
    private void shaba(){

        if (progressDialog != null) {
            progressDialog.show();
        }

        new Thread() {
            @Override
            public void run() {
                if(mPerson.size()!=0) {
                    final Map<String, String> map = new HashMap<>();
                    String result = HttpHelper.getInstance().post(getAct(), Constants.shaba, map, mPerson.get(0).getToken());

                    // An empty string is the case reported as a network timeout.
                    if (result.equals("")) {
                        Message message = new Message();
                        String Sysmessage = getAct().getResources().getString(R.string.network_time_out);
                        message.obj = Sysmessage;
                        message.what = -1;
                        mHandler.sendMessage(message);

                    } else {
                        Message message = new Message();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                // For {"code":200,"data":{"url":U}}, U is sent to the handler; a
                                // data value without "url" throws and ends in
                                // network_request_failed.
                                String data = jsonObject.getString("data");
                                JSONObject dataObject = new JSONObject(data);
                                String url = dataObject.getString("url");
                                message.obj = url;
                                message.what = 0;
                                mHandler.sendMessage(message);
                            } else {
                                String Syemessage = jsonObject.getString("message");
                                message.obj = Syemessage;
                                message.what = -1;
                                mHandler.sendMessage(message);
                            }

                        } catch (JSONException e) {
                            String Sysmessage = getAct().getResources().getString(R.string.network_request_failed);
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
     * On -1 it dismisses the dialog and toasts the text for LENGTH_LONG. On 0 it stores the URL
     * and sets up the view, leaving the dialog to onPageFinished or an error callback.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(getAct(), data, Toast.LENGTH_LONG).show();
                    break;
                case 0:
                    httpUrl = String.valueOf(msg.obj);
                    initWebView();
                    break;

                default:

            }
            return false;
        }
    });

    /**
     * Applies all settings again on each call, so every successful reply re-configures the view
     * before loading httpUrl. LOAD_NO_CACHE makes each load come from the network, even though app
     * cache and DOM storage are on.
     */
    private void initWebView() {

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持javascript
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);  // 设置webview是否支持缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  // 设置是否允许JavaScript打开新窗口
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);  // 启用或禁用应用缓存
        webSettings.setDatabaseEnabled(true);// 设置是否开启数据库存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Focus lets the WebView receive the key events handled by the back listener set in
        // onResume.
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(httpUrl);
    }



    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
        //https请求
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
             if (progressDialog != null) {
                 progressDialog.dismiss();
             }
            // 证书无效时中止加载
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }


    };

    /**
     * 0 at start, so the first back press after creation always differs by more than 1500 ms and
     * only shows the toast.
     */
    private long firstTime = 0;
    /**
     * A press at time t toasts and sets firstTime to t. A press at t+1200 differs by at most 1500
     * and exits; one at t+1600 toasts again and restarts the window. Exiting deletes every stored
     * person before finishing all activities, so the next start finds no token.
     */
    private void exitBy2Click() {
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 1500) {
            Toast.makeText(getAct(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            PersonDao.deletePersonAll();//删除所有用户数据

            ActivityCollector.finishAll();
        }
    }

    @Override
    public void onResume() {
        if(progressDialog==null) {
            progressDialog = new CustomProgressDialog(getAct());
        }
        if (mPerson.size() == 0) {
            BaseApplication.getDaoInstant().clear();
            mPerson =PersonDao.queryAll();
        }
        // Set again on each resume, replacing the previous listener. It acts on the key-up of a
        // non-repeated back press and consumes every back event, so MainActivity.onKeyDown does
        // not also act on it.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                        // When the current URL equals httpUrl, the press counts toward exit even
                        // if earlier pages remain in history.
                        if (webView.canGoBack()){
                            String url =  webView.getUrl();
                            if(url.equals(httpUrl)){
                                exitBy2Click();

                            }else{
                                webView.goBack();
                            }
                        }else{
                            exitBy2Click();
                        }

                    }
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // webSettings stays null until a reply has reached initWebView. After that, this turns
        // JavaScript back on once onStop has turned it off.
        if(webSettings!=null) {
            webSettings.setJavaScriptEnabled(true);
        }

        super.onResume();
    }

    @Override
    public void onStop() {
        // Pairs with onResume: JavaScript is off while the fragment is stopped.
        if(webSettings!=null) {
            webSettings.setJavaScriptEnabled(false);
        }
        super.onStop();

    }
    @Override
    public void onPause() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Nulled after dismissing so that onResume builds a new dialog for the current activity.
        progressDialog = null;
        super.onPause();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //退出spb后,spb的cookie清除
        CookieSyncManager.createInstance(getAct());
        // CookieManager is shared by every WebView in the app, so removeAllCookie clears the
        // cookies of all of them, not only this page's.
        CookieManager cookieManager =  CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }
}
