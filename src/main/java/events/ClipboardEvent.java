package events;

/** An EventBus message to the keyboard: a code and its payload. */
public final class ClipboardEvent {
    public final int code;
    public final Object payload;

    public ClipboardEvent(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }
}
