/*
 * Builds a single switch in code that mirrors the pref_developer_options preference, starting off
 * when nothing is stored.
 */
package com.bralerix.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import prefs.PrefUtil;

/** Developer options: the switch that keeps the developer row on the about page. */
public class DeveloperOptionsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwitchCompat developerOptions = new SwitchCompat(this);
        developerOptions.setText("Developer Options");
        developerOptions.setChecked(PrefUtil.getBoolean("pref_developer_options", false));
        // Every toggle is stored as it happens, so leaving the screen needs no save step and
        // readers of the key see the change at once.
        developerOptions.setOnCheckedChangeListener((view, checked) -> PrefUtil.putBoolean("pref_developer_options", checked));
        setContentView(developerOptions);
    }
}
