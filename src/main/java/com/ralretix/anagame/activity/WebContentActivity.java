/*
 * Reads both extras from the launching intent, sets up the WebView's settings and loads the page
 * once in onCreate; the back button finishes the activity rather than stepping back through web
 * history.
 */
package com.ralretix.anagame.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralretix.anagame.BaseActivity;
import com.ralretix.anagame.R;

/**
 * Shows the page passed as the "url" extra under the "title" extra; links open in the same view.
 */
public class WebContentActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_back_RtiveLayout)
    RelativeLayout img_back_RtiveLayout;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView has no binding field, so it is found by hand; this works because
        // BaseActivity has already set the content view.
        webView = findViewById(R.id.webcontent);
        txt_title.setText(getIntent().getStringExtra("title"));
        img_back_RtiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        WebSettings webSettings = webView.getSettings();
        // Chat and payment pages run scripts and keep state in local storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_web_content;
    }
}
