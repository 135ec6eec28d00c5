/*
 * Holds one list item's views inside a ConstraintLayout, which getRoot returns: a horizontal list
 * of previews, an author name text and an action text. Nothing is looked up here; whoever inflates
 * the layout passes each view in.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.common.widgets.HorizontalRecyclerView;

public final class WallpaperPreviewItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final HorizontalRecyclerView previewRV;
    public final AppCompatTextView tvAction;
    public final AppCompatTextView tvAuthorName;

    public WallpaperPreviewItemBinding(ConstraintLayout rootView, HorizontalRecyclerView previewRV,
                                       AppCompatTextView tvAction, AppCompatTextView tvAuthorName) {
        this.rootView = rootView;
        this.previewRV = previewRV;
        this.tvAction = tvAction;
        this.tvAuthorName = tvAuthorName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
