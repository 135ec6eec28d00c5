/*
 * A one-argument Kotlin callback that, when handed a Boolean true, shows a short network-error
 * toast using the context held by AppContext; for false it shows nothing, and it returns Unit
 * either way.
 */
package connection;

import android.content.Context;
import android.widget.Toast;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import core.AppContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConnectionErrorToast extends Lambda<Unit> implements Function1<Object, Unit> {

    public static final ConnectionErrorToast INSTANCE = new ConnectionErrorToast();

    public ConnectionErrorToast() {
        super(1);
    }

    @Override
    public final Unit invoke(Object errorEvent) {
        // The argument must be a Boolean: any other type throws ClassCastException, and null
        // throws when it is unboxed in the if.
        Boolean dataError = (Boolean) errorEvent;
        if (dataError) {
            Context context = AppContext.getInstance().getContext();
            Toast.makeText(context, R.string.connection_error_network, Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
