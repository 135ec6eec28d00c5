package androidx.activity;

import com.bralerix.ui.settings.AboutActivity;

/** Timed actions of the app, by action number. */
public final class f_2 implements Runnable {
    private final Object owner;
    private final int action;

    public f_2(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 5:
                ((AboutActivity) owner).tapCount = AboutActivity.initialTapCount;
                break;
        }
    }
}
