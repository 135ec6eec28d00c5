package com.bralerix.ui.tryout;

import com.bralerix.event.app.EventLogger;
import com.bralerix.plugin.manager.App;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Logs the tryout page's events. */
public final class TryoutKeyboardActivity$d implements Function1<Object, Unit> {
    public static final TryoutKeyboardActivity$d c = new TryoutKeyboardActivity$d();

    @Override
    public Unit invoke(Object event) {
        EventLogger.log(App.getContext(), "keyboard_tryout", String.valueOf(event));
        return Unit.INSTANCE;
    }
}
