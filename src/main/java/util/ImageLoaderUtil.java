package util;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

public final class ImageLoaderUtil {
    private ImageLoaderUtil() {
    }

    public static void gone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void launch(ActivityResultLauncher<Intent> launcher, Intent intent) {
        launcher.launch(intent);
    }
}
