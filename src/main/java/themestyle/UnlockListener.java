/*
 * Forwards a tap to the hosting activity's download view model and keeps the activity for as long
 * as the listener lives.
 */
package themestyle;

import android.view.View;

import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;

/** The page's unlock button: asks for the rewarded ad that unlocks the theme. */
public final class UnlockListener implements View.OnClickListener {
    private final ThemeDetailStyle2Activity activity;

    public UnlockListener(ThemeDetailStyle2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getDownloadViewModel().unlock();
    }
}
