/*
 * Handles the sign-up form. validateInputs checks the fields with validateForm, which requires a
 * password here. submitRegistration sends a "user_register" request whose result goes to
 * RegisterCallback. validateForm is static and also serves ProfileEditActivity with the password
 * optional.
 */
package free.somali.songs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import app.task.StatusTask;
import free.somali.utils.ApiClient;

public class RegisterActivity extends AppCompatActivity {
    ApiClient apiHelper;
    ProgressDialog progressDialog;
    EditText nameInput;
    EditText emailInput;
    EditText passwordInput;
    EditText confirmInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        apiHelper = new ApiClient(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        nameInput = (EditText) findViewById(R.id.et_register_name);
        emailInput = (EditText) findViewById(R.id.et_register_email);
        passwordInput = (EditText) findViewById(R.id.et_register_password);
        confirmInput = (EditText) findViewById(R.id.et_register_cpassword);
        findViewById(R.id.button_register).setOnClickListener(new RegisterClickListener(this));
        findViewById(R.id.button_register_cancel).setOnClickListener(new RegisterCancelClickListener(this));
    }

    boolean validateInputs() {
        return validateForm(this, nameInput, emailInput, passwordInput, confirmInput, true);
    }

    /** Shared by the register and profile edit forms; the password may be left empty only when not required. */
    static boolean validateForm(AppCompatActivity a, EditText name, EditText email, EditText password, EditText confirm, boolean passwordRequired) {
        String mail = email.getText().toString().trim();
        // Holds the first field that fails. The checks are an else-if chain, so only one error is
        // set and focused; for example, an empty name plus a bad e-mail shows only the name error.
        EditText wrong = null;
        if (name.getText().toString().trim().isEmpty()) {
            (wrong = name).setError(a.getString(R.string.enter_name));
        } else if (mail.isEmpty()) {
            (wrong = email).setError(a.getString(R.string.enter_email));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            (wrong = email).setError(a.getString(R.string.error_invalid_email));
        } else if (passwordRequired && password.getText().toString().isEmpty()) {
            (wrong = password).setError(a.getString(R.string.enter_password));
        } else if (!password.getText().toString().equals(confirm.getText().toString())) {
            (wrong = confirm).setError(a.getString(R.string.password_not_match));
        }
        if (wrong != null) {
            wrong.requestFocus();
        }
        // True only when no field was flagged.
        return wrong == null;
    }

    void submitRegistration() {
        if (apiHelper.isOnline()) {
            // Name and e-mail are sent trimmed, and the password as typed.
            new StatusTask(new RegisterCallback(this), apiHelper.getApiRequest("user_register", 0, "", "", "", "", "", "", "", "", "",
                    emailInput.getText().toString().trim(), passwordInput.getText().toString(), nameInput.getText().toString().trim(),
                    "", "", "", null)).execute();
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }
}
