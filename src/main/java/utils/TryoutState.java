/*
 * Keeps one flag for the whole process; volatile makes a write on one thread visible to reads on
 * other threads.
 */
package utils;

/** Whether the tryout page is on screen, for the keyboard to know. */
public final class TryoutState {
    private static volatile boolean active;

    private TryoutState() {
    }

    public static void setActive(boolean value) {
        active = value;
    }
}
