/*
 * Passes every LiveData value, null included, straight to the function. Unlike ObserverWrapper, it
 * does not skip values already seen.
 */
package keyboard.home;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/** An observer that hands each value to a function. */
public final class FunctionObserver implements Observer<Object> {
    private final Function1<Object, ?> function;

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public void onChanged(Object value) {
        function.invoke(value);
    }
}
