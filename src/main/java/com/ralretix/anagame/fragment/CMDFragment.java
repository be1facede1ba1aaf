/*
 * Shows a server-supplied page in a WebView for a logged-in user. If no Person is stored, the user
 * gets a login reminder instead. Otherwise cmd() posts to Constants.cmd on a background thread
 * with the first Person's token and hands the reply to mHandler. On the main thread, what 0 stores
 * the returned URL and builds and loads the WebView, and what -1 shows a toast. The progress
 * dialog is opened by cmd() and by page starts, and closed by page finish or error callbacks.
 * onPause nulls the dialog and onResume recreates it, so every use is null-checked. The back key
 * walks WebView history until the start URL, then needs a double press to log out and exit.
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

public class CMDFragment extends BaseFragment {

    @BindView(R.id.webcontent)
    WebView webView;
    @BindView(R.id.refresh)
    ImageView refresh;

    private TextView titles[];
    //指定访问的服务器地址
    private String httpUrl = "";
    private CustomProgressDialog progressDialog;
    private WebSettings webSettings;
    /**
     * Stored persons, where an empty list means not logged in and only element 0's token is sent.
     * It is reloaded in initView, and again in onResume while it is still empty.
     */
    List<Person> mPerson = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.fragment_cmd;
    }

    @Override
    public void initView() {
        mPerson = PersonDao.queryAll();
        //进度框初始化
        progressDialog = new CustomProgressDialog(getAct());

        // A null or empty result only shows the reminder dialog, so no request is made and the
        // WebView stays unloaded.
        if(mPerson == null || mPerson.size() == 0){
            new DialogUtils().NologinRemindDialog(getAct(),"请先登录");
        }else{
            cmd();
            //重置页面
        }

        // The click re-checks the current field rather than the value captured in initView, so a
        // login picked up later by onResume lets refresh call cmd().
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPerson == null || mPerson.size() == 0){
                    new DialogUtils().NologinRemindDialog(getAct(),"请先登录");
                }else{
                    cmd();
                    //重置页面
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
     * Shows the dialog and then fetches the page URL off the main thread. Every outcome is sent to
     * mHandler as a Message, with what 0 and the URL on success or what -1 and text to toast.
     */
    private void cmd() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        new Thread() {
            @Override
            public void run() {
                // Guards mPerson.get(0) below; with an empty list the thread ends and posts
                // nothing.
                if (mPerson.size() != 0) {
                    Map<String, String> map = new HashMap<String, String>();
                    String result = HttpHelper.getInstance().post(getAct(), Constants.cmd, map, mPerson.get(0).getToken());
                    // An empty reply from HttpHelper is treated as a timeout, and the
                    // network_time_out string is toasted.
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
                            // Only code 200 counts as success. The "data" field is read as a
                            // string, then re-parsed to reach its "url"; any other code toasts the
                            // server's "message" field.
                            if (jsonObject.getInt("code") == 200) {
                                String data = jsonObject.getString("data");

                                JSONObject json = new JSONObject(data);
                                String url = json.getString("url");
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
     * Built with a Callback and no explicit Looper, so it runs on the looper of the thread that
     * constructs the fragment. This is where the worker thread's results reach the views.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Success leaves the progress dialog open. The page load that follows closes
                    // it in onPageFinished or in an error callback.
                    httpUrl = String.valueOf(msg.obj);
                    //加载内容布局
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
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });


    /**
     * 初始化WebView并加载地址
     */
    private void initWebView() {

        //获取WebSettings对象
        webSettings = webView.getSettings();
        //站点中使用到JAVASCRIPT
        webSettings.setJavaScriptEnabled(true);
        //获得更好的布局
        webSettings.setLoadWithOverviewMode(true);
        //将WEB页面适合的到当前WEBVIEW大小
        webSettings.setUseWideViewPort(true);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //是否支持缩放
        webSettings.setSupportZoom(true);
        //允许WEBVIEW使用JS打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持按比率缩放页面
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持缩放
        webSettings.setBuiltInZoomControls(true);
        //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //网页支持缓存
        //启动缓存
        webSettings.setAppCacheEnabled(true);
        //开启数据库存储
        webSettings.setDatabaseEnabled(true);
        //开启DOM
        webSettings.setDomStorageEnabled(true);
        //开启地理定位
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE sets no practical limit on the app cache size.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // 开启插件支持,在有些网页内,发现需要flash支持,所以打开此项
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //提高渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // From KitKat on, the WebView draws with a software layer instead of a hardware one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //焦点
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        //为WebView添加事件处理
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        //开始访问指定服务器地址
        webView.loadUrl(httpUrl);
    }

    /**
     * Keeps every navigation inside this WebView and ties the progress dialog to the page
     * lifecycle: it is shown on override and on start, and dismissed on finish and on each error
     * callback.
     */
    WebViewClient webViewClient = new WebViewClient() {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //用当前WEBVIEW访问URL
            if (progressDialog != null) {
                progressDialog.show();
            }
            view.loadUrl(url);
            // Returning true after loadUrl tells the WebView the load is already handled, so the
            // link is not passed to another app.
            return true;
        }

        //在页面加载开始时调用
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //显示进度弹窗
            if (progressDialog != null) {
                progressDialog.show();
            }
            super.onPageStarted(view, url, favicon);
        }

        //在页面加载结束时调用
        public void onPageFinished(WebView view, String url) {
            //关闭进度弹窗
            if (progressDialog != null) {
                progressDialog.dismiss();

            }

        }

        //证书错误时取消加载
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The dialog is dismissed before the load is cancelled, so the aborted page does not
            // leave it on screen.
            if (progressDialog!= null) {
                progressDialog.dismiss();

            }

            handler.cancel();
        }

        //在加载页面资源时调用
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(
                WebView view,
                WebResourceRequest request,
                WebResourceError error) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(
                WebView view,
                WebResourceRequest request,
                WebResourceResponse errorResponse) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }
    };

    /**
     * 页面返回操作
     */
    private long firstTime = 0;
    /**
     * Needs two back presses within 1500 ms to exit. firstTime starts at 0, so the first press
     * always toasts. For example, a press at 10000 ms toasts and records 10000. A press at 11200
     * ms (a gap of 1200) deletes all persons and finishes all activities. A press at 11600 ms
     * instead (a gap of 1600) toasts again and records 11600.
     */
    private void exitBy2Click() {
        long secondTime = System.currentTimeMillis();
        if ((secondTime - firstTime) > 1500) {
            Toast.makeText(getAct(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            PersonDao.deletePersonAll();
            ActivityCollector.finishAll();
        }
    }

    @Override
    public void onResume() {
        if (progressDialog  == null){
            progressDialog  = new CustomProgressDialog(getAct());
        }
        // While still not logged in, clear() is called on the shared DAO session before Person is
        // re-read, so a login made while this fragment was in the background is found.
        if(mPerson.size() == 0)
        {
            BaseApplication.getDaoInstant().clear();
            mPerson = PersonDao.queryAll();
        }
        // The listener is reinstalled on every resume and replaces the earlier one. It captures
        // httpUrl at key time, not at install time.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 只处理非按下且非重复的事件
                // (the back key's press and repeats are still consumed, so MainActivity.onKeyDown
                // does not also act on them)
                if (event.getAction() == KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // With history, back steps back through pages, except on the start page (URL
                    // equal to httpUrl), where it starts the double-press exit instead; without
                    // history it always goes to the exit.
                    if (webView.canGoBack()) {

                        String url = webView.getUrl();
                        if (url.equals(httpUrl)) {
                            exitBy2Click();//调用双击退出函数
                        } else {
                            webView.goBack();
                        }

                    } else {
                        exitBy2Click();//调用双击退出函数
                    }
                }
                // The back key is consumed once handled here.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }

        });
        // webSettings is set only once initWebView has run, so JavaScript is turned back on only
        // for an already configured WebView after onStop disabled it.
        if(webSettings !=null){
            webSettings.setJavaScriptEnabled(true);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if(webSettings !=null){
            webSettings.setJavaScriptEnabled(false);
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Setting the dialog to null makes onResume build a new one. That is why every other use
        // checks it for null.
        progressDialog = null;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Creates the cookie sync singleton, then removes every cookie, so the page's session does
        // not outlive the fragment.
        CookieSyncManager.createInstance(getAct());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }
}
