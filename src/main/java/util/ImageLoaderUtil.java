/*
 * Provides static helpers for views and activity results: showing or hiding a view, launching an
 * intent through an ActivityResultLauncher, and setting an image view's backdrop. visible and gone
 * call show and hide, and launch goes through startForResult, so each pair behaves the same.
 */
package util;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import theme.ThemeManager;

public final class ImageLoaderUtil {
    private ImageLoaderUtil() {
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the view also gives up its space in the layout.
     */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void visible(View view) {
        show(view);
    }

    public static void gone(View view) {
        hide(view);
    }

    /**
     * Sets the shared placeholder drawable, the same one that loadBackground falls back on.
     */
    public static void setPlaceholder(AppCompatImageView imageView) {
        imageView.setImageResource(R.drawable.image_placeholder);
    }

    public static void launch(ActivityResultLauncher<Intent> launcher, Intent intent) {
        startForResult(launcher, intent);
    }

    public static void startForResult(ActivityResultLauncher<Intent> launcher, Intent intent) {
        launcher.launch(intent);
    }

    public static void launchForResult(ActivityResultLauncher<Intent> launcher, Intent intent) {
        launcher.launch(intent);
    }

    /** A home's backdrop: the applied theme's keyboard background, the placeholder when it has none. */
    public static void loadBackground(FragmentActivity activity, AppCompatImageView imageView) {
        // The theme is looked up through the activity on every call, so the image follows
        // whichever theme is applied at that moment.
        Drawable background = ThemeManager.Holder.INSTANCE.getCurrentTheme(activity).getDrawable("keyboard_background");
        if (background == null) {
            setPlaceholder(imageView);
        } else {
            imageView.setImageDrawable(background);
        }
    }
}
