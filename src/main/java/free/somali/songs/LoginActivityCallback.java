/*
 * Shows a progress dialog while the login request runs, then turns the reply into a login or a
 * message.
 */
package free.somali.songs;

import android.widget.Toast;

import core.app.interfaces.AuthCallback;

class LoginActivityCallback implements AuthCallback {
    final LoginActivity activity;

    LoginActivityCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onResult(String result, String state, String userId, String name, String email) {
        activity.progressDialog.dismiss();
        // result "1" means the server answered; then state "1" means the login was accepted, and
        // anything else is a failed login.
        if (!result.equals("1")) {
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
        } else if (state.equals("1")) {
            activity.onLoggedIn(userId, name, email);
        } else {
            Toast.makeText(activity, activity.getString(R.string.login_not_success), Toast.LENGTH_SHORT).show();
        }
    }
}
