/*
 * No instances: everything here is static.
 */
package config;

import java.util.UUID;

import core.AppContext;
import prefs.PrefUtil;

import com.ikeyboard.theme.galaxy.drop.heart.R;

/** The identifiers the app reports: this device's uid (made once and kept), the channel and the analytics app key. */
public final class ResourceUtil {
    /**
     * Both values are read once, when the class first loads, so AppContext must already be able to
     * give a context by then.
     */
    public static final String channel = AppContext.getInstance().getContext().getString(R.string.channel);
    public static final String kolaAppKey = AppContext.getInstance().getContext().getString(R.string.kola_app_key);

    private ResourceUtil() {
    }

    /**
     * Synchronized so that two first calls can't each make and store a different uid. A random
     * UUID without its four hyphens is 32 hex characters, which are stored under device_uid and
     * returned from then on.
     */
    public static synchronized String getDeviceUid() {
        String uid = PrefUtil.getString("device_uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            PrefUtil.putString("device_uid", uid);
        }
        return uid;
    }
}
