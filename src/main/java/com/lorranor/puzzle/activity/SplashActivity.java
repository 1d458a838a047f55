/*
 * Gates app entry on a stored consent flag. onCreate reads the boolean under APP_PRIVACY and, if
 * it is true, goes straight to AppActivity; otherwise it waits 500 ms and shows a consent dialog.
 * In the dialog text, the terms and privacy titles become tinted links that open TermsActivity and
 * PrivacyPolicyActivity. Agreeing stores true and moves on to AppActivity. Denying stores false
 * and closes the splash, so the dialog shows again on the next launch.
 */
package com.lorranor.puzzle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorranor.puzzle.MyApplication;
import com.lorranor.puzzle.R;
import com.lorranor.puzzle.dialog.PrivacyDialog;
import com.lorranor.puzzle.dialog.PrivacyPolicyActivity;
import com.lorranor.puzzle.dialog.TermsActivity;
import com.lorranor.puzzle.utils.SharedPreferencesUtils;

public class SplashActivity extends Activity {
    private static final int MSG_CHECK_MISPLASH = 1000;
    private static final int CHECK_INTERVAL_MS = 200;
    private static final int SPLASH_TIME_MS = 2000;
    private static final int MSG_FINISH_MY_SPLASH = 2000;

    private FrameLayout mSplashView;
    private LinearLayout mSplashContainer; // 开屏容器

    /**
     * Preference key holding the consent boolean. It is read with a false default, so a fresh
     * install or cleared data always leads to the dialog.
     */
    private static String APP_PRIVACY = "app_privacy";//app服务条款及隐私政策
    private static String APP_VERSION_CODE = "app_version_code";

    private int currentVersionCode;
    private MyApplication application = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MyApplication) getApplication();
        // Both window calls come before setContentView, because a window feature has to be
        // requested before any content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        // 隐藏状态栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // 获取开屏容器
        mSplashContainer = findViewById(R.id.splash_container);
        // 获取开屏视图
        mSplashView = findViewById(R.id.splash_view);


        //获取app_privacy的值，如果是true说明已经同意隐私政策
        boolean isAgreedPrivacy = SharedPreferencesUtils.getBoolean(SplashActivity.this, APP_PRIVACY, false);//获取是否已经同意了隐私政策
        Log.d("fancyblocklog", "splash onCreate");
        if (isAgreedPrivacy) {
            gotoAppActivity();
        } else {
            // The 500 ms delay lets the splash layout appear first. The isFinishing check skips
            // the dialog if the activity is already closing by the time the runnable fires.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        showPrivacy();
                    }
                }
            }, 500);
        }
    }

    private void showPrivacy() {
        // The three views are looked up on the dialog rather than the activity, because they
        // belong to the dialog's own layout.
        final PrivacyDialog dialog = new PrivacyDialog(this);
        TextView mContent = dialog.findViewById(R.id.privacy_policy_webView);
        TextView mDeny = dialog.findViewById(R.id.privacy_policy_deny);
        TextView mAgree = dialog.findViewById(R.id.privacy_policy_agree);
        dialog.show();
        //设置可点击超链接
        String agreementContent = getResources().getString(R.string.dialog_user_agreement_content);
        String termsTitle = getResources().getString(R.string.terms_title);
        String privacyTitle = getResources().getString(R.string.privacy_policy_title);

        int termsStart = -1;
        int privacyStart = -1;
        // Both titles must occur verbatim inside the content string. Otherwise indexOf returns -1
        // and setSpan throws on the negative start.
        termsStart = agreementContent.indexOf(termsTitle);
        privacyStart = agreementContent.indexOf(privacyTitle);

        // Each title gets two spans over the same range: a blue color span and a ClickableSpan.
        // For example, if termsTitle starts at index 10 and is 6 characters long, both spans cover
        // 10 to 16.
        SpannableString style = new SpannableString(agreementContent);

        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), termsStart, termsStart + termsTitle.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), privacyStart, privacyStart + privacyTitle.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        style.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent startIntent = new Intent(SplashActivity.this, TermsActivity.class);
                SplashActivity.this.startActivity(startIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // This override does not call super, so the default link coloring and underline
                // are not applied. The ForegroundColorSpan above supplies the only visual link
                // cue.
                ds.setUnderlineText(false);
            }
        }, termsStart, termsStart + termsTitle.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        style.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent mainIntent = new Intent(SplashActivity.this, PrivacyPolicyActivity.class);
                SplashActivity.this.startActivity(mainIntent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyStart + privacyTitle.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //使链接的超链接内容可点击
        mContent.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the ClickableSpans get no touch events. The transparent
        // highlight set just before hides the press background this method would otherwise draw.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setText(style);

        //调节dialog大小
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog width becomes 80% of the display width, so a 1080 px wide screen gives 864
        // px. The height stays whatever the dialog lays out.
        params.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(params);

        mDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();//关闭对话框
                // Denial writes false explicitly and finishes the splash without starting
                // AppActivity.
                SharedPreferencesUtils.saveBoolean(SplashActivity.this, APP_PRIVACY, false);
                finish();
            }
        });
        mAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();//关闭对话框
                // The flag is saved before navigating, so the next onCreate takes the direct path
                // to AppActivity.
                SharedPreferencesUtils.saveBoolean(SplashActivity.this, APP_PRIVACY, true);

                gotoAppActivity();
            }
        });
    }

    private void gotoAppActivity() {
        Log.i("fancyblocklog", "goto app activity");
        // Posting the work defers it until the current message finishes; when called from
        // onCreate, it runs after onCreate returns. Finishing afterwards removes the splash from
        // the back stack, so pressing back in AppActivity does not return here.
        new Handler().post(() -> {
            if (mSplashContainer != null) {
                mSplashView.removeAllViews();
                mSplashContainer.setVisibility(View.INVISIBLE);
            }

            Intent intent = new Intent(SplashActivity.this, AppActivity.class);
            startActivity(intent);
            // overridePendingTransition has to follow startActivity for the fade to apply to that
            // transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        });
    }
}
