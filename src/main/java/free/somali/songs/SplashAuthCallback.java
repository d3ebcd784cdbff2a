/*
 * Handles the splash screen's app authorization check: on success with a matching package it marks
 * the session logged out, applies the config and opens the login screen, and every other outcome
 * shows an error dialog.
 */
package free.somali.songs;

import core.app.interfaces.ActionCallback;
import free.somali.utils.AppState;

class SplashAuthCallback implements ActionCallback
{

    final SplashActivity activity;

    SplashAuthCallback(SplashActivity splashActivity)
    {
        activity=splashActivity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(String result, String message) {
        if (result.equals("1")) {
            // Continue only when the package approved by the server is this app's own
            if ( AppState.expectedPackage.equals(activity.getPackageName())) {
                // setLoggedIn(false) and applyConfig both run before the login screen opens.
                activity.sessionManager.setLoggedIn(false);
                activity.appConfigHelper.applyConfig();
                activity.openLoginScreen();
            } else {
                activity.showErrorDialog(activity.getString(R.string.error_unauth_access), activity.getString(R.string.error_unauth_api));
            }
        } else {
            // A non-empty server message is shown as an unauthorized-access error; an empty one
            // falls back to a generic server error.
            if (!message.equals("")) {
                activity.showErrorDialog(activity.getString(R.string.error_unauth_access), message);
            } else {
                activity.showErrorDialog(activity.getString(R.string.server_error), activity.getString(R.string.err_server));
            }
        }
    }
}
