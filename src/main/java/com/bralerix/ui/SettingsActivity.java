/*
 * Builds two switches in code. Each starts from the current value in SettingsService and writes
 * every change straight back, with no save step.
 */
package com.bralerix.ui;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.settings.SettingsService;

/** The keyboard settings the app keeps: split keyboard and one-handed mode. */
public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The vertical stack is made in code, so no layout resource is involved.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        SwitchCompat split = new SwitchCompat(this);
        split.setText("Split keyboard");
        split.setChecked(SettingsService.INSTANCE.isSplitMode());
        split.setOnCheckedChangeListener((view, checked) -> SettingsService.INSTANCE.setSplitMode(checked));
        SwitchCompat oneHand = new SwitchCompat(this);
        oneHand.setText("One-handed mode");
        oneHand.setChecked(SettingsService.isOneHandMode());
        oneHand.setOnCheckedChangeListener((view, checked) -> SettingsService.setOneHandMode(checked));
        root.addView(split);
        root.addView(oneHand);
        setContentView(root);
    }
}
