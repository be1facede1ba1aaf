/*
 * Shows a web page whose address the server supplies for the logged-in user. On view setup or a
 * tap on the refresh icon, pingbo posts the stored person's token on a background thread and
 * passes the outcome to mHandler. On success the handler stores the URL in httpUrl and calls
 * initWebView to configure the view and load it; on failure it dismisses the progress dialog and
 * shows a toast. The WebViewClient shows and hides that shared dialog as pages load. Lifecycle
 * methods rebuild or null the dialog, switch JavaScript on and off, reread the person list, set up
 * back-key handling and clear cookies on destroy.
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

public class PingboFragment extends BaseFragment {

    @BindView(R.id.webcontent)
    WebView webView;
    @BindView(R.id.refresh)
    ImageView refresh;

    private WebSettings webSettings;
    /**
     * Stays empty until the server returns a URL; the back-key listener compares the current page
     * against it to decide between going back and exiting.
     */
    private String httpUrl = "";
    List<Person> mPerson = new ArrayList<>();
    /**
     * Built during field initialisation, so callbacks run on the thread that creates the fragment
     * rather than on pingbo's worker thread. That is why the view and toast work happens here.
     * what 0 carries the page URL and what -1 carries a message to show; other codes are ignored.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    httpUrl = String.valueOf(msg.obj);
                    initWebView();
                    break;
                case -1:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    String data = String.valueOf(msg.obj);
                    Toast.makeText(getAct(), data, Toast.LENGTH_LONG).show();
                    break;
            }
            return false;
        }
    });

    private CustomProgressDialog progressDialog;

    @Override
    public int getLayout() {
        return R.layout.fragment_pingbo;
    }

    @Override
    public void initView() {
        progressDialog = new CustomProgressDialog(getAct());

        // The list is read once here, and the refresh listener below reuses it. A later login is
        // therefore only picked up after onResume requeries an empty list.
        mPerson = PersonDao.queryAll();
        if (mPerson == null || mPerson.size() == 0) {
            new DialogUtils().NologinRemindDialog(getAct(), "请先登录");
        } else {
            pingbo();
        }

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPerson == null || mPerson.size() == 0) {
                    new DialogUtils().NologinRemindDialog(getAct(), "请先登录");
                } else {
                    pingbo();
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
     * Shows the dialog, then performs the blocking post off the main thread. An empty result is
     * treated as a timeout. A code of 200 yields data.url, any other code forwards the server's
     * message, and a parse failure sends the request-failed string. Each failing path sends what
     * -1 so the handler dismisses the dialog. If mPerson is empty when the thread runs, no message
     * is sent.
     */
    private void pingbo() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        new Thread() {
            public void run() {
                if (mPerson.size() != 0) {
                    Map<String, String> map = new HashMap<>();
                    // The empty map means the request carries nothing beyond the first stored
                    // person's token.
                    String result = HttpHelper.getInstance().post(getAct(), Constants.pingbo, map, mPerson.get(0).getToken());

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
                                String data = jsonObject.getString("data");
                                // data is read as a string and parsed again, so it must itself be
                                // a JSON object holding url, as in
                                // {"code":200,"data":{"url":"..."}}. A missing key or a non-object
                                // value ends in the catch block.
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
     * Runs each time the handler receives a URL, so the settings and clients are applied again
     * before every load of httpUrl.
     */
    private void initWebView() {
        webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //设置定位的数据功能
        webSettings.setGeolocationEnabled(true);
        //缓存文件最多的大小
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        //设置插件
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Each load goes to the network, even though app cache and database storage are enabled
        // above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the view draws into a software layer rather than a hardware one.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Taking focus in touch mode lets the view receive the key events handled by the listener
        // set in onResume.
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();

        //设置Web视图
        webView.setWebViewClient(webViewClient);

        //设置打开WebViewChromeClient
        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl(httpUrl);

    }


    //Web视图
    WebViewClient webViewClient = new WebViewClient() {
        // Returning false lets the WebView load the new URL itself. The dialog covers the
        // navigation until onPageFinished or an error callback dismisses it.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            return false;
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

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            super.onReceivedError(view, webResourceRequest, webResourceError);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    };

    /**
     * Time in milliseconds of the back press that last showed the exit toast; 0 means no press
     * yet.
     */
    private long firstTime = 0;

    /**
     * A press within 1500 ms of the toasted one deletes all stored persons and finishes every
     * collected activity. Otherwise it toasts and restarts the window. For example, presses at
     * 10000 and 11200 exit, while presses at 10000 and 12000 each show the toast.
     */
    private void exitBy2Click() {
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 1500) {
            Toast.makeText(getAct(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;// 更新firstTime
        } else {
            PersonDao.deletePersonAll();
            ActivityCollector.finishAll();
        }
    }

    @Override
    public void onResume() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getAct());
        }

        // Clearing the DAO session's cache forces queryAll to read storage again, so rows written
        // since the last query are seen.
        if (mPerson.size() == 0) {
            //清除数据管理器的本地缓存后重新查询
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();
        }

        //往webView里面填充按钮监听事件
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        if (webView.canGoBack()) {
                            //后退
                            String url = webView.getUrl();
                            if (url.equals(httpUrl)) {
                                exitBy2Click();
                            } else {
                                webView.goBack();
                            }
                        } else {
                            exitBy2Click();
                        }
                    }
                }
                return false;
            }
        });

        // Restores the JavaScript that onStop turned off. webSettings stays null until initWebView
        // has run.
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // onResume builds a fresh dialog. Until then, every null-guarded show and dismiss is
        // skipped, including the ones in pingbo and the handler.
        progressDialog = null;
        super.onPause();
    }

    @Override
    public void onStop() {
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(false);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Cookies are cleared after the superclass teardown. CookieSyncManager is created first
        // because older platform versions need it before CookieManager is used.
        super.onDestroy();
        //清除Cookie
        CookieSyncManager.createInstance(getAct());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

}
