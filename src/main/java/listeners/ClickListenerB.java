package listeners;

import android.os.Bundle;
import android.view.View;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

/** Click actions of the app, by action number. */
public final class ClickListenerB implements View.OnClickListener {
    private final Object owner;
    private final int action;

    public ClickListenerB(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 5:
                TryoutKeyboardActivity activity = (TryoutKeyboardActivity) owner;
                Bundle bundle = new Bundle(3);
                bundle.putString("name", activity.getThemeName());
                bundle.putString("key", activity.getKeyboardSourceName());
                bundle.putString("source", activity.source);
                activity.launcher.launch(SetupKeyboardActivity.Companion.createIntent(activity, bundle));
                break;
        }
    }
}
