/*
 * LoginTask calls onStart, then onResult with the parsed login fields.
 */
package core.app.interfaces;

public interface AuthCallback {
    void onStart();

    void onResult(String result, String state, String token, String name, String email);
}
