/*
 * Callback pair: onStart, then response, message and an integer rating.
 */
package core.app.interfaces;

public interface ProgressCallback {
    void onStart();

    void onResult(String response, String message, int rating);
}
