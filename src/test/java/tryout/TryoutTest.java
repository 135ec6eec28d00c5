/*
 * Drives TryoutKeyboardActivity through Robolectric. Each test opens the activity with the package
 * intent from its intent factory, then drains the main looper so that posted work has run before
 * any view or LiveData is read. The tests cover four things: the title, logo and list for the
 * app's own package; the apply result for unknown, installed and local theme packages; the rating
 * prompt after repeated keyboard shows; and which exit ad each tryout type picks.
 */
package tryout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.keyboard.TryoutKeyboardAd;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import adnetwork.AdNetwork;
import ads.AccountManager;
import localtheme.LocalThemeInfo;
import prefs.PreferenceUtils;
import theme.ThemeManager;

@RunWith(RobolectricTestRunner.class)
public class TryoutTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fill is a static flag in AdNetwork, so it would carry over into later tests; each test that
     * needs ads turns it on itself.
     */
    @After
    public void noFill() {
        AdNetwork.setFill(false);
    }

    private TryoutKeyboardActivity open(String packageName) {
        Intent intent = TryoutKeyboardActivity.intentFactory.createPackageIntent(app, packageName, "keyboard");
        TryoutKeyboardActivity activity = Robolectric.buildActivity(TryoutKeyboardActivity.class, intent).setup().get();
        // Running the idle main looper makes sure anything the activity posted during setup has
        // run before the test reads titles, adapter items or the apply result.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String title(TryoutKeyboardActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void ownThemeShowsItsTitleListAndAdRowAndBackShowsTheExitAd() {
        // With fill on, every load succeeds, so the exit ad is already loaded by the time back is
        // pressed.
        AdNetwork.setFill(true);
        TryoutKeyboardActivity activity = open(app.getPackageName());
        assertEquals(app.getString(R.string.app_name), title(activity));
        assertNotNull(((ImageView) activity.findViewById(R.id.ivThemeLogo)).getDrawable());
        assertNull("the own theme is applied already", activity.getViewModel().applyResult.getValue());

        RecyclerView list = activity.findViewById(R.id.recyclerList);
        // The first row must be a TextView showing a two-digit time such as 09:41; the ad row sits
        // right after it at index 1.
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(activity.adapter.items.get(1) instanceof TryoutKeyboardAd);

        assertTrue(themeads.TryoutExitAd.INSTANCE.isLoaded());
        activity.findViewById(R.id.ivBack).performClick();
        // isLoaded is true before the click and false after it, which shows that back went through
        // the exit ad before finishing.
        assertFalse("the exit ad was shown", themeads.TryoutExitAd.INSTANCE.isLoaded());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownPackageIsNotActivated() {
        TryoutKeyboardActivity activity = open("com.example.unknown.theme");
        // An unknown package has no label, so the title stays empty, and the list holds only one
        // item.
        assertEquals("", title(activity));
        assertEquals(Boolean.FALSE, activity.getViewModel().applyResult.getValue());
        assertEquals(1, activity.adapter.items.size());
        // A failed apply must leave the earlier applied theme, the app's own package, in place.
        assertTrue(ThemeManager.Holder.INSTANCE.isApplied(app.getPackageName()));
    }

    @Test
    public void installedOrLocalThemeIsAppliedAndRemembered() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.galaxy.theme";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // Registering the package with Robolectric's package manager makes it appear installed to
        // the activity.
        shadowOf(app.getPackageManager()).installPackage(info);

        TryoutKeyboardActivity activity = open(info.packageName);
        assertEquals(Boolean.TRUE, activity.getViewModel().applyResult.getValue());
        assertEquals(info.packageName, PreferenceUtils.getSharedPreferences(app).getString(ThemeManager.KEY_APPLIED_THEME, null));
        // Clearing the cached current theme forces getCurrentTheme to rebuild it, so the check
        // does not just read back the in-memory value.
        ThemeManager.Holder.INSTANCE.currentTheme = null;
        assertEquals(info.packageName, ThemeManager.Holder.INSTANCE.getCurrentTheme(app).packageName);
        assertEquals(1, stats.ThemeStats.getApplyCount(app));

        LocalThemeInfo local = new LocalThemeInfo("com.example.local.theme", "Local");
        ThemeManager.Holder.INSTANCE.getLocalThemes().add(local);
        // The local theme is removed in finally because the local theme list lives on the
        // ThemeManager singleton and would otherwise leak into other tests.
        try {
            assertEquals(Boolean.TRUE, open(local.themePackage).getViewModel().applyResult.getValue());
            assertTrue(ThemeManager.Holder.INSTANCE.isApplied(local.themePackage));
        } finally {
            ThemeManager.Holder.INSTANCE.getLocalThemes().remove(local);
        }
    }

    @Test
    public void secondKeyboardShowPromptsForRatingOnce() {
        TryoutKeyboardActivity activity = open(app.getPackageName());
        // The first keyboard show must not prompt; only the second one does.
        activity.layoutCallback.onKeyboardShown();
        assertNull(ShadowDialog.getLatestDialog());

        activity.layoutCallback.onKeyboardShown();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The RATE preference is set when the prompt is shown, and it keeps the prompt from
        // showing again.
        assertTrue(PreferenceUtils.getSharedPreferences(app).getBoolean("com.kikatech.theme.shared.preference.key.RATE", false));

        dialog.dismiss();
        activity.layoutCallback.onKeyboardShown();
        // After the dismiss, a third show opens no new dialog, so the latest dialog is still the
        // same instance.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachTryoutTypeHasItsExitAd() {
        // The activity is only built, not set up: the test just sets tryoutType and reads
        // getExitAd, so no lifecycle is needed.
        TryoutKeyboardActivity activity = Robolectric.buildActivity(TryoutKeyboardActivity.class).get();
        // Types and ads are matched by index: 1, 3, 4 and 15 share the theme exit ad, while 5, 9,
        // 11 and 13 each have their own.
        int[] types = {1, 3, 4, 15, 5, 9, 11, 13};
        AccountManager[] ads = {themeads.TryoutExitAd.INSTANCE, themeads.TryoutExitAd.INSTANCE, themeads.TryoutExitAd.INSTANCE,
                themeads.TryoutExitAd.INSTANCE, diyads.TryoutExitAd.INSTANCE, tryoutads.TryoutExitAd.INSTANCE,
                pageads.TryoutExitAd.INSTANCE, extraads.TryoutExitAd.INSTANCE};
        for (int i = 0; i < types.length; i++) {
            activity.tryoutType = types[i];
            assertSame("type " + types[i], ads[i], activity.getExitAd());
        }
    }
}
