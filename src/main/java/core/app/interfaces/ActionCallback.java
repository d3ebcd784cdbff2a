/*
 * Callback pair: start notice, then a result code and message.
 */
package core.app.interfaces;

public interface ActionCallback {
    void onStart();

    void onResult(String result, String message);
}
