package util;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.galaxy.drop.heart.R;

public final class ImageLoaderUtil {
    private ImageLoaderUtil() {
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void visible(View view) {
        show(view);
    }

    public static void gone(View view) {
        hide(view);
    }

    public static void setPlaceholder(AppCompatImageView imageView) {
        imageView.setImageResource(R.drawable.image_placeholder);
    }

    public static void loadBackground(FragmentActivity activity, AppCompatImageView imageView) {
        Glide.with(activity).load(utils.ResourceUtil.getDefaultWallpaper(activity.getResources())).centerCrop().into(imageView);
    }

    public static void launch(ActivityResultLauncher<Intent> launcher, Intent intent) {
        startForResult(launcher, intent);
    }

    public static void startForResult(ActivityResultLauncher<Intent> launcher, Intent intent) {
        launcher.launch(intent);
    }
}
