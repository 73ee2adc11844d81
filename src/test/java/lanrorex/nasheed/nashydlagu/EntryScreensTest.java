/*
 * Checks the three entry screens by building each activity under Robolectric and advancing the
 * main looper. The splash is followed through its timed progress ring to the entry menu. The
 * menu's buttons are checked by the Intents they start and by whether the menu finishes. Exit and
 * back are answered through the confirmation dialog's own buttons.
 */
package lanrorex.nasheed.nashydlagu;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jackandphantom.circularprogressbar.CircleProgressbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Splash, entry menu and privacy page, through the activities as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {

    /**
     * Advances the main looper's clock, so delayed posts such as the splash's progress steps and
     * timer run.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String startedClass(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashFillsItsRingThenOpensTheMenuAndIgnoresBack() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        CircleProgressbar ring = splash.findViewById(R.id.progressView);
        idleFor(1000);
        // Halfway through the splash's 2 s, the ring reads about 50, within 5.
        assertEquals(50f, ring.getProgress(), 5f);
        // A full back press, down then up, must neither finish the splash nor start anything
        // early.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 1000 + 1100 = 2100 ms passes the 2 s mark, so the ring is full and the menu has been
        // started.
        idleFor(1100);
        assertEquals(100f, ring.getProgress(), 0f);
        assertEquals(entree.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void menuOpensTheListTheStoreAndThePrivacyPage() {
        entree menu = Robolectric.buildActivity(entree.class).setup().get();
        menu.findViewById(R.id.moreapps).performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(menu.getString(R.string.store_link), store.getData().toString());
        menu.findViewById(R.id.privacy).performClick();
        assertEquals(AboutActivity.class.getName(), startedClass(menu));
        // The store and privacy buttons leave the menu open; only the list button at 742 finishes
        // it.
        assertFalse(menu.isFinishing());

        menu.findViewById(R.id.entree).performClick();
        assertEquals(AppMainActivity.class.getName(), startedClass(menu));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void exitAndBackAskBeforeLeaving() {
        entree menu = Robolectric.buildActivity(entree.class).setup().get();
        menu.findViewById(R.id.exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // Idles 1000 ms before checking, so the dialog's delayed dismissal has run.
        idleFor(1000);
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        // Back asks through the same dialog as exit; confirming it finishes the menu.
        menu.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idleFor(1000);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void privacyPageShowsThePolicyAndClosesOnBack() {
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String policy = ((TextView) page.findViewById(R.id.tvDesc)).getText().toString();
        // The page's text comes from resources, so only its opening words are checked.
        assertTrue(policy.startsWith("This privacy policy has been written"));
        page.findViewById(R.id.btnBack).performClick();
        assertTrue(page.isFinishing());
    }
}
