/*
 * Builds one view intent for the app's own package and starts it from the given activity.
 */
package helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens this app's page in the store app, or in a browser where no store app is there. */
public final class StoreUtil {
    private StoreUtil() {
    }

    public static void openStore(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // If no app handles the market scheme, the same intent is pointed at the store's web page
        // for a browser; the package name goes in both.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        }
        activity.startActivity(intent);
    }
}
