/*
 * Shows and hides the soft keyboard through the activity's InputMethodManager.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public final class InputMethodHelper {
    private InputMethodHelper() {
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view supplies the window token, so hiding still
        // targets the activity's window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        manager(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Focuses the field and asks for the soft keyboard; false when the system refused. */
    public static boolean showKeyboard(Activity activity, AppCompatEditText editText) {
        // showSoftInput acts only for the view that has focus, so focus is requested first.
        editText.requestFocus();
        // SHOW_IMPLICIT marks the request as not made explicitly by the user, so the system may
        // decline it.
        return manager(activity).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager manager(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
