/*
 * Reads and writes the user's login details and start-up flags in the private "session"
 * preferences file. saveLogin stores a whole login at once and marks the user logged in. logout
 * removes that login, clears the in-memory login held in AppState, and replaces the activity with
 * the login screen.
 */
package free.somali.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import free.somali.songs.LoginActivity;

/** The user's session and start-up flags, kept in SharedPreferences. */
public class SessionManager {
    final SharedPreferences prefs;

    public SessionManager(Context context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /**
     * This is true on a fresh install until setFirstOpen(false) is stored.
     */
    public boolean isFirstOpen() { return prefs.getBoolean("first_open", true); }
    public void setFirstOpen(boolean first) { prefs.edit().putBoolean("first_open", first).apply(); }
    public boolean isAutoLogin() { return prefs.getBoolean("auto_login", false); }
    public void setAutoLogin(boolean auto) { prefs.edit().putBoolean("auto_login", auto).apply(); }
    public boolean isLoggedIn() { return prefs.getBoolean("logged_in", false); }
    public void setLoggedIn(boolean loggedIn) { prefs.edit().putBoolean("logged_in", loggedIn).apply(); }
    /**
     * The string getters return an empty string when the key is absent.
     */
    public String getEmail() { return prefs.getString("email", ""); }
    public String getPassword() { return prefs.getString("password", ""); }
    public String getUserId() { return prefs.getString("user_id", ""); }
    public String getName() { return prefs.getString("name", ""); }

    public void saveLogin(String userId, String name, String email, String password, boolean autoLogin) {
        // One editor and one apply() write all six values together; reads in this process see them
        // at once, while the disk write happens in the background.
        prefs.edit().putString("user_id", userId).putString("name", name).putString("email", email)
                .putString("password", password).putBoolean("auto_login", autoLogin).putBoolean("logged_in", true).apply();
    }

    /** Forgets the user, then opens the login screen in place of the activity. */
    public void logout(Activity activity) {
        prefs.edit().remove("email").remove("password").remove("user_id").remove("name")
                .putBoolean("auto_login", false).putBoolean("logged_in", false).apply();
        AppState.isLoggedIn = false;
        AppState.loggedUser = null;
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("from", "");
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back cannot lead to a
        // logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
