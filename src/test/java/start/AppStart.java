/*
 * Runs the app from the splash to the first screen it opens, with the content server up, and dumps
 * each screen's view tree as indented text. It waits with idleUntil for the splash to start its
 * next activity, builds that activity from the recorded intent, and lets it settle for two
 * seconds. One text file is written per screen.
 */
package start;

import static org.robolectric.Shadows.shadowOf;
import static testing.Served.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import splash.SplashActivity;
import testing.Served;

/** The start command (README): launches the app with the content server up and writes what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @ClassRule
    public static final Served SERVER = new Served();

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory. createDirectories accepts a directory
        // that already exists, and writeString replaces the files from an earlier run.
        Path out = Paths.get("target", "start");
        Files.createDirectories(out);
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Files.writeString(out.resolve("1-splash.txt"), tree(activity.getWindow().getDecorView(), ""));
        // peek leaves the intent queued, so the next line can take it. If nothing starts within
        // idleUntil's limit, next is null and the following line throws.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The class is loaded by the name in the intent's component, so whichever screen the
        // splash chose is the one built and dumped.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Files.writeString(out.resolve("2-main.txt"), tree(main.getWindow().getDecorView(), ""));
        System.out.println("Screens written to " + out.toAbsolutePath());
    }

    /**
     * Each view gets one line: indent, simple class name, '#' plus the resource entry name when it
     * has an id, quoted text for a TextView, and '(hidden)' unless VISIBLE. Children follow two
     * spaces deeper, in child order. For example, a visible TextView with id title and text Hi,
     * one level down, gives '  TextView #title "Hi"'.
     */
    private static String tree(View view, String indent) {
        StringBuilder text = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Views with no id, or with no resources, skip the name lookup.
        if (view.getId() != View.NO_ID && view.getResources() != null) {
            try {
                text.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // a generated id
            }
        }
        if (view instanceof android.widget.TextView) {
            text.append(" \"").append(((android.widget.TextView) view).getText()).append('"');
        }
        // Both INVISIBLE and GONE print as hidden.
        text.append(view.getVisibility() == View.VISIBLE ? "" : " (hidden)").append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(tree(group.getChildAt(i), indent + "  "));
            }
        }
        return text.toString();
    }
}
