/*
 * Looks up the views of a theme list item once by id and keeps them in public fields for the code
 * that binds it, including the progress bar, which is held in a field here.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import base.BaseViewHolder;

public final class ThemeItemViewHolder extends BaseViewHolder {

    public View cardView;
    public ImageView imageView;
    public AppCompatImageView themeIcon;
    public AppCompatImageButton deleteButton;
    public View selectedView;
    public ImageView previewHint;
    public View vipView;
    public ProgressBar progressBar;

    public ThemeItemViewHolder(View root) {
        super(root);
        // findViewById returns null when the inflated layout has no view with that id, so any of
        // these fields may be null and callers must check before use.
        cardView = root.findViewById(R.id.card_view);
        imageView = root.findViewById(R.id.image_view);
        themeIcon = root.findViewById(R.id.sound_super_theme_icon);
        deleteButton = root.findViewById(R.id.delete_button_action);
        selectedView = root.findViewById(R.id.selected);
        previewHint = root.findViewById(R.id.image_preview_hint);
        vipView = root.findViewById(R.id.image_vip);
        AppCompatImageView updateView = root.findViewById(R.id.btn_update);
        progressBar = root.findViewById(R.id.progress);
    }
}
