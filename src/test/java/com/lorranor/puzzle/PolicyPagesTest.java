/*
 * Checks the terms and privacy pages reached from the consent dialog's links: tapping a title's
 * clickable span starts the matching activity, whose WebView loads a page chosen by
 * MyApplication.sChannel, and its back button finishes it. The channel test sets sChannel directly
 * and rebuilds each page to check the mapping.
 */
package com.lorranor.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorranor.puzzle.activity.SplashActivity;
import com.lorranor.puzzle.dialog.PrivacyPolicyActivity;
import com.lorranor.puzzle.dialog.TermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolicyPagesTest {
    private static final String PAGES = "https://www.studio.example/puzzle/";

    /**
     * Each page puts its WebView as the first child of this container; the shadow records the last
     * URL passed to it for loading.
     */
    private static String loadedUrl(Activity page) {
        FrameLayout container = page.findViewById(R.id.web_view_container);
        return shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl();
    }

    /** Taps a title's link in the consent dialog, opens the page it starts, and taps its back button. */
    private static void openFromLink(int title, Class<? extends Activity> pageClass, int back, String url) {
        SplashActivity splash = SplashActivityTest.launch();
        TextView text = SplashActivityTest.consentDialog().findViewById(R.id.privacy_policy_webView);
        Spanned content = (Spanned) text.getText();
        // A one-character range at the title's first character is enough to pick the span that
        // covers the whole title.
        int start = content.toString().indexOf(splash.getString(title));
        content.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(text);

        // Robolectric records the started intent instead of launching it, so the page is built
        // here from that same intent.
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(pageClass.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(pageClass, started).setup().get();
        assertEquals(url, loadedUrl(page));
        page.findViewById(back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void termsLinkOpensTheChannelsTermsAndBackClosesThem() {
        openFromLink(R.string.terms_title, TermsActivity.class, R.id.terms_back, PAGES + "userService/yyb.html");
    }

    @Test
    public void privacyLinkOpensTheChannelsPolicyAndBackClosesIt() {
        openFromLink(R.string.privacy_policy_title, PrivacyPolicyActivity.class, R.id.privacy_back,
                PAGES + "privacyPolicy/yyb.html");
    }

    @Test
    public void channelFromTheManifestPicksEachScreensPage() {
        // MyApplication.onCreate reads the manifest value for each test's application, so the link
        // tests get the yyb pages from this channel.
        assertEquals("ysdk", MyApplication.sChannel);
        // Each row is a channel and its expected page name; a channel without its own page falls
        // back to yyb.
        String[][] cases = {{"huawei", "huawei"}, {"unknown", "yyb"}};
        for (String[] c : cases) {
            MyApplication.sChannel = c[0];
            assertEquals(PAGES + "userService/" + c[1] + ".html",
                    loadedUrl(Robolectric.buildActivity(TermsActivity.class).setup().get()));
            assertEquals(PAGES + "privacyPolicy/" + c[1] + ".html",
                    loadedUrl(Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get()));
        }
    }
}
