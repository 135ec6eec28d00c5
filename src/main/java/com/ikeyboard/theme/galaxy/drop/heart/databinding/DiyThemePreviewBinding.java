/*
 * A binding that only holds the FrameLayout of the DIY theme preview and returns it as its root.
 */
package com.ikeyboard.theme.galaxy.drop.heart.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class DiyThemePreviewBinding implements ViewBinding {
    public final FrameLayout root;

    public DiyThemePreviewBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
