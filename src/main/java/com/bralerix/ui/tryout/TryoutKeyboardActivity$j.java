package com.bralerix.ui.tryout;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class TryoutKeyboardActivity$j implements Function0<CreationExtras> {
    private final TryoutKeyboardActivity activity;

    public TryoutKeyboardActivity$j(TryoutKeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public CreationExtras invoke() {
        return activity.getDefaultViewModelCreationExtras();
    }
}
