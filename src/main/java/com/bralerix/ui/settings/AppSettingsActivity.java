/*
 * Shows the app's settings menu as a list and sends each tapped row to a screen or system action
 * chosen by the row's numeric type. Rows come from the items LiveData of an AppSettingsViewModel,
 * which viewModelLazy creates on first access in this activity's ViewModelStore. An observer
 * copies each new list into the adapter. Taps reach ItemClickHandler through the adapter's
 * onItemClick field, which is set only in observeViewModel. The dictionary, language and settings
 * rows first pass through launchKeyboardSetupIfNeeded, which starts keyboard setup through the
 * launcher registered in the constructor and skips the row's own action while setup is needed.
 */
package com.bralerix.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import appsettings.AppSettingsAdapter;
import appsettings.AppSettingsItem;
import appsettings.AppSettingsViewModel;

import base.BindingActivity;

import bundle.BundleUtil;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import listener.NavigationClickListener;
import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.SettingsActivity;
import com.bralerix.ui.WebViewActivity;

import databinding.AppSettingsBinding;

import feature.FeatureGate;

import holder.ConfigHolder;

import java.util.List;
import java.util.Locale;

import setup.KeyboardSetupChecker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import util.ImageLoaderUtil;

import theme.ThemeInfo;
import theme.ThemeManager;

public final class AppSettingsActivity extends BindingActivity<AppSettingsBinding> {
    /**
     * Shared launcher object whose launch method starts this screen from the given context.
     */
    public static final Starter starter = new Starter();

