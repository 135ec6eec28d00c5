/*
 * Holds a RatioFrameLayout root and one ImageView, both passed in by the constructor; getRoot
 * returns the RatioFrameLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.common.widgets.RatioFrameLayout;

public final class ExitAppAppsItemBinding implements ViewBinding {
    public final RatioFrameLayout root;
    public final ImageView previewIV;

    /**
     * Stores the views as given, without checks.
     */
    public ExitAppAppsItemBinding(RatioFrameLayout root, ImageView previewIV) {
        this.root = root;
        this.previewIV = previewIV;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
