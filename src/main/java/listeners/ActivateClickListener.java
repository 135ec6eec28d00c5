/*
 * On action 5, packs the tryout activity's theme name, keyboard source name and source into a
 * bundle, then launches keyboard setup through the activity's launcher. Other actions do nothing.
 */
package listeners;

import android.os.Bundle;
import android.view.View;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

/** The tryout page's activate button: opens the keyboard setup. */
public final class ActivateClickListener implements View.OnClickListener {
    private final Object owner;
    private final int action;

    public ActivateClickListener(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 5:
                TryoutKeyboardActivity activity = (TryoutKeyboardActivity) owner;
                // Capacity 3 matches the three strings put below.
                Bundle bundle = new Bundle(3);
                bundle.putString("name", activity.getThemeName());
                bundle.putString("key", activity.getKeyboardSourceName());
                bundle.putString("source", activity.source);
                activity.launcher.launch(SetupKeyboardActivity.Companion.createIntent(activity, bundle));
                break;
        }
    }
}
