/*
 * Holds final references to the twelve views of one layout, all passed in by the constructor and
 * stored as given, with no lookup or null checks. getRoot returns the CoordinatorLayout, the view
 * to place on screen; the other fields are views of the same layout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.plugin.view.RippleTextView;
import com.bralerix.ui.weiget.StatusPageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentWallpaperHomeBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appActionBar;
    public final ImageView appMore;
    public final RippleTextView applyTV;
    public final AppCompatImageView bgIV;
    public final StatusPageView categoryStatusView;
    public final AppCompatImageView ivWelvoTix;
    public final FrameLayout previewLayout;
    public final TabLayout tabLayout;
    public final RelativeLayout toolbarLayout;
    /**
     * viewPager2 and tabLayout are separate fields, and nothing in this class links the tabs to
     * the pager.
     */
    public final ViewPager2 viewPager2;
    public final ImageView wallpaperIV;

    /**
     * Parameters follow field order, root first. A swapped pair of same-typed views, such as bgIV
     * and ivWelvoTix or appMore and wallpaperIV, would still type-check but bind the wrong view.
     */
    public FragmentWallpaperHomeBinding(CoordinatorLayout root, AppBarLayout appActionBar, ImageView appMore,
                                        RippleTextView applyTV, AppCompatImageView bgIV, StatusPageView categoryStatusView,
                                        AppCompatImageView ivWelvoTix, FrameLayout previewLayout, TabLayout tabLayout,
                                        RelativeLayout toolbarLayout, ViewPager2 viewPager2, ImageView wallpaperIV) {
        this.root = root;
        this.appActionBar = appActionBar;
        this.appMore = appMore;
        this.applyTV = applyTV;
        this.bgIV = bgIV;
        this.categoryStatusView = categoryStatusView;
        this.ivWelvoTix = ivWelvoTix;
        this.previewLayout = previewLayout;
        this.tabLayout = tabLayout;
        this.toolbarLayout = toolbarLayout;
        this.viewPager2 = viewPager2;
        this.wallpaperIV = wallpaperIV;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
