/*
 * On every call, asks the package manager about SettingsActivity's component state, using the
 * context that AppContext holds.
 */
package feature;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bralerix.ui.SettingsActivity;

import core.AppContext;

/** Whether the keyboard settings screen is there to open (its component not disabled). */
public final class FeatureGate {
    private FeatureGate() {
    }

    public static boolean isSettingsLoaded() {
        Context context = AppContext.getInstance().getContext();
        // Only the explicit disabled state counts as off. The default state and the enabled state
        // both give true.
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, SettingsActivity.class))
                != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }
}
