/*
 * Shows a privacy policy page in a WebView, picked by the app's distribution channel. The WebView
 * is built in code and added to a container, so onDestroy can detach and destroy it. The back
 * button only finishes the activity.
 */
package com.lorranor.puzzle.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lorranor.puzzle.MyApplication;
import com.lorranor.puzzle.R;

public class PrivacyPolicyActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "PrivacyPolicyActivity";
    private Button btnBack;
    private WebView web_view;
    private FrameLayout web_view_container;
    private final String LANGUAGE_CN = "zh-CN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        btnBack = findViewById(R.id.privacy_back);
        btnBack.setOnClickListener(this);

        initView();
    }

    private void initView() {
        web_view_container = findViewById(R.id.web_view_container);
        // The application context is used instead of the activity, so the WebView does not keep a
        // reference to this activity once it is destroyed.
        web_view = new WebView(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        web_view.setLayoutParams(layoutParams);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        web_view.setWebViewClient(new WebViewClient());

        web_view_container.addView(web_view);
        // The page is chosen from MyApplication.sChannel. Any channel not listed here falls back
        // to the same page as "ysdk". A null sChannel would throw in this string switch.
        switch (MyApplication.sChannel) {
            case "ysdk":
                web_view.loadUrl("https://www.studio.example/puzzle/privacyPolicy/yyb.html");
                break;
            case "huawei":
                web_view.loadUrl("https://www.studio.example/puzzle/privacyPolicy/huawei.html");
                break;
            case "xiaomi":
                web_view.loadUrl("https://www.studio.example/puzzle/privacyPolicy/xiaomi.html");
                break;
            case "oppo":
                web_view.loadUrl("https://www.studio.example/puzzle/privacyPolicy/oppo.html");
                break;
            case "vivo":
                web_view.loadUrl("https://www.studio.example/puzzle/privacyPolicy/vivo.html");
                break;
            default:
                web_view.loadUrl("https://www.studio.example/puzzle/privacyPolicy/yyb.html");
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privacy_back:
                finish();
                break;
        }
    }

    /**
     * 防止内存泄漏掉
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from the container before destroy is called, so it is no longer
        // attached when it is torn down.
        web_view_container.removeAllViews();
        web_view.destroy();
    }
}
