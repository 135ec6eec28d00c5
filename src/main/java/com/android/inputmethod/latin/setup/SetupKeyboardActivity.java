package com.android.inputmethod.latin.setup;

import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import keyboard.KeyboardChecker;

public class SetupKeyboardActivity extends AppCompatActivity {
    private boolean settingsOpened;

    @Override
    protected void onResume() {
        super.onResume();
        if (!KeyboardChecker.needsSetup(this)) {
            setResult(RESULT_OK);
            finish();
        } else if (settingsOpened) {
            finish();
        } else {
            settingsOpened = true;
            startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
        }
    }
}
