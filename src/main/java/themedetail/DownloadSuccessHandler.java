/*
 * Kotlin one-argument callback that ignores its argument and switches the theme detail fragment to
 * its success look. It passes the download and unlock frames to ImageLoaderUtil.hide, sets the
 * success text, and passes tvAction to show.
 */
package themedetail;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.ui.themes.detail.ThemeDetailFragment;

import databinding.ThemeDetailFragmentBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import util.ImageLoaderUtil;

public final class DownloadSuccessHandler extends Lambda implements Function1 {
    public final ThemeDetailFragment fragment;

    public DownloadSuccessHandler(ThemeDetailFragment themeDetailFragment) {
        super(1);
        this.fragment = themeDetailFragment;
    }

    @Override
    public final Object invoke(Object o) {
        // fragment.binding is cast on every read, so it must hold a ThemeDetailFragmentBinding
        // when invoke runs, or a ClassCastException follows.
        FrameLayout frameLayout = ((ThemeDetailFragmentBinding) this.fragment.binding).flDownload;
        ImageLoaderUtil.hide(frameLayout);
        FrameLayout frameLayout2 = ((ThemeDetailFragmentBinding) this.fragment.binding).flUnlock;
        ImageLoaderUtil.hide(frameLayout2);
        ((ThemeDetailFragmentBinding) this.fragment.binding).tvSuccessText.setText(this.fragment.getString(R.string.download_theme_success_text));
        AppCompatTextView appCompatTextView = ((ThemeDetailFragmentBinding) this.fragment.binding).tvAction;
        ImageLoaderUtil.show(appCompatTextView);
        return Unit.INSTANCE;
    }
}
