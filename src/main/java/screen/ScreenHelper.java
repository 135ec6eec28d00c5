/*
 * Sets a white status bar with dark icons on the activity's window. The light status bar flag
 * replaces any other system UI flags on the decor view.
 */
package screen;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** The app's window look: a white status bar with dark icons. */
public final class ScreenHelper {
    private ScreenHelper() {
    }

    public static void setup(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
