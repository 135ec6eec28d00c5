/*
 * Base for app screens. onCreate runs the applyTheme hook before the window is created.
 * onPostCreate runs after the subclass has built its content and puts getSubtitle on the support
 * action bar when one exists.
 */
package com.bralerix.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/** An app screen: its window look is applied before its content, and it names its root view and subtitle. */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A theme set after super.onCreate would come too late to style this window.
        applyTheme();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Screens without an action bar skip the subtitle.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(getSubtitle());
        }
    }

    public void applyTheme() {
    }

    public String getSubtitle() {
        return null;
    }

    public View getRootView() {
        return findViewById(android.R.id.content);
    }
}
