package com.bralerix.ui.settings;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

final class AppSettingsActivity$FactoryProducer implements Function0<ViewModelProvider.Factory> {
    private final AppSettingsActivity activity;

    AppSettingsActivity$FactoryProducer(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
