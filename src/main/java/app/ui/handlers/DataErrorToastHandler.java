/*
 * A reusable callback that shows a short network-error toast when it is handed true and does
 * nothing on false.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import core.AppContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DataErrorToastHandler extends Lambda implements Function1 {
    public static final DataErrorToastHandler INSTANCE = new DataErrorToastHandler();

    public DataErrorToastHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object dataError) {
        // The argument must be a Boolean, or the cast throws; only true shows the toast.
        if (((Boolean) dataError).booleanValue()) {
            // Uses the app-wide context from AppContext, so it needs no view or activity to be
            // alive.
            Toast.makeText(AppContext.getInstance().getContext(), R.string.connection_error_network, Toast.LENGTH_SHORT).show();
        }
        // Returns Unit so Kotlin code can call it as a function returning Unit.
        return Unit.INSTANCE;
    }
}
