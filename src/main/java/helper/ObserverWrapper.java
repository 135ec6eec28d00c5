/*
 * Unwraps Event values for a LiveData observer. When LiveData hands the same Event again, for
 * example to a new observer, a value already taken is not handled twice.
 */
package helper;

import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Observes events and runs the function once for each event not handled yet. */
public final class ObserverWrapper<T> implements Observer<Event<T>> {
    private final Function1<T, Unit> onEvent;

    public ObserverWrapper(Function1<T, Unit> onEvent) {
        this.onEvent = onEvent;
    }

    @Override
    public void onChanged(Event<T> event) {
        // A null event, a null content or an already taken content runs nothing. Taking the
        // content marks the event handled for every other observer too.
        T content = event == null ? null : event.getContentIfNotHandled();
        if (content != null) {
            onEvent.invoke(content);
        }
    }
}