    /**
     * The three producers read the activity only when getValue is first called. This keys the view
     * model to this activity's store, so, like any ViewModel, it outlives configuration changes.
     */
    public final ViewModelLazy viewModelLazy =
            new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(AppSettingsViewModel.class),
                    new StoreProducer(this),
                    new FactoryProducer(this),
                    new ExtrasProducer(this));

    @Override
    public final AppSettingsBinding inflateBinding() {
        // The layout is inflated without a parent and then searched for the two children the
        // binding needs. The root itself is cast to LinearLayout when the binding is built.
        View view = getLayoutInflater().inflate(R.layout.activity_app_settings, null, false);
        int missingId = R.id.recycler_list1;
        RecyclerView recyclerList1 = ViewBindings.findChildViewById(view, missingId);
        if (recyclerList1 != null) {
            missingId = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(view, missingId);
            if (toolBar != null) {
                return new AppSettingsBinding((LinearLayout) view, recyclerList1, toolBar);
            }
        }
        // missingId still holds the ID of the lookup that failed, so the message names the first
        // missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(missingId)));
    }

    /**
     * Created along with the activity and filled only by the items observer.
     */
    public final AppSettingsAdapter adapter = new AppSettingsAdapter();
    public final ActivityResultLauncher<Intent> setupLauncher;

    public AppSettingsActivity() {
        // Registration is done during construction because the activity result API requires it
        // before the activity is started. IgnoreResultCallback.INSTANCE receives whatever keyboard
        // setup returns.
        this.setupLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), IgnoreResultCallback.INSTANCE);
    }

    @Override
    public final void setupViews() {
        getBinding().recyclerList1.setAdapter(this.adapter);
        getBinding().toolBar.setNavigationOnClickListener(new NavigationClickListener(this, 4));
    }

    @Override
    public final void observeViewModel() {
        // The cast is needed because the raw ViewModelLazy returns a plain Object.
        LiveData<List<AppSettingsItem>> liveData =
                ((AppSettingsViewModel) this.viewModelLazy.getValue()).items;

        // Replaces the adapter's rows whenever the view model publishes a new list.
        final class ItemsObserver extends Lambda implements Function1 {
            ItemsObserver() {
                super(1);
            }

            @Override
            public final Object invoke(Object o) {
                List list = (List) o;
                AppSettingsAdapter settingsAdapter = AppSettingsActivity.this.adapter;
                // A null list is skipped and the current rows stay. Otherwise every row is
                // replaced and the whole list is redrawn, not only the rows that changed.
                if (list != null) {
                    settingsAdapter.items.clear();
                    settingsAdapter.items.addAll(list);
                    settingsAdapter.notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            }
        }
        // Observation follows the activity lifecycle: new lists are delivered only while the
        // activity is at least started, and observation ends when it is destroyed.
        liveData.observe(this, new FunctionObserver(new ItemsObserver()));

        // Opens the screen or action that belongs to the tapped menu row.
        final class ItemClickHandler extends Lambda implements Function1 {
            ItemClickHandler() {
                super(1);
            }

            @Override
            public final Object invoke(Object o) {
                AppSettingsItem item = (AppSettingsItem) o;
                AppSettingsActivity activity = AppSettingsActivity.this;
                // Types 1, 3 and 5 stop without logging when launchKeyboardSetupIfNeeded starts
                // setup. Any type not listed here falls to default and does nothing.
                switch (item.type) {
                    case 1:
                        if (!activity.launchKeyboardSetupIfNeeded()) {
                            Intent intent = new Intent();
                            // Opens the system personal dictionary settings. NEW_TASK lets that
                            // screen start in its own task.
                            intent.setAction("android.settings.USER_DICTIONARY_SETTINGS");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            EventLogger.logEvent(activity, "app_menu", "personal_dictionary", "item");
                        }
                        break;
                    case 3:
                        // The language screen opens only when setup is not needed and ConfigHolder
                        // has a language config. With a null config the tap does nothing and logs
                        // nothing.
                        if (!activity.launchKeyboardSetupIfNeeded() && ConfigHolder.instance.languageConfig != null) {
                            Intent intent = new Intent();
                            intent.setClass(activity, LanguageChooserActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            activity.startActivity(intent);
                            EventLogger.logEvent(activity, "app_menu", "language", "item");
                        }
                        break;
                    case 5:
                        if (!activity.launchKeyboardSetupIfNeeded()) {
                            // If settings have not loaded, a toast is shown in place of the
                            // screen, but the settings event is logged in both cases.
                            if (FeatureGate.isSettingsLoaded()) {
                                activity.startActivity(new Intent(activity, SettingsActivity.class));
                            } else {
                                activity.showToast(R.string.setting_load_failed);
                            }
                            EventLogger.logEvent(activity, "app_menu", "settings", "item");
                        }
                        break;
                    case 6: {
                        String email = activity.getString(R.string.email);
                        String subject = activity.getString(R.string.title_feedback);
                        try {
                            // ACTION_SENDTO with a mailto address limits the choice to email apps,
                            // with the subject from title_feedback and an empty body. Failures
                            // such as having no email app are swallowed, and the feedback event is
                            // logged regardless.
                            Uri uri = Uri.parse("mailto:" + email);
                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(uri);
                            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                            intent.putExtra(Intent.EXTRA_TEXT, "");
                            activity.startActivity(intent);
                        } catch (Exception e) {
                        }
                        EventLogger.logEvent(activity, "app_menu", "feedback", "item");
                        break;
                    }
                    case 7: {
                        // The language comes from the resources configuration, while the country
                        // comes from the default locale, so the two can differ.
                        Locale locale = activity.getResources().getConfiguration().locale;
                        StringBuilder builder = new StringBuilder("https://api.keyboard-assets.example/assets/getAssets?packageName=")
                                .append("com.neon.led.theme.keyboard").append("&lang=")
                                .append(locale.getLanguage()).append("&country=");
                        // "US" is used only if reading the default country throws; an empty
                        // country string is sent as it is.
                        String country = "US";
                        try {
                            country = Locale.getDefault().getCountry();
                        } catch (Exception e) {
                        }
                        // For example, with language en and country US the URL reads
                        // ...packageName=com.neon.led.theme.keyboard&lang=en&country=US&version=0&phone=,
                        // then Build.MANUFACTURER, then &type=faq.
                        String url = builder.append(country).append("&version=0&phone=")
                                .append(Build.MANUFACTURER).append("&type=faq").toString();
                        String title = activity.getString(R.string.title_faq);
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        // WebViewActivity receives the page through the "title" and "url" extras.
                        intent.putExtra("title", title);
                        intent.putExtra("url", url);
                        activity.startActivity(intent);
                        EventLogger.logEvent(activity, "app_menu", "help", "item");
                        break;
                    }
                    case 9:
                        activity.startActivity(new Intent(activity, AboutActivity.class));
                        EventLogger.logEvent(activity, "app_menu", "about", "item");
                        break;
                    case 11:
                        try {
                            // The share text is about_share_content formatted with the app name,
                            // followed directly by the store link with no separator added here.
                            String shareText = activity.getString(R.string.about_share_content,
                                    activity.getString(R.string.app_name))
                                    + "https://play.google.com/store/apps/details?id=com.ikeyboard.theme.galaxy.drop.heart";
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, shareText);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The chooser is titled with title_about. If it fails to start, the
                            // exception is printed and the share event is still logged.
                            activity.startActivity(Intent.createChooser(intent,
                                    activity.getResources().getString(R.string.title_about)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EventLogger.logEvent(activity, "app_menu", "share", "item");
                        break;
                    default:
                        break;
                }
                return Unit.INSTANCE;
            }
        }
        // Assigning replaces any earlier handler. The cast in invoke requires the adapter to pass
        // an AppSettingsItem.
        this.adapter.onItemClick = new ItemClickHandler();
    }

    // Sends the user through keyboard setup first when it is needed; returns true if setup was started.
    public final boolean launchKeyboardSetupIfNeeded() {
        // When no setup is needed, it returns false so the caller carries out its own action.
        if (!KeyboardSetupChecker.needsSetup(this)) {
            return false;
        }
        ThemeInfo themeInfo = ThemeManager.Holder.INSTANCE.currentTheme;
        // A missing theme, or a null ID or name, becomes "", so the bundle always receives
        // non-null strings.
        String themeId = themeInfo != null ? themeInfo.themeId : null;
        if (themeId == null) {
            themeId = "";
        }
        String themeName = themeInfo != null ? themeInfo.themeName : null;
        // The bundle carries the literal "settings" with the current theme's ID and name, and goes
        // to the setup screen under the "extra_bundle" key.
        Bundle extras = BundleUtil.create("settings", themeId, themeName != null ? themeName : "");
        Intent intent = new Intent(this, SetupKeyboardActivity.class);
        intent.putExtra("extra_bundle", extras);
        // The method returns true right away without waiting for setup to finish, so the caller
        // skips its action for this tap.
        ImageLoaderUtil.startForResult(this.setupLauncher, intent);
        return true;
    }

    public static final class Starter {
        public final void launch(Context context) {
            context.startActivity(new Intent(context, AppSettingsActivity.class));
        }
    }

    /**
     * Adapts a Kotlin Function1 to a LiveData Observer, passing each new value straight through
     * and discarding the function's return value.
     */
    static final class FunctionObserver implements Observer<Object> {
        private final Function1<Object, ?> function;

        FunctionObserver(Function1<Object, ?> function) {
            this.function = function;
        }

        @Override
        public void onChanged(Object value) {
            function.invoke(value);
        }
    }

    /**
     * Supplies this activity's ViewModelStore, which decides where the view model lives and how
     * long it is kept.
     */
    static final class StoreProducer implements Function0<ViewModelStore> {
        private final AppSettingsActivity activity;

        StoreProducer(AppSettingsActivity activity) {
            this.activity = activity;
        }

        @Override
        public ViewModelStore invoke() {
            return activity.getViewModelStore();
        }
    }

    /**
     * Supplies the activity's default factory, which builds the view model class that
     * viewModelLazy asks for.
     */
    static final class FactoryProducer implements Function0<ViewModelProvider.Factory> {
        private final AppSettingsActivity activity;

        FactoryProducer(AppSettingsActivity activity) {
            this.activity = activity;
        }

        @Override
        public ViewModelProvider.Factory invoke() {
            return activity.getDefaultViewModelProviderFactory();
        }
    }

    /**
     * Supplies the activity's default creation extras, which the factory can read while building
     * the view model.
     */
    static final class ExtrasProducer implements Function0<CreationExtras> {
        private final AppSettingsActivity activity;

        ExtrasProducer(AppSettingsActivity activity) {
            this.activity = activity;
        }

        @Override
        public CreationExtras invoke() {
            return activity.getDefaultViewModelCreationExtras();
        }
    }
}
