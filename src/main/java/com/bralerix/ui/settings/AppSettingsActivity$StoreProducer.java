package com.bralerix.ui.settings;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

final class AppSettingsActivity$StoreProducer implements Function0<ViewModelStore> {
    private final AppSettingsActivity activity;

    AppSettingsActivity$StoreProducer(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewModelStore invoke() {
        return activity.getViewModelStore();
    }
}
