/*
 * Walks the keyboard setup activity through enabling and then choosing this app's input method. It
 * does this by writing the secure settings that Robolectric keeps, then checks what the activity
 * launches and when it finishes with a result.
 */
package setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SetupKeyboardTest {
    @Test
    public void setupOpensSettingsThenPickerAndEndsOkOnceSelected() {
        ActivityController<SetupKeyboardActivity> controller = Robolectric.buildActivity(SetupKeyboardActivity.class).setup();
        SetupKeyboardActivity activity = controller.get();
        ContentResolver resolver = activity.getContentResolver();
        // Input method ids take the form package/class, the same form the settings strings below
        // use.
        String ours = activity.getPackageName() + "/com.android.inputmethod.latin.LatinIME";
        // With nothing enabled, setup first sends the user to the input method settings screen.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The enabled list joins two ids with ':', and ';12' after ours is a subtype suffix. Being
        // enabled but not the default still counts as needing setup, so the resume must not finish
        // the activity.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_INPUT_METHODS, "com.other/.Ime:" + ours + ";12");
        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD, "com.other/.Ime");
        controller.pause().resume();
        assertTrue(KeyboardSetupChecker.needsSetup(activity));
        assertFalse(activity.isFinishing());

        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD, ours);
        // Focus returns as it would after the picker closes. With our id now the default, the
        // keyboard counts as ready and the activity ends with RESULT_OK.
        controller.windowFocusChanged(true);
        assertTrue(KeyboardSetupChecker.isKeyboardReady(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
