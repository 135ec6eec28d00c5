package viewutil;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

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

    public static void setPlaceholder(AppCompatImageView imageView) {
        imageView.setImageResource(R.drawable.image_placeholder);
    }
}
