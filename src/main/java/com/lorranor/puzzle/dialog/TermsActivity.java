/*
 * Shows the user service terms in a WebView whose page depends on the distribution channel. It
 * mirrors the privacy policy screen: the WebView is created in code, placed in a container, and
 * detached and destroyed in onDestroy, and the back button finishes the activity.
 */
package com.lorranor.puzzle.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lorranor.puzzle.MyApplication;
import com.lorranor.puzzle.R;

public class TermsActivity extends Activity implements View.OnClickListener{
    private static final String TAG = "TermsActivity";
    private Button btnBack;
    private WebView web_view;
    private FrameLayout web_view_container;
    private final String LANGUAGE_CN = "zh-CN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        btnBack=findViewById(R.id.terms_back);
        btnBack.setOnClickListener(this);
        initView();
    }
    private void initView(){
        web_view_container=findViewById(R.id.web_view_container);
        // Building the WebView with the application context keeps it from holding this activity
        // after the activity is destroyed.
        web_view=new WebView(getApplicationContext());
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        web_view.setLayoutParams(layoutParams);
        // A default WebViewClient makes links open inside this WebView instead of leaving the app.
        web_view.setWebViewClient(new WebViewClient());

        web_view_container.addView(web_view);
        // Log.e records the channel string that drives the switch below, which makes it easier to
        // see why a given terms page loaded.
        Log.e("Channel：", MyApplication.sChannel);
        // Each known channel string maps to its own terms page, and unknown channels reuse the
        // "ysdk" page. A null channel would throw when the string switch runs.
        switch (MyApplication.sChannel) {
            case "ysdk":
                web_view.loadUrl("https://www.studio.example/puzzle/userService/yyb.html");
                break;
            case "huawei":
                web_view.loadUrl("https://www.studio.example/puzzle/userService/huawei.html");
                break;
            case "xiaomi":
                web_view.loadUrl("https://www.studio.example/puzzle/userService/xiaomi.html");
                break;
            case "oppo":
                web_view.loadUrl("https://www.studio.example/puzzle/userService/oppo.html");
                break;
            case "vivo":
                web_view.loadUrl("https://www.studio.example/puzzle/userService/vivo.html");
                break;
            default:
                web_view.loadUrl("https://www.studio.example/puzzle/userService/yyb.html");
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so the switch has a single case
        // and any other id is ignored.
        switch (v.getId()){
            case R.id.terms_back:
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
        // Detaching the WebView from its container first means destroy runs on a view that is no
        // longer in the hierarchy.
        web_view_container.removeAllViews();
        web_view.destroy();
    }
}
