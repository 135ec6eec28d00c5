/*
 * Pairs a fixed file path with a mutable volume that stays 0 until set.
 */
package sound;

/** A key press sound: its file and the volume it plays at (0 to 100). */
public class KeySound {
    private final String path;
    private int volume;

    public KeySound(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
