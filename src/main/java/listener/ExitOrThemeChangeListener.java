/*
 * One class fills two roles, picked by id: a click listener, and a shared-preferences listener
 * that reuses the click path.
 */
package listener;

import android.content.SharedPreferences;
import android.view.View;

import app.ui.popup.ExitAppDialog;
import keyboard.home.KeyboardHomeFragment;
import theme.ThemeManager;

/** The exit dialog's OK button, and the keyboard home's watch on the applied theme. */
public final class ExitOrThemeChangeListener implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    private final Object owner;
    private final int id;

    public ExitOrThemeChangeListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            // Id 3: owner is the ExitAppDialog, and the activity hosting the dialog is finished.
            case 3:
                ((ExitAppDialog) owner).requireActivity().finish();
                break;
            // Id 5: owner is the keyboard home, whose keyboard preview is refreshed. The view is
            // not read, which lets the preference callback pass null.
            case 5:
                KeyboardHomeFragment.bindingOf((KeyboardHomeFragment) owner).keyboardContainer.refresh();
                break;
            default:
                break;
        }
    }

    /** A change of the applied theme runs the action as a click would. */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Only the applied-theme key triggers the action; every other key is ignored.
        if (ThemeManager.KEY_APPLIED_THEME.equals(key)) {
            onClick(null);
        }
    }
}
