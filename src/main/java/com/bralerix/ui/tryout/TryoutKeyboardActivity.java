/*
 * Lets the user try a keyboard theme by typing into a text field, falling back to a preview panel
 * with an activate button when the soft keyboard cannot be shown. initViews reads the tryout type,
 * package name, source and target from the launching Intent into fields that every later step
 * reads. The tryout type decides whether the embedded keyboard preview is loaded, paused and
 * resumed, which events are logged, and which enter and exit ad objects are used. A
 * TryoutViewModel feeds the recycler list and reports theme-apply and tryout events, and a layout
 * watcher counts keyboard appearances to decide when to show a rate dialog. The nested intent
 * factory picks the tryout type code from the kind of ThemeInfo passed in.
 */
package com.bralerix.ui.tryout;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import base.BindingActivity;

import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.data.model.Multiple;
import com.bralerix.data.model.keyboard.TryoutKeyboardAd;
import com.bralerix.data.model.keyboard.TryoutKeyboardTitle;
import com.bralerix.plugin.keyboard.KeyboardView;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.view.KeyboardPreviewView;

import listeners.ActivateClickListener;

import setup.KeyboardSetupChecker;

import tryoutdata.TryoutAdapter;
import tryoutdata.TryoutDataLoader;
import tryoutdata.TryoutViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import screen.ScreenHelper;

import org.greenrobot.eventbus.EventBus;

import ads.AdLoader;
import ads.AccountManager;
import ads.AccountSession;

import databinding.TryoutBinding;

import theme.ThemeInfo;
import theme.ThemeManager;
import diytheme.DiyThemeInfo;
import localtheme.LocalThemeInfo;
import apktheme.ApkThemeInfo;
import remotetheme.RemoteThemeInfo;
import keyboardlayout.KeyboardLayoutWatcher;
import rating.RateDialog;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import com.bralerix.event.app.EventLogger;
import util.ImageLoaderUtil;
import com.bralerix.event.app.EventParams;
import app.event.ClipboardEvent;
import stats.ThemeStats;
import utils.DisplayUtils;
import utils.InputMethodHelper;
import utils.TryoutState;

/**
 * The four fields tryoutType, packageName, source and target keep their defaults (1 and empty
 * strings) until initViews copies the Intent extras into them, and they are never null afterwards
 * because null extras become "".
 */
public final class TryoutKeyboardActivity extends BindingActivity<TryoutBinding> {
    /**
     * Holds no state, so one shared instance serves the Companion and the static intent helpers.
     */
    public static final TryoutIntentFactory intentFactory = new TryoutIntentFactory();

    /**
     * Posted on the try-out text field 200 ms after showPreviewView runs.
     */
    public final ShowPreviewTask showPreviewRunnable;
    /**
     * Its rows are cleared and replaced as a whole each time listData changes.
     */
    public final TryoutAdapter adapter;

    /**
     * Stays null until setupObservers creates it, which is why onDestroy checks for null before
     * unregistering it.
     */
    public KeyboardLayoutWatcher layoutWatcher;
    /**
     * Added to the watcher's listener list in setupObservers; only the shown-keyboard callback
     * does any work.
     */
    public final KeyboardLayoutWatcher.Listener layoutCallback;

    /**
     * Builds the TryoutViewModel on first getValue from the activity's own store, default factory
     * and default creation extras, so the same instance is returned on every later getViewModel
     * call.
     */
    public final ViewModelLazy viewModelLazy;

    /**
     * Registered in the constructor because AndroidX requires result launchers to be registered
     * before the activity reaches the STARTED state.
     */
    public final ActivityResultLauncher<Intent> launcher;

    /**
     * Type codes used in this class: 1 and 3 are tryout mode, 4 a local theme, 5 a DIY theme, 9,
     * 11 and 13 pick their own ads, and 15 is the generic page with no package. Anything missing
     * from the Intent falls back to 1.
     */
    public int tryoutType = 1;

    public String packageName = "";

    public String source = "";

    public String target = "";

