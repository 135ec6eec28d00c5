/*
 * Process-wide singleton that only stores the current key sound for others to read.
 */
package player;

import sound.KeySound;

/** The keyboard's key press sound; null plays none. */
public final class SoundPlayer {
    private static final SoundPlayer INSTANCE = new SoundPlayer();
    private KeySound sound;

    private SoundPlayer() {
    }

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    public KeySound getSound() {
        return sound;
    }

    public void setSound(KeySound sound) {
        this.sound = sound;
    }
}
