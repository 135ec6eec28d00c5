/*
 * Action 4 casts owner to an Activity and finishes it; any other number does nothing. Whenever
 * action is 4, owner must be an Activity.
 */
package listener;

import android.app.Activity;
import android.view.View;

/** Click actions of the app, by action number. */
public final class BackClickListener implements View.OnClickListener {
    private final Object owner;
    private final int action;

    public BackClickListener(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 4:
                ((Activity) owner).finish();
                break;
        }
    }
}
