/*
 * Checks the main screen's navigation. The launcher path runs from splash to the main screen,
 * where back opens an exit dialog that must be confirmed. The bottom bar swaps the keyboard and
 * wallpaper pages, and a page is told when it is hidden or shown. The selected page survives
 * recreation. PageProbe is a minimal page that records every visibility change it is given.
 */
package com.bralerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Served.idleUntil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ui.popup.ExitAppDialog;
import base.BaseFragment;
import databinding.ExitAppDialogBinding;
import splash.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * A BaseFragment whose binding root is a bare View, so it can be placed in a page container
     * and record each onVisibleChanged value in order.
     */
    public static final class PageProbe extends BaseFragment<ViewBinding> {
        final List<Boolean> visible = new ArrayList<>();

        @Override
        protected ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup parent) {
            View root = new View(inflater.getContext());
            // ViewBinding has only getRoot, so a lambda that returns the one view it created is
            // enough.
            return () -> root;
        }

        @Override
        public void onVisibleChanged(boolean shown) {
            visible.add(shown);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Back opens the exit dialog as a fragment tagged "exit"; the test idles so the dialog is
     * added, then returns its binding for its buttons.
     */
    private static ExitAppDialogBinding pressBack(MainActivity main) {
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        return (ExitAppDialogBinding) ((ExitAppDialog) main.getSupportFragmentManager().findFragmentByTag("exit")).binding;
    }

    @Test
    public void theLauncherReachesTheMainScreenWhereBackAsksBeforeLeaving() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the active network makes the splash run without a connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it when the main screen is built.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ShadowChoreographer.setPaused(false);
        // The splash's last progress step waits for a frame, and holds the main looper until then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.keyboardPage).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.wallpaperPage).getVisibility());
        assertEquals(2, ((BottomNavigationView) main.findViewById(R.id.bottomBar)).getMenu().size());

        // Declining closes the dialog, keeps the activity and logs an event under the "Events" tag
        // whose message starts with "exit_pop/show".
        pressBack(main).noTV.performClick();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("exit"));
        assertFalse(main.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Events").stream().anyMatch(log -> log.msg.startsWith("exit_pop/show")));

        pressBack(main).okTV.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theBarSwapsThePagesAndTellsThemWhenTheyShowOrHide() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment parent = main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        PageProbe keyboardPage = new PageProbe();
        FragmentManager pages = parent.getChildFragmentManager();
        // commitNow attaches the probe before the bar switches pages, so it sees the hide as well
        // as the later show.
        pages.beginTransaction().add(R.id.keyboardPage, keyboardPage).commitNow();
        BottomNavigationView bar = main.findViewById(R.id.bottomBar);

        bar.setSelectedItemId(R.id.nav_wallpaper);
        assertEquals(View.GONE, main.findViewById(R.id.keyboardPage).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.wallpaperPage).getVisibility());
        bar.setSelectedItemId(R.id.nav_keyboard);
        // The probe heard the hide on switching to wallpaper, then the show on switching back.
        assertEquals(List.of(false, true), keyboardPage.visible);
    }

    @Test
    public void aRecreatedScreenShowsThePageItsBarSays() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.bottomBar)).setSelectedItemId(R.id.nav_wallpaper);
        // After recreation the bar keeps its selection, and the page shown matches it.
        MainActivity main = controller.recreate().get();
        assertEquals(R.id.nav_wallpaper, ((BottomNavigationView) main.findViewById(R.id.bottomBar)).getSelectedItemId());
        assertEquals(View.GONE, main.findViewById(R.id.keyboardPage).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.wallpaperPage).getVisibility());
    }
}
