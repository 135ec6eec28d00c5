package com.bralerix.ui.settings;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

final class AppSettingsActivity$ExtrasProducer implements Function0<CreationExtras> {
    private final AppSettingsActivity activity;

    AppSettingsActivity$ExtrasProducer(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public CreationExtras invoke() {
        return activity.getDefaultViewModelCreationExtras();
    }
}
