/*
 * Tests when the splash screen hands over to the main screen, with one content server running for
 * the whole class. Online with no ad fill it waits for a 7 s timeout. Offline it shows a toast and
 * leaves after 3 s. With fill, it opens the main screen no sooner than 1 s after start. Each case
 * advances looper time with Served.idle and reads the next started activity. The ad network's fill
 * flag is static, so it is reset after every test.
 */
package splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Served.idle;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ProgressBar;

import org.robolectric.RuntimeEnvironment;

import com.bralerix.ui.MainActivity;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import adnetwork.AdNetwork;
import testing.Served;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @ClassRule
    public static final Served SERVER = new Served();

    @After
    public void noFill() {
        // Fill is static state in AdNetwork, and the one test that turns it on would otherwise
        // leave it on for later tests.
        AdNetwork.setFill(false);
    }

    private static ActivityController<SplashActivity> launch(Intent intent) {
        // Frames run only when the test moves the clock, so the looping slide animation cannot.
        ShadowChoreographer.setPaused(true);
        // Every test's timings include the 100 ms idled here. For example, 100 + 3000 = 3100 ms is
        // short of 7 s, while 3100 + 4200 = 7300 ms is past it.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        idle(Duration.ofMillis(100));
        return controller;
    }

    private static Intent splashIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    @Test
    public void withoutAdFillTheProgressCompletesAndOpensTheMainScreen() {
        SplashActivity activity = launch(splashIntent()).get();
        idle(Duration.ofMillis(3000));
        assertNull("online, the splash waits for its 7 s timeout", shadowOf(activity).getNextStartedActivity());

        idle(Duration.ofMillis(4200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A splash intent with no data extra forwards none to the main screen.
        assertNull(next.getStringExtra("data"));
        // The progress bar is filled to 100 before the splash finishes.
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.loadingPB)).getProgress());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dataExtraIsHandedToTheHost() {
        SplashActivity activity = launch(splashIntent().putExtra("data", "theme://galaxy")).get();
        // 100 + 7200 = 7300 ms is past the 7 s timeout. The data extra must be copied onto the
        // main-screen intent.
        idle(Duration.ofMillis(7200));
        assertEquals("theme://galaxy", shadowOf(activity).getNextStartedActivity().getStringExtra("data"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTheSplashTimesOutAfterThreeSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network is what makes the splash treat the device as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity activity = launch(splashIntent()).get();
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());

        // 100 + 2700 = 2800 ms is short of the 3 s offline timeout. The next 500 ms bring the
        // total to 3300 ms.
        idle(Duration.ofMillis(2700));
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoadedAdIsShownNoSoonerThanOneSecondAfterStart() {
        AdNetwork.setFill(true);
        SplashActivity activity = launch(splashIntent()).get();
        // 100 + 700 = 800 ms is under the 1000 ms minimum, even with an ad already loaded. The
        // next 400 ms reach 1200 ms.
        idle(Duration.ofMillis(700));
        assertNull("the splash stays up for at least 1000 ms", shadowOf(activity).getNextStartedActivity());

        idle(Duration.ofMillis(400));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
