package themedetail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bralerix.service.PackThemeDownloadService;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** What the theme detail tests share: the content server, served themes, waiting, running the download service. */
public abstract class DetailTestBase {
    static final String GALAXY = "com.ikeyboard.theme.galaxy.heart";
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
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
