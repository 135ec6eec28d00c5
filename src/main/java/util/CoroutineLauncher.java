/*
 * Converts dp to pixels with the context's density and rounds to the nearest whole pixel: 10dp at
 * density 2.75 gives 28.
 */
package util;

import android.content.Context;

public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
