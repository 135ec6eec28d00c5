/*
 * Routes a click by the id fixed at construction to the owner it was built with: id 2 applies or
 * unlocks a wallpaper preview, id 3 launches app settings from the keyboard home's activity, and
 * any other id does nothing.
 */
package listener;

import android.view.View;

import com.bralerix.ui.settings.AppSettingsActivity;

import app.wallpaper.detail.WallpaperPreviewViewHolder;
import keyboard.home.KeyboardHomeFragment;

/** The keyboard home's more button, and a wallpaper's apply button. */
public final class MoreOrApplyClickListener implements View.OnClickListener {
    /**
     * Must be the type its id casts to, or the click throws ClassCastException.
     */
    private final Object owner;
    private final int id;

    public MoreOrApplyClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 2:
                ((WallpaperPreviewViewHolder) owner).applyOrUnlock();
                break;
            case 3:
                AppSettingsActivity.starter.launch(((KeyboardHomeFragment) owner).requireActivity());
                break;
            default:
                break;
        }
    }
}
