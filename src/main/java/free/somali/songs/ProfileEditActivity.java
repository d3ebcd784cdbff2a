/*
 * Edits the logged-in user's name, e-mail and password, with the fields prefilled from
 * AppState.loggedUser. validateInputs applies RegisterActivity's shared rules with the password
 * optional. submitProfile sends a "user_profile_update" request whose result goes to
 * ProfileEditCallback. updateLocalProfile copies the new values into the saved session and
 * AppState.loggedUser.
 */
package free.somali.songs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import app.task.StatusTask;
import core.app.items.UserSession;
import free.somali.utils.ApiClient;
import free.somali.utils.AppState;
import free.somali.utils.SessionManager;

/** Edits the logged-in user's name, e-mail and (when filled in) password. */
public class ProfileEditActivity extends AppCompatActivity {
    ApiClient apiHelper;
    SessionManager sessionManager;
    ProgressDialog progressDialog;
    EditText nameInput;
    EditText emailInput;
    EditText passwordInput;
    EditText confirmInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        apiHelper = new ApiClient(this);
        sessionManager = new SessionManager(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        nameInput = (EditText) findViewById(R.id.et_profedit_name);
        emailInput = (EditText) findViewById(R.id.et_profedit_email);
        passwordInput = (EditText) findViewById(R.id.et_profedit_password);
        confirmInput = (EditText) findViewById(R.id.et_profedit_cpassword);
        nameInput.setText(AppState.loggedUser.getName());
        emailInput.setText(AppState.loggedUser.getEmail());
        findViewById(R.id.button_profedit_save).setOnClickListener(new ProfileEditSaveClickListener(this));
    }

    boolean validateInputs() {
        // With passwordRequired false, an empty password passes if the confirmation is empty too.
        // A mismatch still fails.
        return RegisterActivity.validateForm(this, nameInput, emailInput, passwordInput, confirmInput, false);
    }

    void submitProfile() {
        if (apiHelper.isOnline()) {
            // Name and e-mail are trimmed, but the password is sent as typed, spaces included. It
            // may be empty.
            new StatusTask(new ProfileEditCallback(this), apiHelper.getApiRequest("user_profile_update", 0, "", "", "", "", "", "", "", "", "",
                    emailInput.getText().toString().trim(), passwordInput.getText().toString(), nameInput.getText().toString().trim(), null,
                    AppState.loggedUser.getId(), "", null)).execute();
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    void updateLocalProfile() {
        String name = nameInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        // An empty password field keeps the stored password, and the auto-login setting is carried
        // over unchanged.
        sessionManager.saveLogin(AppState.loggedUser.getId(), name, email,
                password.isEmpty() ? sessionManager.getPassword() : password, sessionManager.isAutoLogin());
        // A new session object replaces the old one, keeping the id and passing an empty fourth
        // field.
        AppState.loggedUser = new UserSession(name, email, AppState.loggedUser.getId(), "");
    }
}
