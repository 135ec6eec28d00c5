package com.bralerix.ui.tryout;

import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TryoutKeyboardActivity$f implements Observer<Object> {
    private final Function1<Object, Unit> function;

    public TryoutKeyboardActivity$f(Function1<Object, Unit> function) {
        this.function = function;
    }

    @Override
    public void onChanged(Object value) {
        function.invoke(value);
    }
}
