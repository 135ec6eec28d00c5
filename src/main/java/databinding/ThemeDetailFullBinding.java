/*
 * Holds final references to the ten views of one layout, passed in and stored as given; getRoot
 * returns the ConstraintLayout root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.weiget.StatusPageView;

public final class ThemeDetailFullBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * adContainer is a CardView here, unlike the FrameLayout of the same name in
     * ThemeDetailActivityBinding.
     */
    public final CardView adContainer;
    public final AppCompatImageView closeIV;
    public final FrameLayout flToolbar;
    public final AppCompatImageView iconIV;
    public final AppCompatTextView nameTV;
    public final ProgressBar pbDownloadPercent;
    public final AppCompatImageView promotionIV;
    /**
     * tvAction is an AppCompatButton here, while the other theme-detail bindings use an
     * AppCompatTextView of the same name.
     */
    public final AppCompatButton tvAction;
    public final StatusPageView viewDetailStatus;

    /**
     * Parameters follow field order. closeIV, iconIV and promotionIV are all AppCompatImageViews,
     * so swapping them type-checks but binds the wrong view.
     */
    public ThemeDetailFullBinding(ConstraintLayout root, CardView adContainer, AppCompatImageView closeIV, FrameLayout flToolbar, AppCompatImageView iconIV, AppCompatTextView nameTV, ProgressBar pbDownloadPercent, AppCompatImageView promotionIV, AppCompatButton tvAction, StatusPageView viewDetailStatus) {
        this.root = root;
        this.adContainer = adContainer;
        this.closeIV = closeIV;
        this.flToolbar = flToolbar;
        this.iconIV = iconIV;
        this.nameTV = nameTV;
        this.pbDownloadPercent = pbDownloadPercent;
        this.promotionIV = promotionIV;
        this.tvAction = tvAction;
        this.viewDetailStatus = viewDetailStatus;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
