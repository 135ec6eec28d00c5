/*
 * Wraps one listener. Each instance keeps its own time of the last click it let through.
 */
package helper;

import android.os.SystemClock;
import android.view.View;

/** Passes a click on, dropping repeats that come within half a second of the last one. */
public final class ClickWrapper implements View.OnClickListener {
    private static final long INTERVAL_MS = 500;
    private final View.OnClickListener listener;
    /**
     * Starting at minus the interval lets the first click pass even when elapsed time is still
     * near zero.
     */
    private long lastClick = -INTERVAL_MS;

    public ClickWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // A click 300 ms after the last passed one is dropped and does not reset the timer, so a
        // click at 500 ms passes.
        if (now - lastClick < INTERVAL_MS) {
            return;
        }
        lastClick = now;
        listener.onClick(view);
    }
}
