/*
 * Reads screen size and density from display metrics. The sizes come from the activity's
 * resources, while dpToPx uses the system resources and so needs no context: at density 3, 16dp
 * gives 48 pixels.
 */
package utils;

import android.app.Activity;
import android.content.res.Resources;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
