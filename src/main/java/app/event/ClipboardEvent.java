/*
 * Immutable pair of code and payload; the payload's type depends on the code, a String for 17.
 */
package app.event;

/** An EventBus message to the keyboard: a code saying what to do and its payload (17: paste the text). */
public final class ClipboardEvent {
    public final int code;
    public final Object payload;

    public ClipboardEvent(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }
}
