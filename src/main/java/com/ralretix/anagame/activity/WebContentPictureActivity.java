/*
 * Shows a fixed tutorial image inside a WebView, under a title bar whose back button closes the
 * screen. onCreate sets the title and the back handler, then calls initWebView. initWebView sets
 * the zoom, fit-to-width and rendering options first and loads the image URL last, so those
 * settings apply to that load.
 */
package com.ralretix.anagame.activity;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.R;
import com.ralretix.anagame.view.CustomProgressDialog;

public class WebContentPictureActivity extends BaseActivity {

    private static final int INPUT_FILE_REQUEST_CODE = 1;
    private static final int KITKAT_RESULTCODE = 2;

    private WebView webView;
    private ProgressDialog progressDialog;

    @BindView(R.id.txt_title)
    TextView    txt_title;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;

    private String httpUrl = "";
    private String jumpUrl = "";

    private String mCameraPhotoPath;
    private ValueCallback<Uri[]> mFilePathCallback;
    private ValueCallback<Uri> mUploadMessage;
    private Uri mCapturedImageURI = null;
    private int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new CustomProgressDialog(this);
        webView = findViewById(R.id.webcontent);

        txt_title.setText("微信转卡教程");
        img_back_RtiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initWebView();
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_web_content;
    }


    /**
     * Assigned only in initWebView, which reads the settings object once and reuses it for most of
     * the options below.
     */
    private WebSettings webSettings;

    private void initWebView() {
        webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        // Together with overview mode on the next line, the page is laid out at its wide viewport
        // and then zoomed out so the whole image width fits the screen when it loads.
        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);
        // Combined with the built-in zoom controls above, this turns on pinch zoom; the next
        // setting hides only the on-screen zoom buttons.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // 去掉右方的滚动条
        webSettings.setDisplayZoomControls(false);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Forces software rendering for this WebView on API 19 and above; older devices keep
            // the default layer type.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Loads the image URL directly, so the WebView shows the picture as its whole page and the
        // zoom settings apply to it.
        webView.loadUrl("https://www.gamesite.example/resources/images/payment_systems/tutorial.png");//微信转卡
    }
}
