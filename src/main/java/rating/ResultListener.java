/*
 * Callers pass false when the dialog is closed, as the back key does.
 */
package rating;

/** Told whether the user went to rate the app in the store. */
public interface ResultListener {
    void onResult(boolean rated);
}
