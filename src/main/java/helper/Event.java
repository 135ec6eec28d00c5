/*
 * Wraps one value so that it is delivered once.
 */
package helper;

/** A LiveData value that is to be handled once, such as a click passed from a dialog to its page. */
public final class Event<T> {
    private final T content;
    private boolean handled;

    public Event(T content) {
        this.content = content;
    }

    /**
     * The first call returns the content and marks it handled; every later call returns null. A
     * null content also gives null on the first call.
     */
    public T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }
}
