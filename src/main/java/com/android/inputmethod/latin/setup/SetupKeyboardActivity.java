/*
 * Drives keyboard setup from onResume, which runs again each time the user returns from a system
 * screen. A ready keyboard finishes with RESULT_OK, an enabled one opens the input-method picker,
 * and otherwise the input-method settings open once.
 */
package com.android.inputmethod.latin.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bralerix.event.app.EventLogger;

import setup.KeyboardSetupChecker;

/**
 * Walks the user through enabling the app's keyboard (system input-method settings) and choosing
 * it (input-method picker); finishes with RESULT_OK once the keyboard is ready.
 */
public class SetupKeyboardActivity extends AppCompatActivity {
    public static final String EXTRA_BUNDLE = "extra_bundle";
    public static final Companion Companion = new Companion();

    private boolean settingsOpened;

    public static final class Companion {
        /**
         * The bundle travels under EXTRA_BUNDLE and is only read in onCreate, for the log event.
         */
        public Intent createIntent(Activity activity, Bundle bundle) {
            return new Intent(activity, SetupKeyboardActivity.class).putExtra(EXTRA_BUNDLE, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.logEvent(this, "keyboard_setup", "show", getIntent().getBundleExtra(EXTRA_BUNDLE));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (finishIfReady()) {
            return;
        }
        if (KeyboardSetupChecker.isKeyboardEnabled(this)) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
        } else if (settingsOpened) {
            finish();
        } else {
            // Set before leaving, so the next onResume knows settings were already shown.
            settingsOpened = true;
            startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The picker is a dialog over this activity, so choosing from it returns focus without an
        // onResume; this check catches that case.
        if (hasFocus) {
            finishIfReady();
        }
    }

    private boolean finishIfReady() {
        if (!KeyboardSetupChecker.isKeyboardReady(this)) {
            return false;
        }
        setResult(RESULT_OK);
        finish();
        return true;
    }
}
