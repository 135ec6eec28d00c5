/*
 * Maps SERVICE_SETTING to the settings singleton; any other type gives null.
 */
package app.service;

import app.settings.SettingsService;

public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static Object get(ServiceType type) {
        return type == ServiceType.SERVICE_SETTING ? SettingsService.INSTANCE : null;
    }
}
