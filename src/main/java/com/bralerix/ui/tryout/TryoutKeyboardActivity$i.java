package com.bralerix.ui.tryout;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

public final class TryoutKeyboardActivity$i implements Function0<ViewModelStore> {
    private final TryoutKeyboardActivity activity;

    public TryoutKeyboardActivity$i(TryoutKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewModelStore invoke() {
        return activity.getViewModelStore();
    }
}
