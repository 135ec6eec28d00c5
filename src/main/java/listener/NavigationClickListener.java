/*
 * Handles a back click by the action given at construction: action 4 finishes the owner activity,
 * and action 5 invokes the tryout toolbar's navigation callback when one is set. Any other action
 * ignores the click.
 */
package listener;

import android.app.Activity;
import android.view.View;

import com.bralerix.ui.tryout.TryToolBarLayout;

/** Back navigation of the app menu and of the tryout toolbar. */
public final class NavigationClickListener implements View.OnClickListener {
    private final Object owner;
    private final int action;

    public NavigationClickListener(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 4:
                ((Activity) owner).finish();
                break;
            case 5:
                if (((TryToolBarLayout) owner).getNavigationListener() != null) {
                    ((TryToolBarLayout) owner).getNavigationListener().invoke();
                }
                break;
        }
    }
}
