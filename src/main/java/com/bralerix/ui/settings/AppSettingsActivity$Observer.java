package com.bralerix.ui.settings;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

final class AppSettingsActivity$Observer implements Observer<Object> {
    private final Function1<Object, ?> function;

    AppSettingsActivity$Observer(Function1<Object, ?> function) {
        this.function = function;
    }

    @Override
    public void onChanged(Object value) {
        function.invoke(value);
    }
}
