/*
 * Validates an email and password form, sends a login request when online, and on success saves
 * the session and moves on. LoginClickListener routes the three buttons, LoginActivityCallback
 * handles the server reply and calls onLoggedIn, and goOn picks the next screen.
 */
package free.somali.songs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import core.app.items.UserSession;
import core.music.tasks.LoginTask;
import free.somali.utils.ApiClient;
import free.somali.utils.AppState;
import free.somali.utils.SessionManager;

/**
 * Login form. Opened with extra "from" = "" (launch, register, logout) it goes on to MainActivity after a
 * login or a skip; with any other value it returns to the screen that asked for the login.
 */
public class LoginActivity extends AppCompatActivity {
    ApiClient apiHelper;
    SessionManager sessionManager;
    ProgressDialog progressDialog;
    EditText emailInput;
    EditText passwordInput;
    CheckBox rememberMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        apiHelper = new ApiClient(this);
        sessionManager = new SessionManager(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        emailInput = (EditText) findViewById(R.id.et_login_email);
        passwordInput = (EditText) findViewById(R.id.et_login_password);
        rememberMe = (CheckBox) findViewById(R.id.cb_login_remember);
        LoginClickListener listener = new LoginClickListener(this);
        findViewById(R.id.button_login).setOnClickListener(listener);
        findViewById(R.id.tv_login_register).setOnClickListener(listener);
        findViewById(R.id.tv_login_skip).setOnClickListener(listener);
    }

    /**
     * Checks run in order and only the first failure is marked: empty email, malformed email, then
     * empty password. The email failures fall through to the shared focus call below; the password
     * case focuses its own field.
     */
    boolean validateInputs() {
        String email = emailInput.getText().toString().trim();
        if (email.isEmpty()) {
            emailInput.setError(getString(R.string.enter_email));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailInput.setError(getString(R.string.error_invalid_email));
        } else if (passwordInput.getText().toString().isEmpty()) {
            passwordInput.setError(getString(R.string.enter_password));
            passwordInput.requestFocus();
            return false;
        } else {
            return true;
        }
        emailInput.requestFocus();
        return false;
    }

    void login() {
        if (apiHelper.isOnline()) {
            // The email is sent trimmed and the password exactly as typed.
            new LoginTask(new LoginActivityCallback(this), apiHelper.getApiRequest("user_login", 0, "", "", "", "", "", "", "", "", "",
                    emailInput.getText().toString().trim(), passwordInput.getText().toString(), "", "", "", "", null)).execute();
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    void onLoggedIn(String userId, String name, String email) {
        // The password and the remember choice are stored along with the session.
        sessionManager.saveLogin(userId, name, email, passwordInput.getText().toString(), rememberMe.isChecked());
        AppState.loggedUser = new UserSession(name, email, userId, "");
        AppState.isLoggedIn = true;
        Toast.makeText(this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();
        goOn();
    }

    void goOn() {
        // A missing extra reads as null and, like any value other than "", only closes this
        // screen.
        if ("".equals(getIntent().getStringExtra("from"))) {
            Intent i = new Intent(this, MainActivity.class);
            // CLEAR_TOP reuses a MainActivity already in the stack and drops the screens above it.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        finish();
    }
}
