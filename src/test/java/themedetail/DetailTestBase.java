/*
 * Builds Theme objects carrying only a key and a package, and advances the main looper by a plain
 * millisecond count without pauses. It turns the service start that a page requested into a real
 * run of the download service, because Robolectric only records started services. The ClassRule is
 * inherited, so each subclass gets its own server for its whole class.
 */
package themedetail;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bralerix.service.PackThemeDownloadService;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import org.junit.ClassRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testing.Served;

/** What the theme detail tests share: the content server, served themes, running the download service. */
public abstract class DetailTestBase {
    static final String GALAXY = "com.ikeyboard.theme.galaxy.heart";
    static final String PINK = "com.ikeyboard.theme.pink.sakura";
    @ClassRule
    public static final Served SERVER = new Served();

    static Theme theme(String key, String packageName) {
        Theme theme = new Theme();
        theme.key = key;
        theme.pkg_name = packageName;
        return theme;
    }

    /**
     * Unlike Served.idle, this runs the looper in a single step and never sleeps, so background
     * threads get no turn in between.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the download the page asked for, as the system would start the service. */
    static void runRequestedDownload() {
        // Takes the oldest recorded service start and removes it from the queue, so each request
        // is run only once.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the page starts the download service", service);
        // Runs onCreate, then onStartCommand once with flags 0 and start id 1.
        Robolectric.buildService(PackThemeDownloadService.class, service).create().startCommand(0, 1);
    }
}
