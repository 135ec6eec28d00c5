/*
 * Checks the redeem dialog that the main screen shows, using apps served by the Served rule and ad
 * fill switched through AdNetwork. openRedeem builds MainActivity, finds the dialog by its redeem
 * tag, waits until its list has an adapter and then idles the looper so rows are bound. The tests
 * cover the served list, its store links and closing, an entry without a package, and an ad row
 * when the network fills.
 */
package app.ui.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Served.idleUntil;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.ui.MainActivity;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import adnetwork.AdNetwork;
import adplacement.RedeemAdPlacement;
import common.NativeAdViewHolder;
import databinding.RedeemDialogBinding;
import testing.Served;

@RunWith(RobolectricTestRunner.class)
public class RedeemDialogTest {
    /**
     * One server serves the whole class, so a test that changes what it serves restores the
     * default content itself.
     */
    @ClassRule
    public static final Served SERVER = new Served();
    private MainActivity main;

    @After
    public void noFill() {
        // Fill is reset after every test, so the ad row appears only in the test that enables it.
        AdNetwork.setFill(false);
    }

    /** Opens the main screen, which shows the redeem dialog, and waits for its list. */
    private RedeemDialogBinding openRedeem() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RedeemDialog dialog = (RedeemDialog) main.getSupportFragmentManager().findFragmentByTag("redeem");
        // The binding field holds a plain ViewBinding, so it is cast to the dialog's own binding
        // type.
        RedeemDialogBinding binding = (RedeemDialogBinding) dialog.binding;
        idleUntil(() -> binding.appsRV.getAdapter() != null);
        // Idling once more runs work posted after the adapter was set, such as binding rows.
        shadowOf(Looper.getMainLooper()).idle();
        return binding;
    }

    @Test
    public void theMainScreenShowsTheServedAppsWhoseRowsOpenTheirStorePages() throws Exception {
        RedeemDialogBinding binding = openRedeem();
        // The dialog logs its show event under the Events tag.
        assertTrue(ShadowLog.getLogsForTag("Events").stream().anyMatch(log -> log.msg.startsWith("redeem_pop/show")));
        assertEquals("Free themes for your keyboard", binding.titleTV.getText().toString());
        assertEquals(View.GONE, binding.loadingPB.getVisibility());
        // Three served apps give three rows, with no ad row while fill is off.
        assertEquals("no ad row without a fill", 3, binding.appsRV.getAdapter().getItemCount());

        binding.appsRV.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1 opens that app's store page through a market URI.
        assertEquals("market://details?id=com.themes.keyboard.pink.roses", shadowOf(main).getNextStartedActivity().getDataString());
        binding.moreAppsTV.performClick();
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());
        binding.closeIV.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Close removes the dialog's fragment once the looper has run the transaction.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("redeem"));
    }

    @Test
    public void aListWithoutAFieldOnlyHidesTheSpinner() throws Exception {
        // Serves a single app that has a name but no package.
        SERVER.serveOnly("apps/recommended.json", "{\"apps\": [{\"name\": \"No package\"}]}");
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RedeemDialogBinding binding = (RedeemDialogBinding) ((RedeemDialog) main.getSupportFragmentManager().findFragmentByTag("redeem")).binding;
            idleUntil(() -> binding.loadingPB.getVisibility() == View.GONE);
            // Such a list hides the spinner but never sets an adapter.
            assertNull(binding.appsRV.getAdapter());
        } finally {
            // Restoring in finally gives later tests the default apps.
            SERVER.serve(Served.CONTENT);
        }
    }

    @Test
    public void withAFillTheAdRowLeadsTheListAndShowsTheAd() throws Exception {
        // With fill on, the ad row is added at position 0, ahead of the three apps.
        AdNetwork.setFill(true);
        RecyclerView list = openRedeem().appsRV;
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(R.layout.native_ad_item, list.getAdapter().getItemViewType(0));
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof NativeAdViewHolder);
        assertFalse("binding the row shows the loaded ad", RedeemAdPlacement.instance.isLoaded());
    }
}
