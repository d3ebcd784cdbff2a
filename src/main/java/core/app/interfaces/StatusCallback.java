/*
 * Callback pair: onStart, then output, state and message strings.
 */
package core.app.interfaces;

public interface StatusCallback {
    void onStart();

    void onResult(String output, String state, String message);
}
