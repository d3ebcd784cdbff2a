/*
 * Handles the splash screen's automatic login: on success it stores a UserSession in shared state,
 * marks the app logged in and moves to the next screen; a rejected login or a server error shows a
 * toast and opens the login screen.
 */
package free.somali.songs;

import android.widget.Toast;

import core.app.interfaces.AuthCallback;
import core.app.items.UserSession;

class SplashLoginCallback implements AuthCallback
{

    final  SplashActivity activity;

    SplashLoginCallback(SplashActivity splashActivity)
    {
        activity=splashActivity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(String result,String state,String token,String name,String email) {
        if (result.equals("1")) {
            if (state.equals("1")) {
                 // The session takes name and email from the response but the user id from the
                 // session manager, and its fourth argument is empty; the token is not used.
                 free.somali.utils.AppState.loggedUser=new UserSession(name,email,activity.sessionManager.getUserId(),"");
                 free.somali.utils.AppState.isLoggedIn=true;
                Toast.makeText(activity, activity.getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                activity.openNextScreen();
            } else {
                Toast.makeText(activity, activity.getString(R.string.login_not_success), Toast.LENGTH_SHORT).show();
                activity.openLoginScreen();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.err_server), Toast.LENGTH_SHORT).show();
            activity.openLoginScreen();
        }
    }
}
