/*
 * Holds final references to the sixteen views of one layout, passed in by the constructor and
 * stored as given with no lookup or null checks; getRoot returns the ConstraintLayout root. Unlike
 * ThemeDetailFragmentBinding, it has no inflate method, so the views must be found before
 * construction.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.weiget.CenterTextLayout;
import com.bralerix.ui.weiget.StatusPageView;
import com.bralerix.widget.RoundedRatioImageView;
import com.google.android.material.appbar.AppBarLayout;

public final class ThemeDetailStyle2Binding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppBarLayout appBarLayout;
    /**
     * btnUnlock is a CenterTextLayout, a separate view from the flUnlock FrameLayout.
     */
    public final CenterTextLayout btnUnlock;
    public final FrameLayout flDownload;
    public final FrameLayout flUnlock;
    public final AppCompatImageView ivClose;
    public final RoundedRatioImageView ivPreview;
    /**
     * llMainLayout is a LinearLayout of its own, separate from the ConstraintLayout root.
     */
    public final LinearLayout llMainLayout;
    public final ProgressBar loadingBar;
    public final ProgressBar pbDownloadPercent;
    public final RecyclerView recyclerList;
    /**
     * statusView is a StatusPageView, the same type as categoryStatusView in the wallpaper and
     * keyboard home bindings.
     */
    public final StatusPageView statusView;
    public final AppCompatTextView tvAction;
    public final AppCompatTextView tvDownloadPercent;
    public final AppCompatTextView tvName;
    public final AppCompatTextView tvThemeStatus;

    /**
     * Parameters follow field order. With two ProgressBars, two FrameLayouts and four
     * AppCompatTextViews among them, a swapped pair of the same type still type-checks but binds
     * the wrong view.
     */
    public ThemeDetailStyle2Binding(ConstraintLayout root, AppBarLayout appBarLayout, CenterTextLayout btnUnlock, FrameLayout flDownload, FrameLayout flUnlock, AppCompatImageView ivClose, RoundedRatioImageView ivPreview, LinearLayout llMainLayout, ProgressBar loadingBar, ProgressBar pbDownloadPercent, RecyclerView recyclerList, StatusPageView statusView, AppCompatTextView tvAction, AppCompatTextView tvDownloadPercent, AppCompatTextView tvName, AppCompatTextView tvThemeStatus) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.btnUnlock = btnUnlock;
        this.flDownload = flDownload;
        this.flUnlock = flUnlock;
        this.ivClose = ivClose;
        this.ivPreview = ivPreview;
        this.llMainLayout = llMainLayout;
        this.loadingBar = loadingBar;
        this.pbDownloadPercent = pbDownloadPercent;
        this.recyclerList = recyclerList;
        this.statusView = statusView;
        this.tvAction = tvAction;
        this.tvDownloadPercent = tvDownloadPercent;
        this.tvName = tvName;
        this.tvThemeStatus = tvThemeStatus;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
