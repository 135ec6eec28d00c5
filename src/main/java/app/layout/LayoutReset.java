/*
 * When LatinIME.m is null, reset does nothing; otherwise it calls LatinIME.m.e.l().
 */
package app.layout;

import com.android.inputmethod.latin.LatinIME;

public final class LayoutReset {
    private LayoutReset() {
    }

    /** Has the running keyboard load its layout anew for the current split mode. */
    public static void reset() {
        if (LatinIME.m != null) {
            LatinIME.m.e.l();
        }
    }
}
