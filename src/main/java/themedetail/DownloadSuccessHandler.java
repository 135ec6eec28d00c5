package themedetail;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.ui.themes.detail.ThemeDetailFragment;

import databinding.ThemeDetailFragmentBinding;
import in.m_2;
import sn.l_2;
import tn.k_2;
import viewext.ViewExtensions;

/**
 * Runs on download success and ignores the value passed in. It swaps the download and unlock areas
 * for the success text and action.
 */
public final class DownloadSuccessHandler extends k_2 implements l_2 {
    public final ThemeDetailFragment fragment;

    public DownloadSuccessHandler(ThemeDetailFragment themeDetailFragment) {
        super(1);
        this.fragment = themeDetailFragment;
    }

    @Override
    public final Object invoke(Object o) {
        // Reads the fragment's binding on each call. The binding must be set and be a
        // ThemeDetailFragmentBinding, or this cast fails.
        FrameLayout frameLayout = ((ThemeDetailFragmentBinding) this.fragment.binding).flDownload;
        ViewExtensions.hide(frameLayout);
        FrameLayout frameLayout2 = ((ThemeDetailFragmentBinding) this.fragment.binding).flUnlock;
        ViewExtensions.hide(frameLayout2);
        ((ThemeDetailFragmentBinding) this.fragment.binding).tvSuccessText.setText(this.fragment.getString(R.string.download_theme_success_text));
        AppCompatTextView appCompatTextView = ((ThemeDetailFragmentBinding) this.fragment.binding).tvAction;
        ViewExtensions.show(appCompatTextView);
        return m_2.a;
    }
}
