/*
 * Runs the keyboard theme home screen: a live keyboard preview, an Apply button, a tab strip over
 * a pager of home items, and an optional partner entry image. setupViews builds the pager adapter
 * and tab mediator. setupObservers wires the clicks, registers a preference listener that
 * onDestroyView removes, watches the home ViewModel's load state and item list, starts the list
 * load, then watches and fetches the partner entry. Both the Apply button and a tap on the preview
 * go through handleKeyboardAction. It opens the keyboard setup screen when setup is still needed
 * and the tryout keyboard otherwise, then logs which control was used.
 */
package keyboard.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.data.model.partner.AppLuckEntry;
import com.bralerix.data.model.partner.AppLuckEntryCreative;
import com.bralerix.plugin.keyboard.KeyboardView;
import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.plugin.view.RippleTextView;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.bralerix.ui.weiget.StatusPageView;

import com.bralerix.event.app.EventLogger;
import com.bralerix.event.app.EventParams;
import base.BaseFragment;
import bundle.BundleUtil;
import callback.FunctionClickListener;
import callback.LauncherCallback;
import databinding.KeyboardHomeBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import listener.ExitOrThemeChangeListener;
import listener.MoreOrApplyClickListener;
import pager.HomePagerAdapter;
import prefs.PreferenceUtils;
import welvotix.WelvoTixViewModel;
import setup.KeyboardSetupChecker;
import state.LoadState;
import tab.TabRangeConfig;
import tab.TabRangeListener;
import util.ImageLoaderUtil;

import java.util.List;

/**
 * The inherited binding field is cast to KeyboardHomeBinding throughout, so it must come from
 * inflateBinding below.
 */
public final class KeyboardHomeFragment extends BaseFragment {
   public static final Companion Companion = new Companion();
   /**
    * Stays null until setupViews assigns it, and the homeList observer dereferences it. setupViews
    * must therefore run before the first list is delivered.
    */
   public HomePagerAdapter homePagerAdapter;
   /**
    * Created and attached at the end of setupViews, which links the tab strip to the pager's
    * pages.
    */
   public TabLayoutMediator tabLayoutMediator;
   /**
    * Loaded from resources in setupViews, because that needs requireContext. Before then it is
    * null, and the two colour fields below are 0.
    */
   public Drawable expandedBackground;
   @ColorInt
   public int expandedBgColor;
   @ColorInt
   public int neonBgColor;
   public int pendingTab;
   /**
    * Starts the keyboard setup screen from handleKeyboardAction, and its result goes to the
    * LauncherCallback built in the constructor.
    */
   public final ActivityResultLauncher<Intent> resultLauncher;
   /**
    * Resolves the home ViewModel on the first getValue call. That only works once the fragment is
    * attached, so access goes through getHomeViewModel.
    */
   public final Lazy homeViewModelLazy;
   /**
    * Resolves the partner-entry ViewModel lazily in the same way, through getPartnerViewModel.
    */
   public final Lazy partnerViewModelLazy;
   /**
    * Must be the same instance in setupObservers and onDestroyView, so the unregister call removes
    * what was registered.
    */
   public final ExitOrThemeChangeListener themeListener;

