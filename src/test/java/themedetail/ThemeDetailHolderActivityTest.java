package themedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Served.waitFor;

import android.content.Intent;
import android.view.View;

import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;
import com.bralerix.ui.tryout.TryoutKeyboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import databinding.ThemeDetailActivityBinding;
import databinding.ThemeDetailFullBinding;

@RunWith(RobolectricTestRunner.class)
public class ThemeDetailHolderActivityTest extends DetailTestBase {
    private static final String NEON = "com.ikeyboard.theme.neon.rain";
    /** The style-2 page hands a holder type on to the holder page. */
    private static ThemeDetailHolderActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailStyle2Activity.class)
                .putExtra("theme_details_type", type).putExtra("key_theme", theme("neon_rain", NEON));
        ThemeDetailStyle2Activity style2 = Robolectric.buildActivity(ThemeDetailStyle2Activity.class, intent).setup().get();
        assertTrue(style2.isFinishing());
        Intent next = shadowOf(style2).getNextStartedActivity();
        assertEquals(ThemeDetailHolderActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ThemeDetailHolderActivity.class, next).setup().get();
    }

    private static void downloadAndApply(ThemeDetailHolderActivity activity, View download, View progress,
                                         BooleanSupplier completed, View apply) {
        download.performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        runRequestedDownload();
        waitFor(completed);
        apply.performClick();
        Intent tryout = shadowOf(activity).getNextStartedActivity();
        assertEquals(TryoutKeyboardActivity.class.getName(), tryout.getComponent().getClassName());
        assertEquals(NEON, tryout.getStringExtra("key_package_name"));
    }

    @Test
    public void activityHolderDownloadsToCompletedAndApplies() {
        ThemeDetailHolderActivity activity = open(1);
        ThemeDetailActivityBinding binding = ((DetailViewHolder.ActivityDetailHolder) activity.holder).binding;
        waitFor(() -> binding.tvDownload.getVisibility() == View.VISIBLE && "Neon Rain".contentEquals(binding.nameTV.getText()));
        downloadAndApply(activity, binding.tvDownload, binding.pbDownloadPercent,
                () -> binding.ivDownloadComplete.getVisibility() == View.VISIBLE && binding.tvAction.getVisibility() == View.VISIBLE
                        && binding.pbDownloadPercent.getProgress() == 100, binding.tvAction);
    }

    @Test
    public void fullHolderDownloadsToCompletedAndApplies() {
        ThemeDetailHolderActivity activity = open(2);
        ThemeDetailFullBinding binding = ((DetailViewHolder.FullDetailHolder) activity.holder).binding;
        waitFor(() -> binding.tvAction.isEnabled() && "Leo Park".contentEquals(binding.nameTV.getText()));
        String apply = RuntimeEnvironment.getApplication().getString(com.ikeyboard.theme.galaxy.drop.heart.R.string.apply);
        downloadAndApply(activity, binding.tvAction, binding.pbDownloadPercent,
                () -> binding.tvAction.getVisibility() == View.VISIBLE && apply.contentEquals(binding.tvAction.getText()), binding.tvAction);
    }
}
