package themedetail;

import android.widget.Toast;

import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.ui.themes.detail.ThemeDetailFragment;

import in.m_2;
import sn.l_2;
import tn.k_2;

/**
 * Runs on download failure. It shows a long toast whatever value it is passed.
 */
public final class DownloadFailedToast extends k_2 implements l_2 {
    public final ThemeDetailFragment fragment;

    public DownloadFailedToast(ThemeDetailFragment themeDetailFragment) {
        super(1);
        this.fragment = themeDetailFragment;
    }

    @Override
    public final Object invoke(Object o) {
        // requireActivity throws if the fragment is no longer attached.
        Toast.makeText(this.fragment.requireActivity(), R.string.download_failed, 1).show();
        return m_2.a;
    }
}