   public KeyboardHomeFragment() {
      // The launcher is registered in the constructor because AndroidX only allows
      // registerForActivityResult before the fragment is created. A later call throws
      // IllegalStateException.
      ActivityResultLauncher launcher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LauncherCallback(this, 12));
      this.resultLauncher = launcher;
      HomeViewModelOwnerProducer homeOwnerProducer = new HomeViewModelOwnerProducer(this);
      // NONE mode skips locking, so this lazy must only be read on one thread, here the main
      // thread.
      Lazy homeOwnerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new HomeViewModelStoreOwnerProducer(homeOwnerProducer));
      // The store, extras and factory producers all share homeOwnerLazy. The owner is therefore
      // resolved once, and the ViewModel is scoped to whatever HomeViewModelOwnerProducer returns.
      this.homeViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(HomeViewModel.class), new HomeViewModelStoreProducer(homeOwnerLazy), new HomeViewModelExtrasProducer(homeOwnerLazy), new HomeViewModelFactoryProducer(this, homeOwnerLazy));
      Function0 partnerFactory = PartnerFactoryHolder.INSTANCE;
      PartnerViewModelOwnerProducer partnerOwnerProducer = new PartnerViewModelOwnerProducer(this);
      Lazy partnerOwnerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new PartnerViewModelStoreOwnerProducer(partnerOwnerProducer));
      // The factory held by PartnerFactoryHolder is used when present. Only when it is null does
      // the factory come from the resolved owner.
      this.partnerViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(WelvoTixViewModel.class), new PartnerViewModelStoreProducer(partnerOwnerLazy), new PartnerViewModelExtrasProducer(partnerOwnerLazy), partnerFactory == null ? new PartnerViewModelFactoryProducer(this, partnerOwnerLazy) : partnerFactory);
      // Registered with the app preferences in setupObservers and removed in onDestroyView.
      this.themeListener = new ExitOrThemeChangeListener(this, 5);
   }

   /**
    * A static accessor for the inner observers, which read the binding field through this instead
    * of casting it inline.
    */
   public static final KeyboardHomeBinding bindingOf(KeyboardHomeFragment fragment) {
      return (KeyboardHomeBinding) fragment.binding;
   }

   /**
    * apply is true for the Apply button and false for a tap on the preview. Either way the setup
    * check runs first and the event is logged afterwards, whichever branch ran. For example, with
    * the keyboard already set up, a preview tap opens the tryout screen and logs "preview_click".
    */
   public static final void handleKeyboardAction(KeyboardHomeFragment fragment, boolean apply) {
      if (KeyboardSetupChecker.needsSetup(fragment.requireActivity())) {
         Bundle arguments = BundleUtil.create();
         SetupKeyboardActivity.Companion companion = SetupKeyboardActivity.Companion;
         FragmentActivity activity = fragment.requireActivity();
         Intent intent = companion.createIntent(activity, arguments);
         // The setup screen's result comes back through resultLauncher, so this call needs the
         // launcher registered in the constructor.
         ImageLoaderUtil.launchForResult(fragment.resultLauncher, intent);
      } else {
         fragment.openTryoutKeyboard();
      }

      String action = apply ? "apply_click" : "preview_click";
      Context context = fragment.getContext();
      Context requiredContext = fragment.requireContext();
      // getContext may return null here, while requireContext throws if the fragment is detached.
      // In practice the earlier requireActivity call would already have thrown in that case.
      EventLogger.logEvent(context, "keyboard_page", action, EventParams.create(requiredContext));
   }

   @Override
   public final void onVisibleChanged(boolean visible) {
      // Forwards the fragment's visibility to the preview view's onShow and onHide.
      if (visible) {
         ((KeyboardHomeBinding) this.binding).keyboardContainer.onShow();
      } else {
         ((KeyboardHomeBinding) this.binding).keyboardContainer.onHide();
      }
   }

   @Override
   public void onDestroyView() {
      // Undoes the registration from setupObservers. Theme preference changes then stop reaching
      // this fragment once its views are torn down.
      PreferenceUtils.getSharedPreferences(this.requireContext()).unregisterOnSharedPreferenceChangeListener(this.themeListener);
      super.onDestroyView();
   }

   @Override
   public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
      // attachToRoot is false, so container only supplies layout parameters and the fragment
      // machinery adds the view itself.
      View view = inflater.inflate(R.layout.fragment_keyboard_home, container, false);
      // missingId is updated before each lookup. When a lookup returns null, it names exactly the
      // first view that was absent, and control falls through to the throw below.
      int missingId = R.id.KeyboardContainer;
      KeyboardPreviewView keyboardContainer = (KeyboardPreviewView) ViewBindings.findChildViewById(view, R.id.KeyboardContainer);
      if (keyboardContainer != null) {
         missingId = R.id.appActionBar;
         AppBarLayout appActionBar = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appActionBar);
         if (appActionBar != null) {
            missingId = R.id.app_more;
            AppCompatImageView appMore = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.app_more);
            if (appMore != null) {
               missingId = R.id.applyV;
               RippleTextView applyV = (RippleTextView) ViewBindings.findChildViewById(view, R.id.applyV);
               if (applyV != null) {
                  missingId = R.id.bgIV;
                  AppCompatImageView bgIV = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.bgIV);
                  if (bgIV != null) {
                     missingId = R.id.categoryStatusView;
                     StatusPageView categoryStatusView = (StatusPageView) ViewBindings.findChildViewById(view, R.id.categoryStatusView);
                     if (categoryStatusView != null) {
                        missingId = R.id.collapsingToolBar;
                        // Some views, such as this toolbar, keyPopupTV, keyboardBackgroundIV,
                        // keyboardView, moreOptionIV, splash_install_view and stickerIV, are only
                        // checked for presence. They are not passed into the binding.
                        if ((CollapsingToolbarLayout) ViewBindings.findChildViewById(view, R.id.collapsingToolBar) != null) {
                           missingId = R.id.diyFloatAction;
                           AppCompatImageView diyFloatAction = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.diyFloatAction);
                           if (diyFloatAction != null) {
                              missingId = R.id.ivWelvoTix;
                              AppCompatImageView ivWelvoTix = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivWelvoTix);
                              if (ivWelvoTix != null) {
                                 missingId = R.id.keyPopupTV;
                                 if ((TextView) ViewBindings.findChildViewById(view, R.id.keyPopupTV) != null) {
                                    missingId = R.id.keyboardBackgroundIV;
                                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.keyboardBackgroundIV) != null) {
                                       missingId = R.id.keyboardView;
                                       if ((KeyboardView) ViewBindings.findChildViewById(view, R.id.keyboardView) != null) {
                                          missingId = R.id.moreOptionIV;
                                          if ((ImageView) ViewBindings.findChildViewById(view, R.id.moreOptionIV) != null) {
                                             missingId = R.id.splash_install_view;
                                             if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.splash_install_view) != null) {
                                                missingId = R.id.stickerIV;
                                                if ((ImageView) ViewBindings.findChildViewById(view, R.id.stickerIV) != null) {
                                                   missingId = R.id.stripeView;
                                                   FrameLayout stripeView = (FrameLayout) ViewBindings.findChildViewById(view, R.id.stripeView);
                                                   if (stripeView != null) {
                                                      missingId = R.id.tabLayout;
                                                      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tabLayout);
                                                      if (tabLayout != null) {
                                                         missingId = R.id.toolBar;
                                                         FrameLayout toolBar = (FrameLayout) ViewBindings.findChildViewById(view, R.id.toolBar);
                                                         if (toolBar != null) {
                                                            missingId = R.id.viewPager2;
                                                            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, R.id.viewPager2);
                                                            if (viewPager2 != null) {
                                                               // The layout's root must be a CoordinatorLayout, or
                                                               // this cast throws ClassCastException.
                                                               return new KeyboardHomeBinding((CoordinatorLayout) view, keyboardContainer,
                                                                       appActionBar, appMore, applyV, bgIV, categoryStatusView,
                                                                       diyFloatAction, ivWelvoTix, stripeView, tabLayout, toolBar,
                                                                       viewPager2);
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
      }

      // If, say, applyV is absent, missingId is still R.id.applyV. The message then ends with that
      // view's full resource name, such as "<package>:id/applyV".
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void setupObservers() {
      // The preview is told this app's own package name.
      KeyboardPreviewView keyboardContainer = ((KeyboardHomeBinding) this.binding).keyboardContainer;
      String packageName = this.requireContext().getPackageName();
      keyboardContainer.set(packageName);
      // Registered here and removed in onDestroyView. A recreated view therefore registers once
      // per view lifetime.
      PreferenceUtils.getSharedPreferences(this.requireContext()).registerOnSharedPreferenceChangeListener(this.themeListener);
      View applyView = ((KeyboardHomeBinding) this.binding).applyV;
      // FunctionClickListener adapts the Kotlin function to a click listener. Apply passes true to
      // handleKeyboardAction.
      applyView.setOnClickListener(new FunctionClickListener(new Function1<View, Unit>() {
         @Override
         public Unit invoke(View it) {
            KeyboardHomeFragment.handleKeyboardAction(KeyboardHomeFragment.this, true);
            return Unit.INSTANCE;
         }
      }));
      View previewView = ((KeyboardHomeBinding) this.binding).keyboardContainer;
      // A tap anywhere on the preview passes false, so it is logged as a preview.
      previewView.setOnClickListener(new FunctionClickListener(new Function1<View, Unit>() {
         @Override
         public Unit invoke(View it) {
            KeyboardHomeFragment.handleKeyboardAction(KeyboardHomeFragment.this, false);
            return Unit.INSTANCE;
         }
      }));
      ((KeyboardHomeBinding) this.binding).categoryStatusView.setRetryListener(new Function0<Unit>() {
         @Override
         public Unit invoke() {
            // Retry starts the same HomeListLoader coroutine as the initial load in this method.
            HomeViewModel viewModel = KeyboardHomeFragment.this.getHomeViewModel();
            // viewModelScope ties the load to the ViewModel rather than the view. It outlives view
            // recreation and is cancelled when the ViewModel is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeListLoader(viewModel, null));
            return Unit.INSTANCE;
         }
      });
      LiveData loadState = this.getHomeViewModel().loadState;
      Function1 loadStateObserver = new Function1<LoadState, Unit>() {
         @Override
         public Unit invoke(LoadState state) {
            // Both indicators are hidden first, so at most one is visible after each state change.
            KeyboardHomeFragment.bindingOf(KeyboardHomeFragment.this).categoryStatusView.setErrorVisible(false);
            KeyboardHomeFragment.bindingOf(KeyboardHomeFragment.this).categoryStatusView.setLoadingVisible(false);
            // The first state shows the loading view, the third the error view
            int ordinal = state == null ? -1 : state.ordinal();
            if (ordinal == 0) {
               KeyboardHomeFragment.bindingOf(KeyboardHomeFragment.this).categoryStatusView.setLoadingVisible(true);
            } else if (ordinal == 2) {
               KeyboardHomeFragment.bindingOf(KeyboardHomeFragment.this).categoryStatusView.setErrorVisible(true);
            }

            return Unit.INSTANCE;
         }
      };
      // Observing with the view's lifecycle owner removes the observer at onDestroyView. A
      // recreated view then doesn't stack duplicate observers.
      loadState.observe(this.getViewLifecycleOwner(), new FunctionObserver(loadStateObserver));
      LiveData homeList = this.getHomeViewModel().homeList;
      Function1 homeListObserver = new Function1<List, Unit>() {
         @Override
         public Unit invoke(List items) {
            HomePagerAdapter adapter = KeyboardHomeFragment.this.homePagerAdapter;
            // Relies on homePagerAdapter having been assigned in setupViews, or this throws
            // NullPointerException.
            adapter.submitItems(items);
            return Unit.INSTANCE;
         }
      };
      homeList.observe(this.getViewLifecycleOwner(), new FunctionObserver(homeListObserver));
      HomeViewModel viewModel = this.getHomeViewModel();
      // The initial load starts after both observers are attached. LiveData would still deliver
      // the latest value to a later observer.
      BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeListLoader(viewModel, null));
      LiveData entryState = this.getPartnerViewModel().entryState;
      LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
      Function1 entryObserver = new Function1<AppLuckEntry, Unit>() {
         @Override
         public Unit invoke(AppLuckEntry entry) {
            KeyboardHomeFragment fragment = KeyboardHomeFragment.this;
            // The entry itself is dereferenced without a null check. Only a missing creative or
            // source URL is tolerated, and in that case the image view is left exactly as the
            // layout set it.
            AppLuckEntryCreative creative = entry.getCreative();
            if (creative != null) {
               String src = creative.getSrc();
               if (src != null) {
                  // Glide.with(fragment) binds the image request to the fragment's lifecycle, so
                  // it is cancelled when the fragment stops.
                  RequestBuilder<Drawable> request = Glide.with(fragment).load(src);
                  request.into(((KeyboardHomeBinding) fragment.binding).ivWelvoTix);
                  View welvoTix = ((KeyboardHomeBinding) fragment.binding).ivWelvoTix;
                  // The view only becomes visible once a source URL exists, and the click listener
                  // is attached in the same step.
                  welvoTix.setVisibility(View.VISIBLE);
                  ((KeyboardHomeBinding) fragment.binding).ivWelvoTix.setOnClickListener(new WelvoTixEntryClickListener(fragment, 1));
               }
            }

            return Unit.INSTANCE;
         }
      };
      entryState.observe(viewLifecycleOwner, new FunctionObserver(entryObserver));
      // Fetching starts after the observer is attached, so the result has a subscriber.
      this.getPartnerViewModel().fetchWelvoTix();
   }

   @Override
   public final void setupViews() {
      ((KeyboardHomeBinding) this.binding).appMore.setOnClickListener(new MoreOrApplyClickListener(this, 3));
      ((KeyboardHomeBinding) this.binding).diyFloatAction.setOnClickListener(new DiyEntryClickListener(this, 4));
      // Resource lookups need an attached context, which is why they happen here and not in the
      // constructor.
      Context context = this.requireContext();
      this.expandedBackground = ContextCompat.getDrawable(context, R.drawable.bg_shape_home_tablayout_expanded);
      this.expandedBgColor = ContextCompat.getColor(context, R.color.bg_home_expanded_color);
      this.neonBgColor = ContextCompat.getColor(context, R.color.neon_bg_color);
      ((KeyboardHomeBinding) this.binding).appActionBar.addOnOffsetChangedListener(new PageChangeCallback(this));
      FragmentActivity activity = this.requireActivity();
      AppCompatImageView bgView = ((KeyboardHomeBinding) this.binding).bgIV;
      // Loads the screen's background image into bgIV for the host activity.
      ImageLoaderUtil.loadBackground(activity, bgView);
      HomePagerCallback pagerCallback = HomePagerCallback.INSTANCE;
      // The adapter must exist before setAdapter, and before the homeList observer submits items
      // to it.
      this.homePagerAdapter = new HomePagerAdapter(this, pagerCallback);
      ViewPager2 viewPager = ((KeyboardHomeBinding) this.binding).viewPager2;
      HomePagerAdapter adapter = this.homePagerAdapter;
      viewPager.setAdapter(adapter);
      TabLayout tabLayout = ((KeyboardHomeBinding) this.binding).tabLayout;
      ViewPager2 pager = ((KeyboardHomeBinding) this.binding).viewPager2;
      // The configurator receives each tab and its position when the mediator attaches and
      // whenever the adapter changes.
      HomeTabConfigurator tabConfigurator = new HomeTabConfigurator(this, 6);
      this.tabLayoutMediator = new TabLayoutMediator(tabLayout, pager, tabConfigurator);
      TabLayout rangeTabLayout = ((KeyboardHomeBinding) this.binding).tabLayout;
      // The default range pair from TabRangeConfig is handed to a listener that reacts as tabs are
      // selected.
      Pair<Integer, Integer> range = TabRangeConfig.defaultRange();
      TabRangeListener rangeListener = new TabRangeListener(rangeTabLayout, range);
      ((KeyboardHomeBinding) this.binding).tabLayout.addOnTabSelectedListener(rangeListener);
      TabLayoutMediator mediator = this.tabLayoutMediator;
      // Attach comes last because TabLayoutMediator.attach throws IllegalStateException if the
      // ViewPager2 has no adapter yet.
      mediator.attach();
   }

   /**
    * The first call creates or fetches the ViewModel, so the fragment must be attached when it is
    * made.
    */
   public final HomeViewModel getHomeViewModel() {
      return (HomeViewModel) this.homeViewModelLazy.getValue();
   }

   /**
    * Like getHomeViewModel, but for the partner-entry ViewModel.
    */
   public final WelvoTixViewModel getPartnerViewModel() {
      return (WelvoTixViewModel) this.partnerViewModelLazy.getValue();
   }

   public final void openTryoutKeyboard() {
      TryoutKeyboardActivity.Companion companion = TryoutKeyboardActivity.Companion;
      FragmentActivity activity = this.requireActivity();
      String packageName = this.requireContext().getPackageName();
      // A null package name falls back to an empty string. The last argument is the fixed string
      // "keyboard".
      this.startActivity(companion.newIntent(activity, packageName == null ? "" : packageName, "keyboard"));
   }

   /**
    * Declares no members. It exists only as the static Companion field above.
    */
   public static final class Companion {
   }
}
