/*
 * The file is checked once at load time; a file removed later goes unnoticed by the returned
 * sound.
 */
package sound;

import java.io.File;

public final class SoundLoader {
    private SoundLoader() {
    }

    /** The sound of that file, or null when there is no readable file. */
    public static KeySound load(String path) {
        return path != null && new File(path).canRead() ? new KeySound(path) : null;
    }
}
