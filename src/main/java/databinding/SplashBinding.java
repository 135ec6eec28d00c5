/*
 * Holds the seven views of one layout, all passed in and stored as given; getRoot returns the
 * ConstraintLayout root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SplashBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView keyboardIV;
    public final ProgressBar loadingPB;
    public final ImageView moreIV;
    public final TextView progressTV;
    public final ImageView snsIV;
    public final ImageView wallpaperIV;

    /**
     * Parameters follow field order. Four of them are ImageViews (keyboardIV, moreIV, snsIV,
     * wallpaperIV), so swapping them type-checks but binds the wrong view.
     */
    public SplashBinding(ConstraintLayout root, ImageView keyboardIV, ProgressBar loadingPB, ImageView moreIV,
                         TextView progressTV, ImageView snsIV, ImageView wallpaperIV) {
        this.root = root;
        this.keyboardIV = keyboardIV;
        this.loadingPB = loadingPB;
        this.moreIV = moreIV;
        this.progressTV = progressTV;
        this.snsIV = snsIV;
        this.wallpaperIV = wallpaperIV;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
