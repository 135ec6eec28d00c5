/*
 * Holds final references to the thirteen views of one layout, stored as given by the constructor
 * with no lookup or checks; getRoot returns the CoordinatorLayout. keyboardContainer is the only
 * KeyboardPreviewView here.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.plugin.view.RippleTextView;
import com.bralerix.ui.weiget.StatusPageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class KeyboardHomeBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final KeyboardPreviewView keyboardContainer;
    public final AppBarLayout appActionBar;
    public final AppCompatImageView appMore;
    public final RippleTextView applyV;
    public final AppCompatImageView bgIV;
    public final StatusPageView categoryStatusView;
    public final AppCompatImageView diyFloatAction;
    public final AppCompatImageView ivWelvoTix;
    public final FrameLayout stripeView;
    public final TabLayout tabLayout;
    /**
     * toolBar is a FrameLayout here, not a Toolbar widget.
     */
    public final FrameLayout toolBar;
    /**
     * As in the wallpaper binding, nothing in this class connects viewPager2 to tabLayout.
     */
    public final ViewPager2 viewPager2;

    /**
     * Parameters follow field order, root first. Several are AppCompatImageViews (appMore, bgIV,
     * diyFloatAction, ivWelvoTix) and two are FrameLayouts (stripeView, toolBar), so a swap among
     * them type-checks but binds the wrong view.
     */
    public KeyboardHomeBinding(CoordinatorLayout root, KeyboardPreviewView keyboardContainer, AppBarLayout appActionBar,
                               AppCompatImageView appMore, RippleTextView applyV, AppCompatImageView bgIV,
                               StatusPageView categoryStatusView, AppCompatImageView diyFloatAction,
                               AppCompatImageView ivWelvoTix, FrameLayout stripeView, TabLayout tabLayout,
                               FrameLayout toolBar, ViewPager2 viewPager2) {
        this.root = root;
        this.keyboardContainer = keyboardContainer;
        this.appActionBar = appActionBar;
        this.appMore = appMore;
        this.applyV = applyV;
        this.bgIV = bgIV;
        this.categoryStatusView = categoryStatusView;
        this.diyFloatAction = diyFloatAction;
        this.ivWelvoTix = ivWelvoTix;
        this.stripeView = stripeView;
        this.tabLayout = tabLayout;
        this.toolBar = toolBar;
        this.viewPager2 = viewPager2;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
