package util;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

public final class ImageLoaderUtil {
    private ImageLoaderUtil() {
    }

    public static void startForResult(ActivityResultLauncher<Intent> launcher, Intent intent) {
        launcher.launch(intent);
    }
}
