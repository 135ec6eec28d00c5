/*
 * The services ServiceLocator can return; only the settings one exists.
 */
package app.service;

public enum ServiceType {
    SERVICE_SETTING
}
