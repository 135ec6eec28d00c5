/*
 * Robolectric tests for the keyboard home page inside MainActivity, fed by the local server's home
 * list, partner entry and remote config. open() builds MainActivity and finds the home fragment
 * nested in the content fragment's child manager, while openLoaded() also waits for the three
 * category pages. config() rewrites config.json on disk, has the shared ThemeObserver fetch it,
 * and waits until both keys read back. This lets a test switch the partner entry on or off before
 * it opens a page. started() takes the next intent started by the current main activity and checks
 * its target class.
 */
package keyboard.home;

import static keyboard.home.KeyboardHomeFragment.bindingOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Served.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.app.Item;
import com.bralerix.ui.MainActivity;
import com.bralerix.ui.PartnerWebPageActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.bralerix.ui.weiget.StatusPageView;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import org.junit.AfterClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import config.ThemeObserver;
import databinding.KeyboardHomeBinding;
import state.LoadState;
import testing.Served;
import theme.ThemeInfo;
import theme.ThemeManager;
import welvotix.WelvoTixViewModel;

@RunWith(RobolectricTestRunner.class)
public class KeyboardHomeTest {
    private static final String TRYOUT = "com.bralerix.ui.tryout.TryoutKeyboardActivity";
    @ClassRule
    public static final Served SERVER = new Served("home/keyboard.json", "partner/entry.json", "config.json");
    /**
     * Replaced by every open(), so started() always reads from the most recently opened activity.
     */
    private MainActivity main;

    @AfterClass
    public static void resetConfig() throws Exception {
        // ThemeObserver.INSTANCE is shared, so both keys are set back to empty after this class.
        config("", "");
    }

    private static void config(String themeKey, String key) throws Exception {
        ThemeObserver observer = ThemeObserver.INSTANCE;
        // For example, config("1", "") writes {"appluck_theme_config":"1","appluck_config":""}.
        Files.writeString(SERVER.root.resolve("config.json"), "{\"appluck_theme_config\":\"" + themeKey + "\",\"appluck_config\":\"" + key + "\"}");
        observer.fetch(RuntimeEnvironment.getApplication());
        // The wait ensures the fetched values are in place before any page is opened, so a page
        // never reads the previous config.
        waitFor(() -> themeKey.equals(observer.getString("appluck_theme_config")) && key.equals(observer.getString("appluck_config")));
    }

