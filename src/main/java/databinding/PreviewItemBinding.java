/*
 * Holds the four views of one layout, all passed in: the ConstraintLayout root, a
 * KeyboardPreviewView, a RippleTextView and a FrameLayout. getRoot returns the ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralerix.plugin.view.KeyboardPreviewView;
import com.bralerix.plugin.view.RippleTextView;

public final class PreviewItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final KeyboardPreviewView keyboardContainer;
    public final RippleTextView applyV;
    public final FrameLayout stripeView;

    /**
     * Stores the views as given; the same three child fields, with the same names and types, also
     * appear in KeyboardHomeBinding.
     */
    public PreviewItemBinding(ConstraintLayout root, KeyboardPreviewView keyboardContainer, RippleTextView applyV,
                              FrameLayout stripeView) {
        this.root = root;
        this.keyboardContainer = keyboardContainer;
        this.applyV = applyV;
        this.stripeView = stripeView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
