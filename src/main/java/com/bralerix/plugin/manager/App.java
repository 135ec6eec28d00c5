/*
 * The application object: onCreate stores itself for the static getters, which return null before
 * then, and then calls ThemeObserver.fetch and ThemeManager's reloadThemes in that order.
 */
package com.bralerix.plugin.manager;

import android.app.Application;
import android.content.Context;

import config.ThemeObserver;
import theme.ThemeManager;

public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ThemeObserver.INSTANCE.fetch(this);
        ThemeManager.Holder.INSTANCE.reloadThemes();
    }
}
