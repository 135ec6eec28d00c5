/*
 * Kotlin one-argument callback that ignores its argument and shows a long download-failed toast on
 * the fragment's activity.
 */
package themedetail;

import android.widget.Toast;

import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.ui.themes.detail.ThemeDetailFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DownloadFailedToast extends Lambda implements Function1 {
    public final ThemeDetailFragment fragment;

    public DownloadFailedToast(ThemeDetailFragment themeDetailFragment) {
        super(1);
        this.fragment = themeDetailFragment;
    }

    @Override
    public final Object invoke(Object o) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // this runs.
        Toast.makeText(this.fragment.requireActivity(), R.string.download_failed, Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }
}
