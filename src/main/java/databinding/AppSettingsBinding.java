/*
 * Holds the outer LinearLayout, a RecyclerView and a Toolbar of one layout, all passed in by the
 * constructor; getRoot returns the LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class AppSettingsBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerList1;
    public final Toolbar toolBar;

    /**
     * No lookups or checks: the fields are exactly the views given.
     */
    public AppSettingsBinding(LinearLayout root, RecyclerView recyclerList1, Toolbar toolBar) {
        this.root = root;
        this.recyclerList1 = recyclerList1;
        this.toolBar = toolBar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
