/*
 * A process-wide set of package names: add marks a name, remove clears it and contains tells
 * whether it is marked. Adding a name twice keeps one entry, so a single remove clears it.
 */
package downloadrecord;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The theme packs whose download is under way, by package name. */
public final class DownloadRecorder {
    private static final DownloadRecorder INSTANCE = new DownloadRecorder();
    /**
     * The synchronized wrapper lets these calls come from any thread.
     */
    private final Set<String> packages = Collections.synchronizedSet(new HashSet<>());

    public static DownloadRecorder getInstance() {
        return INSTANCE;
    }

    public void add(String packageName) {
        packages.add(packageName);
    }

    public void remove(String packageName) {
        packages.remove(packageName);
    }

    public boolean contains(String packageName) {
        return packages.contains(packageName);
    }
}
