/*
 * Holds the outer FrameLayout and two TextViews of a dialog layout, noTV and okTV, all passed in;
 * getRoot returns the FrameLayout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ExitAppDialogBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView noTV;
    public final TextView okTV;

    public ExitAppDialogBinding(FrameLayout root, TextView noTV, TextView okTV) {
        this.root = root;
        this.noTV = noTV;
        this.okTV = okTV;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