    private KeyboardHomeFragment open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment parent = main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return (KeyboardHomeFragment) parent.getChildFragmentManager().findFragmentById(R.id.keyboardPage);
    }

    private KeyboardHomeFragment openLoaded() {
        KeyboardHomeFragment home = open();
        // Three pages means the category list from the served home file has loaded.
        waitFor(() -> home.homePagerAdapter.getItemCount() == 3);
        return home;
    }

    private Intent started(String activity) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(activity, intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theKeyboardPageShowsThePreviewTheCategoriesAndTheirThemes() throws Exception {
        KeyboardHomeFragment home = openLoaded();
        KeyboardHomeBinding binding = bindingOf(home);
        assertEquals(R.drawable.keyboard_preview, shadowOf(binding.keyboardContainer.getBackground()).getCreatedFromResId());
        assertEquals("Dark", binding.tabLayout.getTabAt(2).getText());

        // "f0" is the tag the pager's fragment adapter gives the page for item id 0, here the
        // first category's theme list.
        RecyclerView page = (RecyclerView) home.getChildFragmentManager().findFragmentByTag("f0").requireView();
        // The first category holds two themes; the first opens the style-2 detail with its package
        // in key_item.
        waitFor(() -> page.getChildCount() == 2);
        assertEquals("Neon Rain", page.getChildAt(1).getContentDescription());
        page.getChildAt(0).performClick();
        Intent detail = started("com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity");
        assertEquals("com.ikeyboard.theme.galaxy.heart", detail.<Item>getParcelableExtra("key_item").pkgName);
        binding.appMore.performClick();
        started("com.bralerix.ui.settings.AppSettingsActivity");
        binding.diyFloatAction.performClick();
        started("com.bralerix.themecreator.DiyThemeSaveActivity");
    }

    @Test
    public void applyStartsSetupWhenNeededAndTryoutOnceTheKeyboardIsReady() throws Exception {
        KeyboardHomeBinding binding = bindingOf(openLoaded());
        binding.applyV.performClick();
        String setup = "com.android.inputmethod.latin.setup.SetupKeyboardActivity";
        // A cancelled setup result must start nothing further.
        shadowOf(main).receiveResult(started(setup), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        binding.applyV.performClick();
        // An OK setup result goes straight on to tryout for this app's package.
        shadowOf(main).receiveResult(started(setup), Activity.RESULT_OK, null);
        assertEquals(main.getPackageName(), started(TRYOUT).getStringExtra("key_package_name"));

        String ime = main.getPackageName() + "/com.android.inputmethod.latin.LatinIME";
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, ime);
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime);
        // With the keyboard ready and another theme applied, tapping the preview opens tryout
        // directly; creating tryout applies this app's theme again.
        ThemeManager.Holder.INSTANCE.applyTheme(new ThemeInfo("com.example.other.theme", "Other"));
        binding.keyboardContainer.performClick();
        Robolectric.buildActivity(TryoutKeyboardActivity.class, started(TRYOUT)).setup();
        assertTrue(ThemeManager.Holder.INSTANCE.isApplied(main.getPackageName()));
    }

    @Test
    public void aServedErrorShowsRetryWhichLoadsAgain() throws Exception {
        Path list = SERVER.root.resolve("home/keyboard.json");
        // With the list file gone, loading ends in ERROR and the status view's second child, the
        // retry control, shows.
        Files.delete(list);
        KeyboardHomeFragment home = open();
        StatusPageView status = bindingOf(home).categoryStatusView;
        waitFor(() -> home.getHomeViewModel().loadState.getValue() == LoadState.ERROR);
        assertEquals(View.VISIBLE, status.getChildAt(1).getVisibility());

        // Restoring the file lets retry load all three pages and hide the status view.
        Files.copy(Served.CONTENT.resolve("home/keyboard.json"), list, StandardCopyOption.REPLACE_EXISTING);
        status.getChildAt(1).performClick();
        waitFor(() -> home.homePagerAdapter.getItemCount() == 3);
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void thePartnerImageShowsAndOpensItsPageOnlyWhenTheConfigEnablesIt() throws Exception {
        config("", "0");
        View off = bindingOf(openLoaded()).ivWelvoTix;
        // The sleep and idle give any fetch time to finish, so the GONE check is not passing only
        // because nothing has run yet.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, off.getVisibility());

        // With the theme key set to "1", a freshly opened page shows the partner image, and a tap
        // opens its web page with the URL from the served entry.
        config("1", "");
        View partner = bindingOf(open()).ivWelvoTix;
        waitFor(() -> partner.getVisibility() == View.VISIBLE);
        partner.performClick();
        Intent page = started(PartnerWebPageActivity.class.getName());
        assertEquals("http://127.0.0.1:8765/partner/games.html", page.getStringExtra("url"));
        assertEquals(main.getString(R.string.web_title_appluck), page.getStringExtra("title"));
    }

    @Test
    public void welvoTixModesReadTheirOwnKeys() throws Exception {
        config("0", "0");
        // Builds one model with 1, one through the no-argument path, and one with 3, then fetches
        // all three.
        WelvoTixViewModel theme = new WelvoTixViewModel.Factory(1).create(WelvoTixViewModel.class);
        WelvoTixViewModel wallpaper = new ViewModelProvider.NewInstanceFactory().create(WelvoTixViewModel.class);
        WelvoTixViewModel other = new WelvoTixViewModel(3);
        theme.fetchWelvoTix();
        wallpaper.fetchWelvoTix();
        other.fetchWelvoTix();
        // With both keys "0", only the no-argument model publishes an entry state; the models
        // built with 1 and 3 stay null.
        waitFor(() -> wallpaper.entryState.getValue() != null);
        assertNull(theme.entryState.getValue());
        assertNull(other.entryState.getValue());
    }

    @Test
    public void theLoadStateTheTabsAndTheAppBarSetTheViewsLooks() throws Exception {
        KeyboardHomeFragment home = openLoaded();
        KeyboardHomeBinding binding = bindingOf(home);
        StatusPageView status = binding.categoryStatusView;
        // LOADING shows the first status child and hides retry, and EMPTY hides the whole status
        // view.
        home.getHomeViewModel().loadState.setValue(LoadState.LOADING);
        assertEquals(View.VISIBLE, status.getChildAt(0).getVisibility());
        assertEquals(View.GONE, status.getChildAt(1).getVisibility());
        home.getHomeViewModel().loadState.setValue(LoadState.EMPTY);
        assertEquals(View.GONE, status.getVisibility());

        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(2));
        // The selected tab and an unselected one get different fixed text colours.
        assertEquals(0xFFFFE14D, tabColor(binding, 2));
        assertEquals(0xB3FFFFFF, tabColor(binding, 0));

        Object preview = binding.keyboardContainer.getBackground();
        ThemeManager themes = ThemeManager.Holder.INSTANCE;
        // Reapplying the current theme must replace the preview background with a new drawable
        // object.
        themes.applyTheme(themes.getCurrentTheme(main));
        assertNotSame(preview, binding.keyboardContainer.getBackground());

        PageChangeCallback callback = new PageChangeCallback(home);
        // A fully collapsed app bar (an offset of minus the total scroll range) gives the tabs a
        // plain neonBgColor background; an offset of 0 puts expandedBackground back.
        callback.onOffsetChanged(binding.appActionBar, -binding.appActionBar.getTotalScrollRange());
        assertEquals(home.neonBgColor, ((ColorDrawable) binding.tabLayout.getBackground()).getColor());
        callback.onOffsetChanged(binding.appActionBar, 0);
        assertEquals(home.expandedBackground, binding.tabLayout.getBackground());
    }

    /**
     * Returns the text colour of the first TextView among the tab view's children.
     */
    private static int tabColor(KeyboardHomeBinding binding, int position) {
        ViewGroup tab = binding.tabLayout.getTabAt(position).view;
        for (int i = 0; ; i++) {
            if (tab.getChildAt(i) instanceof TextView) {
                return ((TextView) tab.getChildAt(i)).getCurrentTextColor();
            }
        }
    }
}
