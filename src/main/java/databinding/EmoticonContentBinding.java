/*
 * Binds the views of emoticon_content_activity: inflate creates the layout and finds each child by
 * id, and setLoaded keeps the loaded flag and the list container's visibility in step. The only
 * mutable state is loaded.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ikeyboard.theme.galaxy.drop.heart.R;

public final class EmoticonContentBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView hintView;
    public final View listContainer;
    public final RecyclerView emoticonList;
    public final ProgressBar loadingView;
    public final TextView errorView;
    public final TextView emptyView;
    public final RecyclerView themeList;
    /**
     * Public and writable, but only setLoaded also updates listContainer, so writing the field
     * directly leaves the view out of step.
     */
    public boolean loaded;

    public EmoticonContentBinding(LinearLayout root, ImageView iconView, TextView nameView, TextView hintView,
                                  View listContainer, RecyclerView emoticonList, ProgressBar loadingView,
                                  TextView errorView, TextView emptyView, RecyclerView themeList) {
        this.root = root;
        this.iconView = iconView;
        this.nameView = nameView;
        this.hintView = hintView;
        this.listContainer = listContainer;
        this.emoticonList = emoticonList;
        this.loadingView = loadingView;
        this.errorView = errorView;
        this.emptyView = emptyView;
        this.themeList = themeList;
    }

    public static EmoticonContentBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one and is not attached; the caller
        // must place it.
        View root = inflater.inflate(R.layout.emoticon_content_activity, null, false);
        // The layout's root must be a LinearLayout for this cast, and an id missing from the
        // layout gives a null field.
        return new EmoticonContentBinding((LinearLayout) root, root.findViewById(R.id.iconView),
                root.findViewById(R.id.nameView), root.findViewById(R.id.hintView), root.findViewById(R.id.listContainer),
                root.findViewById(R.id.emoticonList), root.findViewById(R.id.loadingView), root.findViewById(R.id.errorView),
                root.findViewById(R.id.emptyView), root.findViewById(R.id.themeList));
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        // GONE, not INVISIBLE, so the list area takes no space until content is loaded.
        listContainer.setVisibility(loaded ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
