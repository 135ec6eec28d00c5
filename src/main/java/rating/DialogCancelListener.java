/*
 * Logs a cancel event for the rate dialog through the app-wide context whenever the dialog is
 * cancelled; it does nothing else.
 */
package rating;

import android.content.DialogInterface;

import com.bralerix.event.app.EventLogger;
import com.bralerix.plugin.manager.App;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        EventLogger.log(App.getContext(), "theme_rate_dialog", "cancel");
    }
}
