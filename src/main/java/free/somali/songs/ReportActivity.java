/*
 * Sends a free-text report about the song at AppState.currentIndex in AppState.currentSongs as a
 * "user_report" request carrying the logged-in user's id. The status goes to ReportCallback. When
 * offline, only a toast is shown.
 */
package free.somali.songs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import app.task.StatusTask;
import free.somali.utils.ApiClient;
import free.somali.utils.AppState;

/** Reports the song now in the player. */
public class ReportActivity extends AppCompatActivity {
    ApiClient apiHelper;
    ProgressDialog progressDialog;
    EditText reportInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        apiHelper = new ApiClient(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        reportInput = (EditText) findViewById(R.id.et_report);
        findViewById(R.id.button_report_submit).setOnClickListener(new ReportClickListener(this));
    }

    void submitReport() {
        if (apiHelper.isOnline()) {
            // The song id is read when the report is submitted, so it names whichever song is
            // current at that moment.
            new StatusTask(new ReportCallback(this), apiHelper.getApiRequest("user_report", 0, "",
                    AppState.currentSongs.get(AppState.currentIndex).getId(), "", "", "", "", "", "", "", "", "", "", "",
                    AppState.loggedUser.getId(), reportInput.getText().toString().trim(), null)).execute();
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }
}
