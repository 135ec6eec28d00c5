/*
 * Exercises the DIY theme save screen: its preview of a custom theme, unlocking through a rewarded
 * ad, saving the theme and applying it. Ad fill and rewarding are static switches on AdNetwork
 * that each test sets and the After method clears. Applying depends on keyboard setup. Without the
 * app's IME enabled and set as default, apply opens the setup screen. After setup succeeds, a
 * tryout page opens and applies the saved theme. A canceled setup closes the screen.
 */
package com.bralerix.themecreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Served.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.model.CustomTheme2;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Comparator;

import adnetwork.AdNetwork;
import diytheme.DiyThemeInfo;
import theme.ThemeManager;
import viewmodel.DiyThemeSaveViewModelFactory;

@RunWith(RobolectricTestRunner.class)
public class DiyThemeSaveTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<DiyThemeSaveActivity> controller;

    /**
     * Every test assigns controller through open, so it is never null here; the ad switches are
     * static and would otherwise carry over into the next test.
     */
    @After
    public void reset() {
        controller.destroy();
        AdNetwork.setFill(false);
        AdNetwork.setRewarding(false);
    }

    /**
     * Runs the full lifecycle, then idles so posted setup work such as loading the preview and the
     * ad has finished.
     */
    private DiyThemeSaveActivity open(Intent intent) {
        controller = Robolectric.buildActivity(DiyThemeSaveActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Idles after the click so that any results, started activities or view changes it posts are
     * in place before the checks run.
     */
    private DiyThemeSaveActivity click(DiyThemeSaveActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void previewShowsTheCustomThemeAndAnAdWithoutRewardSavesNothing() throws Exception {
        // Known colours and font let the preview's key views be checked field by field; the
        // background image path points at a file that does not exist.
        CustomTheme2 theme = CustomTheme2.createDefault(app);
        theme.backgroundColor = 0xFF102030;
        theme.keyColor = 0xFF405060;
        theme.keyTextColor = 0xFFFFEE00;
        theme.font = "serif";
        theme.backgroundImage = "/no/such/picture.png";
        Intent intent = new Intent(app, DiyThemeSaveActivity.class)
                .putExtra(DiyThemeSaveViewModelFactory.EXTRA_CUSTOM_THEME, theme.toJson().toString());
        AdNetwork.setFill(true);
        DiyThemeSaveActivity activity = open(intent);

        // The preview background wraps a plain colour drawable holding the theme's background
        // colour.
        assertEquals(0xFF102030, ((ColorDrawable) activity.previewHolder.getBackground().getDrawable()).getColor());
        TextView q = activity.previewHolder.getKeys().get(0);
        assertEquals("q", q.getText().toString());
        assertEquals(0xFF405060, ((GradientDrawable) q.getBackground()).getColor().getDefaultColor());
        assertEquals(0xFFFFEE00, q.getCurrentTextColor());
        assertEquals(Typeface.create("serif", Typeface.NORMAL), q.getTypeface());
        // A toast appears while the screen loads; here it carries the connection error text.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.connection_error_network), ShadowToast.getTextOfLatestToast());

        assertTrue(manager.PurchaseManager.INSTANCE.isLoaded());
        // With fill on, an ad is loaded; tapping unlock shows it and so uses it up. Without a
        // reward, the unlock button stays, apply stays hidden and no DIY themes file is written.
        click(activity, R.id.tvAdUnlock);
        assertFalse("the ad was shown", manager.PurchaseManager.INSTANCE.isLoaded());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvAdUnlock).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_diy_theme_save_apply).getVisibility());
        assertFalse(new File(app.getFilesDir(), ThemeManager.DIY_THEMES_FILE).exists());
    }

    @Test
    public void rewardSavesTheNewThemeAndApplyOpensTryout() {
        AdNetwork.setFill(true);
        AdNetwork.setRewarding(true);
        // With rewarding on, tapping the ad view grants the reward, which saves the theme and
        // swaps the unlock button for apply.
        DiyThemeSaveActivity activity = click(open(new Intent(app, DiyThemeSaveActivity.class)), R.id.bgAdView);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_diy_theme_save_apply).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvAdUnlock).getVisibility());
        ThemeManager store = ThemeManager.Holder.INSTANCE;
        // The saved theme is the newest DIY theme in the store by its time stamp.
        DiyThemeInfo info = store.themeStore.getThemes().getValue().stream().filter(t -> t instanceof DiyThemeInfo)
                .map(t -> (DiyThemeInfo) t).max(Comparator.comparingLong(t -> t.theme.timeStamp)).get();
        assertTrue(info.theme.isSaved());
        assertEquals(app.getString(R.string.diy_theme_name), info.name);
        assertTrue(new File(app.getFilesDir(), ThemeManager.DIY_THEMES_FILE).exists());

        // Apply first opens the setup page. The test then enables the app's IME and makes it the
        // default in secure settings before returning RESULT_OK, so the screen goes on to the
        // tryout page with type 5 and the theme's package.
        Intent setupPage = shadowOf(click(activity, R.id.tv_diy_theme_save_apply)).getNextStartedActivity();
        String ours = app.getPackageName() + "/" + setup.KeyboardSetupChecker.IME_CLASS;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, ours);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ours);
        shadowOf(activity).receiveResult(setupPage, Activity.RESULT_OK, null);
        Intent tryout = shadowOf(activity).getNextStartedActivity();
        assertEquals(TryoutKeyboardActivity.class.getName(), tryout.getComponent().getClassName());
        assertEquals(5, tryout.getIntExtra("key_tryout_type", 0));
        assertEquals(info.themePackage, tryout.getStringExtra("key_package_name"));
        Robolectric.buildActivity(TryoutKeyboardActivity.class, tryout).setup();
        assertTrue("the tryout page applies it", store.isApplied(info.themePackage));

        // After the default theme is reapplied, apply goes straight to applying the DIY theme and
        // finishing, since setup is now satisfied.
        store.applyTheme(store.getAppDefaultTheme(app.getPackageName()));
        click(activity, R.id.tv_diy_theme_save_apply);
        assertTrue(store.isApplied(info.themePackage));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applyWithSetupNeededStartsSetupAndAFailedSetupCloses() {
        // With no IME settings made, apply starts setup for a result and tags the source as "diy"
        // in the extra bundle.
        DiyThemeSaveActivity activity = click(open(new Intent(app, DiyThemeSaveActivity.class)), R.id.tv_diy_theme_save_apply);
        Intent setup = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SetupKeyboardActivity.class.getName(), setup.getComponent().getClassName());
        assertEquals("diy", setup.getBundleExtra("extra_bundle").getString("source"));

        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(setup, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingOrBackOnAnUnsavedThemeLeadsToSetupAndFinishes() {
        // Closing an unsaved theme starts setup as a plain activity, not for a result, and
        // finishes the screen.
        DiyThemeSaveActivity activity = click(open(new Intent(app, DiyThemeSaveActivity.class)), R.id.iv_diy_theme_save_close);
        Intent setup = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetupKeyboardActivity.class.getName(), setup.getComponent().getClassName());
        assertNotNull(setup.getBundleExtra("extra_bundle"));
        assertTrue(activity.isFinishing());

        // The first controller is destroyed before open replaces it, because the After method only
        // destroys the last one.
        controller.destroy();
        DiyThemeSaveActivity back = open(new Intent(app, DiyThemeSaveActivity.class));
        back.onBackPressed();
        assertEquals(SetupKeyboardActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }
}
