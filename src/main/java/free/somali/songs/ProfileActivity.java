/*
 * Shows the logged-in user's name and e-mail after a "user_profile" request made with StatusTask,
 * whose result goes to ProfileCallback. The profile section stays hidden until loadProfile fills
 * it from AppState.loggedUser. When offline, only the status message is shown. onResume reloads
 * the profile when AppState.profileUpdated is set.
 */
package free.somali.songs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import app.task.StatusTask;
import free.somali.utils.ApiClient;
import free.somali.utils.AppState;
import free.somali.utils.SessionManager;

/** Asks the server whether the logged-in user is still valid, then shows the user's name and e-mail. */
public class ProfileActivity extends AppCompatActivity {
    ApiClient apiHelper;
    SessionManager sessionManager;
    ProgressDialog progressDialog;
    TextView statusView;
    TextView nameView;
    TextView emailView;
    View profileView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        apiHelper = new ApiClient(this);
        sessionManager = new SessionManager(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        statusView = (TextView) findViewById(R.id.tv_prof_status);
        nameView = (TextView) findViewById(R.id.tv_prof_name);
        emailView = (TextView) findViewById(R.id.tv_prof_email);
        profileView = findViewById(R.id.ll_prof);
        // Hidden from the start, so nothing is shown while the check is pending or if it fails.
        profileView.setVisibility(View.GONE);
        findViewById(R.id.button_prof_edit).setOnClickListener(new ProfileEditClickListener(this));
        if (apiHelper.isOnline()) {
            // The logged-in user's id goes in the id slot, or an empty string when no one is
            // logged in.
            new StatusTask(new ProfileCallback(this), apiHelper.getApiRequest("user_profile", 0, "", "", "", "", "", "", "", "", "", "", "", "", "",
                    AppState.isLoggedIn ? AppState.loggedUser.getId() : "", "", null)).execute();
        } else {
            showStatus(false, getString(R.string.err_internet_not_conn));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so returning again without a new edit does not
        // reload.
        if (AppState.profileUpdated) {
            AppState.profileUpdated = false;
            loadProfile();
        }
    }

    void loadProfile() {
        nameView.setText(AppState.loggedUser.getName());
        emailView.setText(AppState.loggedUser.getEmail());
        showStatus(true, "");
    }

    void showStatus(boolean success, String message) {
        // A false success hides the profile block and leaves only the message visible.
        profileView.setVisibility(success ? View.VISIBLE : View.GONE);
        statusView.setText(message);
    }
}
