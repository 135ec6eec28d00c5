package themedetail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bralerix.service.PackThemeDownloadService;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the theme detail tests share: served themes, waiting on the content server, running the download service. */
final class DetailTests {
    static final String GALAXY = "com.ikeyboard.theme.galaxy.heart";

    private DetailTests() {
    }

    static Theme theme(String key, String packageName) {
        Theme theme = new Theme();
        theme.key = key;
        theme.pkg_name = packageName;
        return theme;
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the download the page asked for, as the system would start the service. */
    static void runRequestedDownload() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the page starts the download service", service);
        Robolectric.buildService(PackThemeDownloadService.class, service).create().startCommand(0, 1);
    }
}
