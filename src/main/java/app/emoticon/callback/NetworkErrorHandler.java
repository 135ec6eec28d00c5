/*
 * Shows a short network-error toast when told a data error happened, using the application context
 * so no activity is needed.
 */
package app.emoticon.callback;

import android.widget.Toast;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import core.AppContext;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NetworkErrorHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    /**
     * One shared instance is enough because the handler keeps no state.
     */
    public static final NetworkErrorHandler instance = new NetworkErrorHandler();

    @Override
    public Unit invoke(Boolean dataError) {
        // false does nothing.
        if (dataError) {
            Toast.makeText(AppContext.getInstance().getContext(), 
                R.string.connection_error_network, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }

    public NetworkErrorHandler() {
        super(1);
    }
}
