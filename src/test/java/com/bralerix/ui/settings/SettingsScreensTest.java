/*
 * Robolectric tests for the settings menu, the screens its rows start, and the about screen.
 * openMenu launches the menu the way the keyboard home does: it starts it from a plain host
 * through its starter and builds the menu from the intent that was recorded. tap clicks a view,
 * moves the main looper ahead 10 ms so posted work runs, and returns the next intent the activity
 * started, or null if it started none. Rows are read from the recycler by position, so indexes 0
 * to 6 follow the menu order asserted in the first test.
 */
package com.bralerix.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Served.idleUntil;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.ui.DeveloperOptionsActivity;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.SettingsActivity;
import com.bralerix.ui.WebViewActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import config.ResourceUtil;
import holder.ConfigHolder;
import prefs.PrefUtil;
import testing.Served;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * The package name the app is expected to have; it builds the input method id and the store
     * and share links.
     */
    private static final String PKG = "com.ikeyboard.theme.galaxy.drop.heart";
    @ClassRule
    public static final Served SERVER = new Served();

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void keyboardReady() {
        String ime = PKG + "/com.android.inputmethod.latin.LatinIME";
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, ime);
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime);
    }

    /**
     * Moves the main looper's virtual clock forward, so delayed tasks due within that many
     * milliseconds run. This is also how the 600 ms pause between version taps is simulated.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the menu as the keyboard home does, through its starter. */
    private static AppSettingsActivity openMenu() {
        // The host exists only so the starter has an activity to launch from; its shadow records
        // the menu intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppSettingsActivity.starter.launch(host);
        AppSettingsActivity menu = Robolectric.buildActivity(AppSettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle(10);
        return menu;
    }

    private static Intent tap(Activity activity, View view) {
        view.performClick();
        idle(10);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static View row(AppSettingsActivity menu, int index) {
        // getChildAt returns laid-out row views, so an index is a row's position in the visible
        // list.
        return ((RecyclerView) menu.findViewById(R.id.recycler_list1)).getChildAt(index);
    }

    private static AboutActivity openAbout() {
        AppSettingsActivity menu = openMenu();
        return Robolectric.buildActivity(AboutActivity.class, tap(menu, row(menu, 5))).setup().get();
    }

    @Test
    public void menuRowsStartTheirScreens() throws Exception {
        keyboardReady();
        // Waits for the language config to load before opening the menu; the language screen
        // checked below lists six entries.
        idleUntil(() -> ConfigHolder.instance.languageConfig != null);
        AppSettingsActivity menu = openMenu();
        String[] titles = {"Personal dictionary", "Languages", "Settings", "Feedback", "Help", "About", "Share"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) row(menu, i)).getText().toString());
        }
        // The dictionary row fires the system user-dictionary settings action rather than an
        // in-app screen.
        assertEquals("android.settings.USER_DICTIONARY_SETTINGS", tap(menu, row(menu, 0)).getAction());

        Intent language = tap(menu, row(menu, 1));
        assertEquals(LanguageChooserActivity.class.getName(), language.getComponent().getClassName());
        ListView languages = (ListView) ((ViewGroup) Robolectric.buildActivity(LanguageChooserActivity.class, language)
                .setup().get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(6, languages.getCount());
        assertEquals(0, languages.getCheckedItemPosition());
        // Picking position 2 must store "es" under KEY_LANGUAGE, with position 0 checked
        // beforehand.
        languages.performItemClick(null, 2, 2);
        assertEquals("es", PrefUtil.getString(LanguageChooserActivity.KEY_LANGUAGE, null));

        assertEquals(SettingsActivity.class.getName(), tap(menu, row(menu, 2)).getComponent().getClassName());
        // Disabling SettingsActivity makes its start fail; the menu then starts nothing and shows
        // a toast instead of crashing.
        app().getPackageManager().setComponentEnabledSetting(new ComponentName(app(), SettingsActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        assertNull(tap(menu, row(menu, 2)));
        assertEquals("Settings could not be loaded", ShadowToast.getTextOfLatestToast());

        // Feedback is a mailto SENDTO intent with a fixed subject.
        Intent mail = tap(menu, row(menu, 3));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:feedback@galaxyheart.example"), mail.getData());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        Intent help = tap(menu, row(menu, 4));
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("Help", help.getStringExtra("title"));
        // The help URL carries the language, country and Build.MANUFACTURER of the running device,
        // so the expected string is built from the same field.
        assertEquals("https://api.keyboard-assets.example/assets/getAssets?packageName=com.neon.led.theme.keyboard"
                + "&lang=en&country=US&version=0&phone=" + Build.MANUFACTURER + "&type=faq", help.getStringExtra("url"));

        assertEquals(AboutActivity.class.getName(), tap(menu, row(menu, 5)).getComponent().getClassName());

        Intent share = tap(menu, row(menu, 6));
        // Share wraps a text SEND intent in a chooser; the text begins with a fixed phrase and
        // ends with the store id of PKG.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I use Galaxy Heart Keyboard"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + PKG));
    }

    @Test
    public void withSetupNeededKeyboardRowsStartSetup() {
        AppSettingsActivity menu = openMenu();
        for (int i : new int[] {0, 1, 2}) {
            Intent setup = tap(menu, row(menu, i));
            assertEquals(SetupKeyboardActivity.class.getName(), setup.getComponent().getClassName());
            assertEquals("settings", setup.getBundleExtra("extra_bundle").getString("source"));
        }
    }

    @Test
    public void aboutShowsVersionAndOpensStoreAndPrivacy() {
        AboutActivity about = openAbout();
        assertEquals("Galaxy Heart Keyboard Version", ((TextView) about.findViewById(R.id.version_text_tv)).getText().toString());
        assertEquals("9.3.4_0118(0)", ((TextView) about.findViewById(R.id.version_num_tv)).getText().toString());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + PKG),
                tap(about, about.findViewById(R.id.about_rating_btn)).getData());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PKG));
        // The update button yields the market URI once an app is registered to resolve it, while
        // the rating button yields the web store page.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(market,
                ShadowResolveInfo.newResolveInfo("Store", "com.android.vending", "com.android.vending.Store"));
        assertEquals(market.getData(), tap(about, about.findViewById(R.id.about_update_btn)).getData());
        Intent privacy = tap(about, about.findViewById(R.id.ll_privacy));
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://app-policies.example/privacy-policy-en.html", privacy.getDataString());
    }

    @Test
    public void tenQuickVersionTapsCopyDeviceInfo() {
        AboutActivity about = openAbout();
        View version = about.findViewById(R.id.about_version_btn);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // With the tag loggable only at ASSERT, ten taps copy nothing, so copying is gated on the
        // tag being loggable at a level below ASSERT.
        ShadowLog.setLoggable("ThemeKeyboard", Log.ASSERT);
        for (int i = 0; i < 10; i++) {
            tap(about, version);
        }
        assertTrue("not loggable: nothing is copied", !clipboard.hasPrimaryClip());

        // Loggable at ERROR, the gate opens.
        ShadowLog.setLoggable("ThemeKeyboard", Log.ERROR);
        for (int i = 0; i < 9; i++) {
            tap(about, version);
        }
        // Nine quick taps, a 600 ms gap, then one more tap: the count restarts at 1 instead of
        // reaching 10.
        idle(600);
        tap(about, version);
        assertTrue("a pause over 500 ms restarts the count", !clipboard.hasPrimaryClip());
        assertEquals(1, about.tapCount);

        // Nine more quick taps bring the run to ten, which copies the device info and resets
        // tapCount to 0.
        for (int i = 0; i < 9; i++) {
            tap(about, version);
        }
        String info = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text is line-based: package name, device id, messaging token and version
        // name, with more lines allowed after them.
        assertTrue(info, info.startsWith("PackageName = " + PKG + "\nDeviceUID = " + ResourceUtil.getDeviceUid()
                + "\nFCM Token = " + FirebaseMessaging.getInstance().getToken().getResult() + "\nVersion = 9.3.4_0118\n"));
        assertEquals(0, about.tapCount);
    }

    @Test
    public void developerRowOnlyWithItsPref() {
        // Without the pref, the about container has four rows.
        assertEquals(4, ((ViewGroup) openAbout().findViewById(R.id.container)).getChildCount());
        PrefUtil.putBoolean("pref_developer_options", true);
        AboutActivity about = openAbout();
        ViewGroup container = about.findViewById(R.id.container);
        // With pref_developer_options set before opening, a fifth row appears at index 4; its
        // intent carries only FLAG_ACTIVITY_SINGLE_TOP.
        TextView developer = (TextView) container.getChildAt(4);
        assertEquals("Developer Options", developer.getText().toString());
        Intent intent = tap(about, developer);
        assertEquals(DeveloperOptionsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
    }
}
