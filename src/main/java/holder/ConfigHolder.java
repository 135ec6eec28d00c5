/*
 * Keeps the parsed language_config string from ThemeObserver in one public field. The single
 * instance is built when the class is first used.
 */
package holder;

import org.json.JSONException;
import org.json.JSONObject;

import config.ThemeObserver;

/** The keyboard language config (its languages and default), taken from the remote config whenever it changes. */
public final class ConfigHolder {
    public static final ConfigHolder instance = new ConfigHolder();

    public JSONObject languageConfig;

    private ConfigHolder() {
        // The listener is added before the first read, so every later config change triggers
        // refresh.
        ThemeObserver.INSTANCE.getListeners().add(this::refresh);
        refresh();
    }

    private void refresh() {
        String text = ThemeObserver.INSTANCE.getString("language_config");
        try {
            // A missing string or text that is not valid JSON leaves languageConfig null, so
            // readers must check for null.
            languageConfig = text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            languageConfig = null;
        }
    }
}
