/*
 * Eager singleton with no fields of its own: getContext asks App afresh on every call, and refresh
 * passes through to ClipboardManager2.
 */
package core;

import android.content.Context;

import com.bralerix.plugin.manager.App;

import app.clipboard.ClipboardManager2;

public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return App.getContext();
    }

    /** Brings the app's state up to date with the system's, e.g. takes a clip copied meanwhile. */
    public void refresh() {
        ClipboardManager2.getInstance().sync();
    }
}
