/*
 * Sizes the style-2 header from the screen size it was given. The main layout's top margin is a
 * fraction of the screen height, and it gets equal side padding. The preview's top margin is
 * another fraction of the height, and its height is three quarters of the width left between the
 * paddings.
 */
package themestyle;

import android.view.ViewGroup;

import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;

import databinding.ThemeDetailStyle2Binding;

/** Spaces the page's header for the screen: top margins from the screen height, side padding, preview height. */
public final class HeaderLayoutRunnable implements Runnable {
    private final float parentMarginRatio;
    private final int deviceHeight;
    private final float imageHeightRatio;
    private final ThemeDetailStyle2Activity activity;
    private final int horizontalPadding;
    private final int deviceWidth;

    public HeaderLayoutRunnable(float parentMarginRatio, int deviceHeight, float imageHeightRatio,
                                ThemeDetailStyle2Activity activity, int horizontalPadding, int deviceWidth, float ratio) {
        this.parentMarginRatio = parentMarginRatio;
        this.deviceHeight = deviceHeight;
        this.imageHeightRatio = imageHeightRatio;
        this.activity = activity;
        this.horizontalPadding = horizontalPadding;
        this.deviceWidth = deviceWidth;
    }

    @Override
    public void run() {
        ThemeDetailStyle2Binding binding = activity.getBinding();
        ViewGroup.MarginLayoutParams main = (ViewGroup.MarginLayoutParams) binding.llMainLayout.getLayoutParams();
        // Example: a screen 2000 px high with a ratio of 0.05 gives a margin of 100 px; the cast
        // truncates any fraction.
        main.topMargin = (int) (deviceHeight * parentMarginRatio);
        binding.llMainLayout.setLayoutParams(main);
        binding.llMainLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        ViewGroup.MarginLayoutParams image = (ViewGroup.MarginLayoutParams) binding.ivPreview.getLayoutParams();
        image.topMargin = (int) (deviceHeight * imageHeightRatio);
        // Example: a width of 1080 px with 40 px of padding leaves 1000 px, so the preview is 750
        // px high, a 4:3 frame. Integer division truncates the result.
        image.height = (deviceWidth - 2 * horizontalPadding) * 3 / 4;
        binding.ivPreview.setLayoutParams(image);
    }
}
