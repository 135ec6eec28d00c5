/*
 * Adapts a Kotlin function of a View into a click listener: each click passes the clicked view to
 * the function, and its Unit result is ignored.
 */
package callback;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A click listener that runs a function of the clicked view. */
public final class FunctionClickListener implements View.OnClickListener {
    private final Function1<? super View, Unit> function;

    public FunctionClickListener(Function1<? super View, Unit> function) {
        this.function = function;
    }

    @Override
    public void onClick(View view) {
        function.invoke(view);
    }
}
