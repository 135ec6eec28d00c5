/*
 * Drives the rating dialog under Robolectric. Each test builds a tryout activity and shows the
 * dialog with a callback that appends its boolean outcome to results. It then clicks stars and
 * buttons by id and checks the intent that was started, the recorded outcome and the dialog's own
 * views.
 */
package rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bralerix.ui.tryout.TryoutKeyboardActivity;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects every value the dialog reports through its callback. Each test expects exactly one
     * entry, so a second report would fail the List.of comparisons.
     */
    private final List<Boolean> results = new ArrayList<>();
    private RateDialog rateDialog;

    @Before
    public void show() {
        // setup() takes the activity through create, start and resume, so the dialog has a live
        // activity to attach to.
        TryoutKeyboardActivity activity = Robolectric.buildActivity(TryoutKeyboardActivity.class).setup().get();
        rateDialog = new RateDialog(activity);
        // results::add is the result callback, and the dialog is shown once per test in this
        // method.
        rateDialog.showDialog(activity, results::add);
    }

    private void click(int id) {
        rateDialog.dialog.findViewById(id).performClick();
        // 300 ms of looper time lets work posted by the click run. Without it, the visibility,
        // title and intent checks would see the state from before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void fiveStarsOpenTheStorePage() {
        click(R.id.rating_star5);
        click(R.id.btn_ok);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.android.vending", intent.getComponent().getPackageName());
        // The data must begin with the details address for this app's package followed by '&'. It
        // must end with a campaign parameter whose suffix is 22 letters or digits. Only the
        // suffix's shape is checked, not its value.
        assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/details?id=" + app.getPackageName() + "&"));
        assertTrue(intent.getDataString().matches(".*&pcampaignid=APPU_1_[a-zA-Z0-9]{22}"));
        assertEquals(List.of(true), results);
        assertFalse(rateDialog.dialog.isShowing());
    }

    @Test
    public void fewerStarsSwitchToFeedbackThenMail() {
        // A three-star rating makes the first OK switch to the feedback view: the stars hide, the
        // title changes and no activity starts. Only the second OK sends the mail intent, reports
        // false and sets source.
        click(R.id.rating_star3);
        click(R.id.btn_ok);
        assertTrue(rateDialog.dialog.isShowing());
        assertEquals(View.GONE, rateDialog.ratingStarLayout.getVisibility());
        assertEquals(app.getString(R.string.rate_feedback_title), rateDialog.rateTitle.getText().toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        click(R.id.btn_ok);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:" + app.getString(R.string.email), intent.getDataString());
        assertEquals(List.of(false), results);
        assertEquals("email", rateDialog.source);
    }

    @Test
    public void closeReportsFalse() {
        click(R.id.rating_star5);
        click(R.id.ic_delete);
        assertEquals(List.of(false), results);
        assertFalse(rateDialog.dialog.isShowing());
    }

    @Test
    public void ratingIsClampedAndOkNeedsAStar() {
        // Before any star is picked, OK is disabled. setRating(7) is clamped to 5, which selects
        // the fifth star (index 4) and enables OK. setRating(-1) is clamped to 0, which clears
        // even the first star and disables OK again.
        assertFalse(rateDialog.okButton.isEnabled());
        rateDialog.setRating(7);
        assertEquals(5, rateDialog.rating);
        assertTrue(rateDialog.starViews[4].isSelected() && rateDialog.okButton.isEnabled());
        rateDialog.setRating(-1);
        assertEquals(0, rateDialog.rating);
        assertFalse(rateDialog.starViews[0].isSelected() || rateDialog.okButton.isEnabled());
    }
}
