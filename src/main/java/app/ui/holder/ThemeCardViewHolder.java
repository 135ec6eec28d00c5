/*
 * Caches the child views of a theme card by looking each one up once by id in the constructor, so
 * binding code can set them through public fields instead of searching the view tree again. It
 * also turns a 6 dp corner radius and a 14 dp margin into pixels when the holder is made.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import base.BaseViewHolder;

import utils.DisplayUtils;

public final class ThemeCardViewHolder extends BaseViewHolder {

    // Sizes converted from dp to pixels
    public int cornerRadius = DisplayUtils.dpToPx(6.0F);
    /**
     * Both sizes are computed per holder instance, at the density DisplayUtils reports when the
     * holder is created.
     */
    public int margin = DisplayUtils.dpToPx(14.0F);

    public View root;
    public View cardView;
    public ImageView imageView;
    public AppCompatImageView themeIcon;
    public AppCompatImageButton deleteButton;
    public View selectedView;
    public ImageView previewHint;
    public View vipView;

    public ThemeCardViewHolder(View root) {
        super(root);
        this.root = root;
        cardView = root.findViewById(R.id.card_view);
        imageView = root.findViewById(R.id.image_view);
        themeIcon = root.findViewById(R.id.sound_super_theme_icon);
        deleteButton = root.findViewById(R.id.delete_button_action);
        selectedView = root.findViewById(R.id.selected);
        previewHint = root.findViewById(R.id.image_preview_hint);
        vipView = root.findViewById(R.id.image_vip);
        AppCompatImageView updateView = root.findViewById(R.id.btn_update);
        ProgressBar progressBar = root.findViewById(R.id.progress);
    }
}
