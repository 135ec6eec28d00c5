/*
 * Handles the action button on the style-2 page: a pack that is downloaded or applied opens in
 * tryout under the "detail" source, and every other state goes to startDownload.
 */
package themestyle;

import android.view.View;

import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;

import themedetail.DownloadState;

/** The page's action button: applies a downloaded theme, else downloads its pack. */
public final class ApplyListener implements View.OnClickListener {
    private final ThemeDetailStyle2Activity activity;

    public ApplyListener(ThemeDetailStyle2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DownloadState state = activity.getThemeDetailViewModel().downloadState.getValue();
        // LOCKED, DOWNLOADING and an unset state all fall through to startDownload.
        if (state == DownloadState.APPLIED || state == DownloadState.DOWNLOADED) {
            activity.openTryout("detail");
        } else {
            activity.startDownload();
        }
    }
}
