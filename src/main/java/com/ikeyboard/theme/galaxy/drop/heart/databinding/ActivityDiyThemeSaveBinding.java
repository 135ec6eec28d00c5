/*
 * View binding for the DIY theme save screen. inflate builds the layout once, looks up each child
 * by id and hands the children to the constructor, which only stores the references. The nested
 * preview gets its own DiyThemePreviewBinding, and getRoot returns the root LinearLayout for
 * setContentView.
 */
package com.ikeyboard.theme.galaxy.drop.heart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ikeyboard.theme.galaxy.drop.heart.R;

public final class ActivityDiyThemeSaveBinding implements ViewBinding {
    public final LinearLayout root;
    public final FrameLayout adContainer;
    public final View bgAdView;
    public final ImageView fabKeyboardPreviewSwitch;
    public final ImageView ivDiyThemeSaveClose;
    public final ProgressBar loadingIV;
    public final DiyThemePreviewBinding themePreview;
    public final FrameLayout themePreviewLayout;
    public final TextView tvAdUnlock;
    public final TextView tvDiyThemeSaveApply;

    public ActivityDiyThemeSaveBinding(LinearLayout root, FrameLayout adContainer, View bgAdView, ImageView fabKeyboardPreviewSwitch,
                                       ImageView ivDiyThemeSaveClose, ProgressBar loadingIV, DiyThemePreviewBinding themePreview,
                                       FrameLayout themePreviewLayout, TextView tvAdUnlock, TextView tvDiyThemeSaveApply) {
        this.root = root;
        this.adContainer = adContainer;
        this.bgAdView = bgAdView;
        this.fabKeyboardPreviewSwitch = fabKeyboardPreviewSwitch;
        this.ivDiyThemeSaveClose = ivDiyThemeSaveClose;
        this.loadingIV = loadingIV;
        this.themePreview = themePreview;
        this.themePreviewLayout = themePreviewLayout;
        this.tvAdUnlock = tvAdUnlock;
        this.tvDiyThemeSaveApply = tvDiyThemeSaveApply;
    }

    public static ActivityDiyThemeSaveBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the root's own layout attributes wait until a
        // container adds it. The cast requires the layout's root to be a LinearLayout.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_diy_theme_save, null, false);
        // findViewById gives null for an id the layout lacks, so any field can be null. The view
        // with the themePreview id must be a FrameLayout to fit its binding.
        return new ActivityDiyThemeSaveBinding(root, root.findViewById(R.id.adContainer), root.findViewById(R.id.bgAdView),
                root.findViewById(R.id.fabKeyboardPreviewSwitch), root.findViewById(R.id.iv_diy_theme_save_close),
                root.findViewById(R.id.loadingIV), new DiyThemePreviewBinding(root.findViewById(R.id.themePreview)),
                root.findViewById(R.id.theme_preview_layout), root.findViewById(R.id.tvAdUnlock),
                root.findViewById(R.id.tv_diy_theme_save_apply));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
