package com.bralerix.ui.tryout;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

public final class TryoutKeyboardActivity$h implements Function0<ViewModelProvider.Factory> {
    private final TryoutKeyboardActivity activity;

    public TryoutKeyboardActivity$h(TryoutKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