    public TryoutKeyboardActivity() {
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new SetupResultCallback(this, 6));
        viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(TryoutViewModel.class),
                new StoreProducer(this), new FactoryProducer(this), new ExtrasProducer(this));
        adapter = new TryoutAdapter();
        showPreviewRunnable = new ShowPreviewTask(this, 7);
        layoutCallback = new KeyboardLayoutWatcher.Listener() {
            // Shows the rate dialog once the keyboard has been set up for the second time.
            @Override
            public final void onKeyboardShown() {
                TryoutKeyboardActivity activity = TryoutKeyboardActivity.this;
                RateDialog rateDialog = new RateDialog(activity);
                boolean enabled = rateDialog.shouldShow();
                // The stored count only counts appearances while shouldShow() is true, and stops
                // increasing once it reaches 2.
                int completeCount = rateDialog.preferences.getInt("setup_keyboard_complete_count", 0);
                // Trace: first appearance reads 0 and writes 1; second reads 1, computes 2, shows
                // the dialog, sets the rate flag and writes 2; any later appearance reads 2 and
                // skips the whole block, so the dialog is offered at most once through this path.
                if (completeCount < 2 && enabled) {
                    int newCount = completeCount + 1;
                    if (newCount == 2) {
                        rateDialog.showDialog(activity, null);
                        rateDialog.preferences.edit().putBoolean("com.kikatech.theme.shared.preference.key.RATE", true).apply();
                        EventLogger.log(activity, "theme_rate_dialog", "rate_dialog_show");
                    }
                    // The new count is written whether or not the dialog was shown this time, so
                    // the first appearance still moves the count from 0 to 1.
                    rateDialog.preferences.edit().putInt("setup_keyboard_complete_count", newCount).apply();
                }
            }

            @Override
            public final void onKeyboardHidden() {
            }
        };
    }

    /**
     * The default label shares the branch of 1 and 3, so types such as 4 and 15, or any other
     * unlisted value, get the theme exit ad. Example: tryoutType 5 returns the DIY exit ad.
     */
    public final AccountManager getExitAd() {
        switch (tryoutType) {
            default:
            case 1:
            case 3:
                return themeads.TryoutExitAd.INSTANCE;
            case 5:
                return diyads.TryoutExitAd.INSTANCE;
            case 9:
                return tryoutads.TryoutExitAd.INSTANCE;
            case 11:
                return pageads.TryoutExitAd.INSTANCE;
            case 13:
                return extraads.TryoutExitAd.INSTANCE;
        }
    }

    /**
     * Triggers view-model creation through viewModelLazy on first use.
     */
    public final TryoutViewModel getViewModel() {
        return (TryoutViewModel) viewModelLazy.getValue();
    }

    @Override
    public String getPageName() {
        return "TryoutKeyboardActivity";
    }

    /**
     * Every Intent it builds targets this activity and carries key_tryout_type and key_source;
     * key_package_name is added for each type built here, empty for type 15.
     */
    public static final class TryoutIntentFactory {
        /**
         * Builds a type-1 (tryout mode) Intent and adds the package name on top of the common
         * extras.
         */
        public final Intent createPackageIntent(Context context, String packageName, String source) {
            return createTypeIntent(context, 1, source).putExtra("key_package_name", packageName);
        }

        public final Intent createTypeIntent(Context context, int tryoutType, String source) {
            return new Intent(context, TryoutKeyboardActivity.class).putExtra("key_tryout_type", tryoutType).putExtra("key_source", source);
        }

        /**
         * Chooses the type by the runtime class of themeInfo: a local theme gives 4, an APK theme
         * goes through createPackageIntent as type 1, a remote theme goes through
         * createPresetIntent as type 3, a DIY theme gives 5, and anything else, including null,
         * gives 15 with an empty package name.
         */
        public final Intent createThemeIntent(Context context, String source, ThemeInfo themeInfo) {
            Intent intent;
            if (themeInfo instanceof LocalThemeInfo) {
                intent = createTypeIntent(context, 4, source);
                intent.putExtra("key_package_name", ((LocalThemeInfo) themeInfo).themePackage);
            } else if (themeInfo instanceof ApkThemeInfo) {
                String packageName = ((ApkThemeInfo) themeInfo).packageName;
                return createPackageIntent(context, packageName, source);
            } else if (themeInfo instanceof RemoteThemeInfo) {
                String packageName = ((RemoteThemeInfo) themeInfo).packageName;
                return createPresetIntent(context, packageName, source);
            } else {
                // A null themeInfo fails every instanceof test above, so it lands here and gets
                // type 15.
                if (!(themeInfo instanceof DiyThemeInfo)) {
                    intent = new Intent(context, TryoutKeyboardActivity.class).putExtra("key_tryout_type", 15).putExtra("key_package_name", "").putExtra("key_source", source);
                } else {
                    intent = createTypeIntent(context, 5, source);
                    intent.putExtra("key_package_name", ((DiyThemeInfo) themeInfo).themePackage);
                }
            }
            return intent;
        }

        /**
         * Type 3 (preset, still tryout mode) with the same three extras, set one by one instead of
         * through createTypeIntent.
         */
        public final Intent createPresetIntent(Context context, String packageName, String source) {
            Intent intent = new Intent(context, TryoutKeyboardActivity.class);
            intent.putExtra("key_tryout_type", 3);
            intent.putExtra("key_package_name", packageName);
            intent.putExtra("key_source", source);
            return intent;
        }
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Always yields a type-1 Intent for the given package.
         */
        public final Intent newIntent(FragmentActivity activity, String packageName, String source) {
            return intentFactory.createPackageIntent(activity, packageName, source);
        }
    }

    /**
     * A non-null DIY theme gives type 5; a null one gives type 15 through the fallback branch of
     * createThemeIntent.
     */
    public static final Intent newIntent(Context context, String source, DiyThemeInfo themeInfo) {
        return intentFactory.createThemeIntent(context, source, themeInfo);
    }

    /**
     * Passing a null theme makes this a type-15 Intent with an empty package name and an empty
     * source.
     */
    public static final Intent createIntent(Context context) {
        return intentFactory.createThemeIntent(context, "", null);
    }

    /**
     * Only types 1 and 3 load, pause and resume the package preview in keyboardContainer.
     */
    public final boolean isTryoutMode() {
        return tryoutType == 1 || tryoutType == 3;
    }

    /**
     * The switch compares the source string's hash first and then confirms with equals, so a
     * different string with a matching hash still falls through. "more_keyboard" returns target,
     * "diy" and "keyboard" return themselves, and every other source, including "", returns
     * packageName.
     */
    public final String getKeyboardSourceName() {
        String currentSource = source;
        switch (currentSource.hashCode()) {
            case -1240639087:
                if (currentSource.equals("more_keyboard")) {
                    return target;
                }
                break;
            case 99476:
                if (currentSource.equals("diy")) {
                    return "diy";
                }
                break;
            case 503739367:
                if (currentSource.equals("keyboard")) {
                    return "keyboard";
                }
                break;
        }
        return packageName;
    }

    /**
     * Matches the same sources as getKeyboardSourceName, but the fallback asks the toolbar for the
     * theme name it shows instead of returning packageName.
     */
    public final String getThemeName() {
        String currentSource = source;
        switch (currentSource.hashCode()) {
            case -1240639087:
                if (currentSource.equals("more_keyboard")) {
                    return target;
                }
                break;
            case 99476:
                if (currentSource.equals("diy")) {
                    return "diy";
                }
                break;
            case 503739367:
                if (currentSource.equals("keyboard")) {
                    return "keyboard";
                }
                break;
        }
        return getBinding().toolBar.getThemeName();
    }

    /**
     * Looks up each required child in a fixed order, setting missingId before each lookup, so the
     * exception names the first view that is absent. Some views are only checked for presence and
     * are not passed to TryoutBinding.
     */
    @Override
    public TryoutBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.tryout_keyboard_activity, null, false);
        int missingId = R.id.KeyboardContainer;
        KeyboardPreviewView keyboardContainer = (KeyboardPreviewView) ViewBindings.findChildViewById(view,
                R.id.KeyboardContainer);
        if (keyboardContainer != null) {
            missingId = R.id.adContainer;
            FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.adContainer);
            if (adContainer != null) {
                missingId = R.id.bgIV;
                AppCompatImageView bgIV = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.bgIV);
                if (bgIV != null) {
                    missingId = R.id.et_keyboard_try;
                    AppCompatEditText etKeyboardTry = (AppCompatEditText) ViewBindings.findChildViewById(view,
                            R.id.et_keyboard_try);
                    if (etKeyboardTry != null) {
                        missingId = R.id.flActivate;
                        FrameLayout flActivate = (FrameLayout) ViewBindings.findChildViewById(view, R.id.flActivate);
                        if (flActivate != null) {
                            missingId = R.id.flPreview;
                            FrameLayout flPreview = (FrameLayout) ViewBindings.findChildViewById(view, R.id.flPreview);
                            if (flPreview != null) {
                                missingId = R.id.inputView;
                                View inputView = ViewBindings.findChildViewById(view, R.id.inputView);
                                if (inputView != null) {
                                    missingId = R.id.ivEmojiAction;
                                    if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivEmojiAction) != null) {
                                        missingId = R.id.keyPopupTV;
                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.keyPopupTV) != null) {
                                            missingId = R.id.keyboardBackgroundIV;
                                            if ((ImageView) ViewBindings.findChildViewById(view, R.id.keyboardBackgroundIV) != null) {
                                                missingId = R.id.keyboardParent;
                                                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.keyboardParent) != null) {
                                                    missingId = R.id.keyboardView;
                                                    if ((KeyboardView) ViewBindings.findChildViewById(view, R.id.keyboardView) != null) {
                                                        missingId = R.id.moreOptionIV;
                                                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.moreOptionIV) != null) {
                                                            missingId = R.id.recyclerList;
                                                            RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(view,
                                                                    R.id.recyclerList);
                                                            if (recyclerList != null) {
                                                                // The inflated root must be a ConstraintLayout or
                                                                // this cast throws; it is passed to TryoutBinding
                                                                // twice, as the root and as rootLayout.
                                                                ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                                missingId = R.id.stickerIV;
                                                                if ((ImageView) ViewBindings.findChildViewById(view, R.id.stickerIV) != null) {
                                                                    missingId = R.id.stripeView;
                                                                    FrameLayout stripeView = (FrameLayout) ViewBindings.findChildViewById(view,
                                                                            R.id.stripeView);
                                                                    if (stripeView != null) {
                                                                        missingId = R.id.toolBar;
                                                                        TryToolBarLayout toolBar = (TryToolBarLayout) ViewBindings.findChildViewById(view,
                                                                                R.id.toolBar);
                                                                        if (toolBar != null) {
                                                                            missingId = R.id.tvActivate;
                                                                            AppCompatTextView tvActivate = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                                                    R.id.tvActivate);
                                                                            if (tvActivate != null) {
                                                                                return new TryoutBinding(rootLayout, keyboardContainer, adContainer, bgIV,
                                                                                        etKeyboardTry, flActivate, flPreview, inputView, recyclerList,
                                                                                        rootLayout, stripeView, toolBar, tvActivate);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id recorded in missingId into its resource name for the exception text.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupObservers() {
        TryoutViewModel viewModel = getViewModel();
        KeyboardSetupChecker.isKeyboardReady(this);
        // The list starts with a single title row, holding index 0 and the current time, before
        // any loaded data arrives.
        ArrayList<Multiple> titleItems = new ArrayList<>(2);
        // Formats the current time in 24-hour form in the default locale and time zone, for
        // example 14:05.
        String currentTime = new SimpleDateFormat("HH:mm").format(new Date());
        titleItems.add(new TryoutKeyboardTitle(0, currentTime));
        viewModel.items.setValue(titleItems);

        // The watcher is given the root layout and the screen height and is stored in the field so
        // onDestroy can unregister it.
        KeyboardLayoutWatcher keyboardLayoutWatcher = new KeyboardLayoutWatcher(getBinding().rootLayout, DisplayUtils.getScreenHeight(this));
        layoutWatcher = keyboardLayoutWatcher;
        keyboardLayoutWatcher.listeners.add(layoutCallback);

        // The same local variable is reused for three LiveData sources in turn; each gets its own
        // observer tied to this activity's lifecycle, so LiveData removes them when the activity
        // is destroyed.
        LiveData data = getViewModel().listData;
        Function1<Object, Unit> observer = new Function1<Object, Unit>() {
            @Override
            public final Unit invoke(Object obj) {
                List list = (List) obj;
                TryoutKeyboardActivity tryoutKeyboardActivity = TryoutKeyboardActivity.this;
                TryoutAdapter tryoutAdapter = tryoutKeyboardActivity.adapter;
                // The adapter's rows are replaced entirely and the whole list is redrawn, so
                // partial updates are never computed.
                tryoutAdapter.items.clear();
                tryoutAdapter.items.addAll(list);
                tryoutAdapter.notifyDataSetChanged();

                boolean withoutAd = false;

                // withoutAd stays false when the items value is null, and becomes true only when
                // the list holds no TryoutKeyboardAd row; the search stops at the first ad found.
                List items = tryoutKeyboardActivity.getViewModel().items.getValue();

                if (items != null) {
                    Object adItem = null;
                    Iterator iterator = items.iterator();
                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        if ((Multiple) element instanceof TryoutKeyboardAd) {
                            adItem = element;
                            break;
                        }
                    }
                    withoutAd = adItem == null;
                }

                if (withoutAd) {
                    FrameLayout frameLayout = tryoutKeyboardActivity.getBinding().flPreview;
                    frameLayout.getVisibility();
                }
                return Unit.INSTANCE;
            }
        };
        data.observe(this, new FunctionObserver(observer));

        data = getViewModel().applySuccess;
        // Only a true value leads to the keyboard-or-preview check; false is ignored.
        Function1<Object, Unit> observer2 = new Function1<Object, Unit>() {
            @Override
            public final Unit invoke(Object obj) {
                Boolean it = (Boolean) obj;
                boolean activated = it.booleanValue();
                if (activated) {
                    TryoutKeyboardActivity.this.checkPreviewVisibility();
                }

                return Unit.INSTANCE;
            }
        };
        data.observe(this, new FunctionObserver(observer2));

        // Each emitted tryout event is logged through EventLog.
        data = getViewModel().tryoutEvent;
        data.observe(this, new FunctionObserver(EventLog.INSTANCE));

        // Binds the banner ad to the ad container for this activity.
        AdLoader bannerAd = tryoutads.TryoutBannerAd.INSTANCE;
        bannerAd.attach(getBinding().adContainer, this);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // Each extra has a fallback: type 1 when the key is absent, and an empty string for a
            // null package name, source or target.
            tryoutType = intent.getIntExtra("key_tryout_type", 1);
            String stringExtra = intent.getStringExtra("key_package_name");
            if (stringExtra == null) {
                stringExtra = "";
            }
            packageName = stringExtra;
            stringExtra = intent.getStringExtra("key_source");
            if (stringExtra == null) {
                stringExtra = "";
            }
            source = stringExtra;
            stringExtra = intent.getStringExtra("key_target");
            if (stringExtra == null) {
                stringExtra = "";
            }
            target = stringExtra;
        }

        // Only tryout types 1 and 3 load the package into the preview container.
        if (isTryoutMode()) {
            getBinding().keyboardContainer.set(packageName);
        }

        RecyclerView recyclerView = getBinding().recyclerList;
        // A vertical, non-reversed list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Starts TryoutDataLoader in the lifecycle scope, so it is cancelled when the activity is
        // destroyed; the default start mode schedules it right away.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TryoutDataLoader(this, null));

        getBinding().toolBar.showTheme(packageName);

        // With an empty package name the preview check always runs. Otherwise an unapplied theme
        // is applied, ready keyboard or not; an applied one goes to the preview check while the
        // keyboard is not ready.
        if (packageName.length() != 0) {
            boolean keyboardReady = KeyboardSetupChecker.isKeyboardReady(this);
            boolean themeApplied = ThemeManager.PrefReader.instance.isApplied(packageName);
            if (!themeApplied) {
                checkActivation();
            } else if (!keyboardReady) {
                checkPreviewVisibility();
            }
        } else {
            checkPreviewVisibility();
        }

        // Going back hides the soft keyboard first and then finishes, and finish() also shows the
        // exit ad.
        getBinding().toolBar.setNavigationListener(new Function0<Unit>() {
            @Override
            public final Unit invoke() {
                InputMethodHelper.hideKeyboard(TryoutKeyboardActivity.this);
                TryoutKeyboardActivity.this.finish();
                return Unit.INSTANCE;
            }
        });
        getBinding().tvActivate.setOnClickListener(new ActivateClickListener(this, 5));

        // Types 1, 3 and 9 report "show" through the view model together with the Intent. Type 15
        // logs check_out_activity_layout with an empty parameter set. Every other type logs
        // theme_apply_page "show" with name, key, the apply count and source; for example type 5
        // with source "diy" sends name "diy" and key "diy".
        int type = tryoutType;
        String action = "show";
        if (type == 1 || type == 3 || type == 9) {
            getViewModel().reportEvent(getIntent(), "show");
        } else {
            EventParams params;
            String eventName;
            if (type == 15) {
                params = new EventParams();
                eventName = "check_out_activity_layout";
                action = "check_out_activity_layout_kb_open";
            } else {
                params = new EventParams();
                params.put("name", getThemeName());
                params.put("key", getKeyboardSourceName());
                params.put("n", String.valueOf(ThemeStats.getApplyCount(this)));
                params.put("source", source);
                eventName = "theme_apply_page";
            }
            EventLogger.logEvent(this, eventName, action, params);
        }

        // Enter-ad choice uses the same mapping as getExitAd: 5, 9, 11 and 13 each have
        // their own, and everything else uses the theme ad.
        int adType = tryoutType;
        (adType != 5 ? adType != 9 ? adType != 11 ? adType != 13
                ? themeads.TryoutEnterAd.INSTANCE
                : extraads.TryoutEnterAd.INSTANCE
                : pageads.TryoutEnterAd.INSTANCE
                : tryoutads.TryoutEnterAd.INSTANCE
                : diyads.TryoutEnterAd.INSTANCE).show(this);
    }

    /**
     * Looks up the theme in a fixed order: downloaded, installed, local, then preset. The first
     * match is applied, and applyResult reports whether any was found.
     */
    public final void checkActivation() {
        // The theme field is copied into a local, so the whole lookup uses one package name.
        TryoutViewModel viewModel = getViewModel();
        String packageName = this.packageName;
        ThemeManager themeManager = ThemeManager.PrefReader.instance;

        ThemeInfo themeInfo = themeManager.getDownloadedTheme(packageName);

        if (themeInfo == null) {
            themeInfo = themeManager.getInstalledTheme(packageName);
        }
        if (themeInfo == null) {
            // Walks the local themes only while nothing has matched, stopping at the first whose
            // themePackage equals the package name; Intrinsics.areEqual compares with null handled
            // on both sides.
            Iterator iterator = themeManager.getLocalThemes().iterator();
            while (themeInfo == null && iterator.hasNext()) {
                LocalThemeInfo localTheme = (LocalThemeInfo) iterator.next();
                if (Intrinsics.areEqual(localTheme.themePackage, packageName)) {
                    themeInfo = localTheme;
                }
            }
        }
        if (themeInfo == null) {
            themeInfo = ThemeManager.PrefReader.instance.getPresetTheme(packageName);
        }
        // applyResult becomes FALSE when none of the four lookups found the package; the theme is
        // applied before applyResult is set to TRUE.
        if (themeInfo == null) {
            viewModel.applyResult.setValue(Boolean.FALSE);
        } else {
            ThemeManager.PrefReader.instance.applyTheme(themeInfo);
            viewModel.applyResult.setValue(Boolean.TRUE);
        }
    }

    @Override
    public void onDestroy() {
        // The watcher is itself the global-layout listener, so it is removed from the root view's
        // tree observer; it is still null if setupObservers never ran.
        KeyboardLayoutWatcher watcher = layoutWatcher;
        if (watcher != null) {
            watcher.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(watcher);
        }
        // Posts a ClipboardEvent on the default EventBus before the base class tears the activity
        // down.
        EventBus.getDefault().post(new ClipboardEvent(23, null));
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the preview only in tryout mode, paired with the resume in onResume.
        if (isTryoutMode()) {
            getBinding().keyboardContainer.pause();
        }
    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();
        // ScreenHelper is set up after the base class's post-create work.
        ScreenHelper.setup(this);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // The soft keyboard is only requested when setup is not complete, and the preview is shown
        // only if that request also fails, so a ready keyboard leaves the screen untouched on
        // every resume.
        if (!KeyboardSetupChecker.isKeyboardReady(this) && !InputMethodHelper.showKeyboard(this, getBinding().etKeyboardTry)) {
            showPreviewView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the exit ad for the current type and the theme resume ad are loaded
        // again, around resuming the preview in tryout mode.
        AccountSession.load(getExitAd(), this, null, 2, null);
        if (isTryoutMode()) {
            getBinding().keyboardContainer.resume();
        }
        AccountSession.load(themeads.ThemeResumeAd.INSTANCE, this, null, 2, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // TryoutState is active between onStart and onStop.
        TryoutState.setActive(true);

    }

    @Override
    public void onStop() {
        super.onStop();
        TryoutState.setActive(false);

    }

    /**
     * Hands the preview frame and the activate label to ImageLoaderUtil.show, then posts
     * showPreviewRunnable on the text field's handler with a 200 ms delay; each call posts it
     * again.
     */
    public final void showPreviewView() {
        ImageLoaderUtil.show(getBinding().flPreview);
        ImageLoaderUtil.show(getBinding().tvActivate);

        getBinding().etKeyboardTry.postDelayed(showPreviewRunnable, 200L);
    }

    /**
     * Falls back to the preview only when showKeyboard returns false for the try-out text field.
     */
    public final void checkPreviewVisibility() {
        if (!InputMethodHelper.showKeyboard(this, getBinding().etKeyboardTry)) {
            showPreviewView();
        }
    }

    @Override
    public void finish() {
        // The exit ad picked for the current type is shown before the activity finishes, so every
        // finish path shows it, including the toolbar's back navigation.
        getExitAd().show(this);
        super.finish();
    }

    /** Logs the tryout page's events. */
    static final class EventLog implements Function1<Object, Unit> {
        /**
         * One shared instance is observed on tryoutEvent; it keeps no state.
         */
        public static final EventLog INSTANCE = new EventLog();

        @Override
        public Unit invoke(Object event) {
            // Uses the application context, and String.valueOf turns a null event into the text
            // "null".
            EventLogger.log(App.getContext(), "keyboard_tryout", String.valueOf(event));
            return Unit.INSTANCE;
        }
    }

    /**
     * Adapts a Kotlin function to a LiveData Observer by passing each new value straight to it.
     */
    static final class FunctionObserver implements Observer<Object> {
        private final Function1<Object, Unit> function;

        FunctionObserver(Function1<Object, Unit> function) {
            this.function = function;
        }

        @Override
        public void onChanged(Object value) {
            function.invoke(value);
        }
    }

    /**
     * Supplies the activity's default ViewModel factory when viewModelLazy first builds the view
     * model.
     */
    static final class FactoryProducer implements Function0<ViewModelProvider.Factory> {
        private final TryoutKeyboardActivity activity;

        FactoryProducer(TryoutKeyboardActivity activity) {
            this.activity = activity;
        }

        @Override
        public ViewModelProvider.Factory invoke() {
            return activity.getDefaultViewModelProviderFactory();
        }
    }

    /**
     * Supplies the activity's ViewModelStore, so the view model belongs to this activity and is
     * kept across configuration changes.
     */
    static final class StoreProducer implements Function0<ViewModelStore> {
        private final TryoutKeyboardActivity activity;

        StoreProducer(TryoutKeyboardActivity activity) {
            this.activity = activity;
        }

        @Override
        public ViewModelStore invoke() {
            return activity.getViewModelStore();
        }
    }

    /**
     * Supplies the activity's default creation extras for building the view model.
     */
    static final class ExtrasProducer implements Function0<CreationExtras> {
        private final TryoutKeyboardActivity activity;

        ExtrasProducer(TryoutKeyboardActivity activity) {
            this.activity = activity;
        }

        @Override
        public CreationExtras invoke() {
            return activity.getDefaultViewModelCreationExtras();
        }
    }
}
