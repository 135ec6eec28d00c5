/*
 * Provides a JUnit class rule that starts a ContentServer on a content directory before the test
 * class and stops it afterwards. It also provides static helpers that advance Robolectric's main
 * looper in small steps. before picks the root, starts the server and installs a default
 * uncaught-exception handler. after stops the server, removes the handler, and turns the first
 * recorded crash into an AssertionError. serve and serveOnly swap the running server in the middle
 * of a class, so a test that uses them must restore CONTENT itself.
 */
package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * The content server for a test class, serving stubs/content or, given some of its files, a
 * temporary copy of them in {@link #root}; and running the main looper while the app works in
 * the background. A crash of the app on any thread fails the test class.
 */
public class Served extends ExternalResource {
    public static final Path CONTENT = Paths.get("stubs", "content");
    private final String[] copied;
    /**
     * Stays CONTENT unless file names were given. It is public so tests can read or change the
     * served copy.
     */
    public Path root = CONTENT;
    private ContentServer server;
    /**
     * Filled by the default handler from any thread; only the first crash is reported.
     */
    private final List<Throwable> crashes = new ArrayList<>();

    public Served(String... copied) {
        this.copied = copied;
    }

    @Override
    protected void before() throws IOException {
        // Only the named files are copied, each keeping its relative path. The temporary root
        // therefore holds a subset of CONTENT that tests can change without touching the
        // originals.
        if (copied.length > 0) {
            root = Files.createTempDirectory("content");
            for (String file : copied) {
                Files.createDirectories(root.resolve(file).getParent());
                Files.copy(CONTENT.resolve(file), root.resolve(file));
            }
        }
        server = ContentServer.start(root);
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
    }

    @Override
    protected void after() {
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed", crashes.get(0));
        }
    }

    /** Serves another directory from now on. */
    public void serve(Path directory) throws IOException {
        // The current server is stopped before the next one starts, so only one runs at a time.
        server.stop();
        server = ContentServer.start(directory);
    }

    /** Serves, from now on, a directory holding only this file with this text. */
    public void serveOnly(String file, String text) throws IOException {
        Path directory = Files.createTempDirectory("content");
        Files.createDirectories(directory.resolve(file).getParent());
        Files.writeString(directory.resolve(file), text);
        serve(directory);
    }

    /** Runs the main looper in 50 ms steps until the condition holds, for at least 10 s of looper and of real time. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        // Stops as soon as the condition holds. Otherwise it continues while either fewer than 200
        // steps have run (200 × 50 ms = 10 s of looper time) or 10 s of wall time remain, so it
        // gives up only when both limits have passed. It returns quietly on timeout; waitFor adds
        // the assertion.
        for (int i = 0; !condition.getAsBoolean() && (i < 200 || System.currentTimeMillis() < end); i++) {
            idle(Duration.ofMillis(50));
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        idleUntil(condition);
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the main looper for the duration in 50 ms steps, giving background threads time between them. */
    public static void idle(Duration duration) {
        // The duration is covered in whole 50 ms steps, rounded up. For example, 120 ms runs three
        // steps, which is 150 ms of looper time, and zero runs none.
        for (long done = 0; done < duration.toMillis(); done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The 2 ms sleep gives background threads, such as the server or a download, a
                // chance to post their results before the next step.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
