/*
 * Launches the app as the launcher does and reports what shows. It builds the splash from the
 * package's launch Intent, advances the main looper past the splash timer, then starts whatever
 * activity the splash asked for, using that same Intent. It prints each screen's class name and
 * whether the splash finished. It asserts nothing.
 */
package lanrorex.nasheed.nashydlagu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as the launcher would: `mvn -B test -Dtest=StartApp`. It lets the
 * splash's 2-second timer run and prints which activity is showing then.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws ClassNotFoundException {
        // The launch Intent the package manager resolves for the app's own package, as a launcher
        // tap would send it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        System.out.println("Showing: " + splash.getClass().getSimpleName());
        // 2100 ms passes the splash's 2 s timer, so it has started the next activity by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next screen's class comes from the started Intent rather than being fixed here, so
        // the printout shows the screen the splash really chose.
        Class<? extends Activity> shown = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity menu = Robolectric.buildActivity(shown, next).setup().get();
        System.out.println("Splash finished: " + splash.isFinishing());
        System.out.println("Showing: " + menu.getClass().getSimpleName());
    }
}
