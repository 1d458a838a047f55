/*
 * Drives SplashActivity on Robolectric's main looper, moving its clock by hand: the splash waits
 * 500 ms, then shows the consent dialog unless app_privacy already holds true; agree stores true
 * and opens AppActivity, deny stores false and finishes, and back during the wait finishes with no
 * dialog.
 */
package com.lorranor.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorranor.puzzle.activity.AppActivity;
import com.lorranor.puzzle.activity.SplashActivity;
import com.lorranor.puzzle.utils.SharedPreferencesUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * idleFor advances the looper clock and runs every main-thread task that falls due in that
     * span, which is how the splash's delayed post gets to fire.
     */
    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the splash's 500 ms pass, so the consent dialog shows. */
    static Dialog consentDialog() {
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * The default decides the answer when the key is absent, so tests pass the opposite of the
     * value they expect, proving it was actually stored.
     */
    private static boolean consent(boolean defValue) {
        return SharedPreferencesUtils.getBoolean(RuntimeEnvironment.getApplication(), "app_privacy", defValue);
    }

    /** The splash started AppActivity with the fade and finished. */
    private static void assertOpenedTheGame(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(android.R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchShowsConsentDialogAfterHalfASecond() {
        // The clock is read before setup so the 500 ms counts from launch: launched at 100 with
        // the clock unmoved, idling 499 ms reaches 599, one short of the task due at 600.
        long launched = SystemClock.uptimeMillis();
        SplashActivity splash = launch();
        assertTrue(splash.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        idle((int) (launched + 499 - SystemClock.uptimeMillis()));
        assertNull(ShadowDialog.getLatestDialog());

        Dialog dialog = consentDialog();
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.privacy_policy_webView)).getText();
        String content = splash.getString(R.string.dialog_user_agreement_content);
        assertEquals(content, text.toString());
        // Each of the two titles needs exactly one blue colour span and one clickable span, both
        // covering exactly its characters from start to end.
        for (int title : new int[] {R.string.terms_title, R.string.privacy_policy_title}) {
            int start = content.indexOf(splash.getString(title));
            int end = start + splash.getString(title).length();
            ForegroundColorSpan[] colours = text.getSpans(start, end, ForegroundColorSpan.class);
            ClickableSpan[] links = text.getSpans(start, end, ClickableSpan.class);
            assertEquals(1, colours.length);
            assertEquals(1, links.length);
            assertEquals(splash.getColor(R.color.colorBlue), colours[0].getForegroundColor());
            assertEquals(start, text.getSpanStart(colours[0]));
            assertEquals(end, text.getSpanEnd(colours[0]));
            assertEquals(start, text.getSpanStart(links[0]));
            assertEquals(end, text.getSpanEnd(links[0]));
            // The paint starts underlined; the link's updateDrawState must switch the underline
            // off.
            TextPaint paint = new TextPaint();
            paint.setUnderlineText(true);
            links[0].updateDrawState(paint);
            assertFalse(paint.isUnderlineText());
        }
        // The dialog is 80 percent of the display width, truncated by the cast: a 1080-pixel
        // display gives 864.
        assertEquals((int) (splash.getWindowManager().getDefaultDisplay().getWidth() * 0.8),
                dialog.getWindow().getAttributes().width);
    }

    @Test
    public void backDuringTheDelayShowsNoDialog() {
        SplashActivity splash = launch();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        // Idling the full delay would let a still-queued show task run, so an empty latest dialog
        // proves none appeared.
        idle(500);

        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreeSavesConsentAndOpensTheGame() {
        SplashActivity splash = launch();
        Dialog dialog = consentDialog();
        dialog.findViewById(R.id.privacy_policy_agree).performClick();
        // Runs what is already due on the main thread, such as work posted by the click, without
        // moving the clock.
        idle(0);

        assertFalse(dialog.isShowing());
        assertTrue(consent(false));
        assertOpenedTheGame(splash);
    }

    @Test
    public void denySavesRefusalAndTheNextLaunchAsksAgain() {
        SplashActivity splash = launch();
        Dialog dialog = consentDialog();
        dialog.findViewById(R.id.privacy_policy_deny).performClick();
        idle(0);

        assertFalse(dialog.isShowing());
        assertFalse(consent(true));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        // A second launch reads the same stored refusal and must show a fresh dialog, not leave
        // the first one as the latest.
        launch();
        assertNotSame(dialog, consentDialog());
    }

    @Test
    public void returningUserGoesStraightToTheGame() {
        SharedPreferencesUtils.saveBoolean(RuntimeEnvironment.getApplication(), "app_privacy", true);
        SplashActivity splash = launch();
        // A full second, twice the delay, lets any delayed task run before checking that no dialog
        // appeared.
        idle(1000);

        assertNull(ShadowDialog.getLatestDialog());
        assertOpenedTheGame(splash);
    }
}
