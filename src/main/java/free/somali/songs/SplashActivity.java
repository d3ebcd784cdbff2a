/*
 * Decides at launch where the app goes next. On first open it fetches app data through
 * LoadDataTask. Otherwise it copies push-notification extras into AppState, then waits two
 * seconds, logs in with saved credentials, or routes at once. openNextScreen reads those AppState
 * push fields and the login flag to pick the target, so they must be set before it runs.
 */
package free.somali.songs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import app.task.LoadDataTask;
import core.music.tasks.LoginTask;
import free.somali.utils.ApiClient;
import free.somali.utils.AppState;
import free.somali.utils.DatabaseHelper;
import free.somali.utils.SessionManager;

public class SplashActivity extends AppCompatActivity  {
    ApiClient apiHelper;
    DatabaseHelper appConfigHelper;
    SessionManager sessionManager;

    /**
     * Shows an error dialog that Back cannot dismiss, so the user must pick a button; Exit is
     * always offered.
     */
    void showErrorDialog(String title, String msg) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.ThemeDialog);

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(false);

        // Only connection and server errors offer a retry
        if (title.equals(getString(R.string.err_internet_not_conn)) ||
                title.equals(getString(R.string.server_error))) {

            // Retry is chosen by comparing the title with the localized strings, so callers must
            // pass exactly those strings as the title.
            alertDialogBuilder.setPositiveButton(getString(R.string.try_again), new SplashRetryClickListener(this));
        }

        alertDialogBuilder.setNegativeButton(getString(R.string.exit), new SplashExitClickListener(this));

        alertDialogBuilder.show();
    }

    /**
     * Posts a login request built from the email and password stored in the session. When offline,
     * only a toast is shown and no navigation happens.
     */
    private void loginUser() {
        if (apiHelper.isOnline()) {
            LoginTask loginTask = new LoginTask(new SplashLoginCallback(this),
                    apiHelper.getApiRequest("user_login", 0, "", "", "", "", "", "", "", "", "", sessionManager.getEmail(),
                            sessionManager.getPassword(), "", "", "", "", null));
            loginTask.execute();
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    final void openLoginScreen() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from", "");
        startActivity(intent);
        // finish() removes the splash, so Back does not return to it.
        finish();
    }

    /**
     * Push targets are checked in a fixed order: category, artist, album. The first id that is not
     * "0" wins, so a push carrying both a category and an artist opens the category list.
     */
    final void openNextScreen() {
        Intent intent;
        if (AppState.isPushNotification && !AppState.pushCategoryId.equals("0")) {
            intent = new Intent(this, SongByCatActivity.class);
            intent.putExtra("isPush", true);
            intent.putExtra("type", getString(R.string.categories));
            intent.putExtra("id", AppState.pushCategoryId);
            intent.putExtra("name", AppState.pushCategoryName);
        } else if (AppState.isPushNotification && !AppState.pushArtistId.equals("0")) {
            intent = new Intent(this, SongByCatActivity.class);
            intent.putExtra("isPush", true);
            intent.putExtra("type", getString(R.string.artist));
            intent.putExtra("id", AppState.pushArtistId);
            intent.putExtra("name", AppState.pushArtistName);
        } else if (AppState.isPushNotification && !AppState.pushAlbumId.equals("0")) {
            intent = new Intent(this, SongByCatActivity.class);
            intent.putExtra("isPush", true);
            intent.putExtra("type", getString(R.string.albums));
            intent.putExtra("id", AppState.pushAlbumId);
            intent.putExtra("name", AppState.pushAlbumName);
        } else if (AppState.isLoggedIn || (AppState.isPushNotification && !AppState.pushId.equals("0"))) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
            intent.putExtra("from", "");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // Hides the status bar (full screen)
    void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    public void loadAppData(){
        // Without a connection the dialog offers Try again, because its title is the
        // connection-error string.
        if (apiHelper.isOnline()) {

            new LoadDataTask(this , new SplashAuthCallback(this)).execute();

        } else {
            showErrorDialog(getString(R.string.err_internet_not_conn), getString(R.string.error_connect_net_tryagain));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        hideSystemUi();

        this.apiHelper = new ApiClient(this);
        this.sessionManager = new SessionManager(this);
        this.appConfigHelper = new DatabaseHelper(this);

        // On first open no push field is read here, so AppState keeps whatever values it already
        // held.
        if (sessionManager.isFirstOpen()) {
            loadAppData();
        } else {
            // getExtras() is null when the launch intent has no extras; the catch turns that into
            // false rather than a crash.
            try {
                AppState.isPushNotification = getIntent().getExtras().getBoolean("ispushnoti", false);
            } catch (Exception e) {
                AppState.isPushNotification = false;
            }
            try {
                AppState.isNotification = getIntent().getExtras().getBoolean("isnoti", false);
            } catch (Exception e2) {
                AppState.isNotification = false;
            }
            // An empty Bundle stands in for missing extras, so every push id falls back to "0",
            // which openNextScreen treats as absent.
            Bundle push = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            AppState.pushCategoryId = push.getString("cat_id", "0");
            AppState.pushCategoryName = push.getString("cat_name", "");
            AppState.pushArtistId = push.getString("artist_id", "0");
            AppState.pushArtistName = push.getString("artist_name", "");
            AppState.pushAlbumId = push.getString("album_id", "0");
            AppState.pushAlbumName = push.getString("album_name", "");
            AppState.pushId = push.getString("song_id", "0");
            // Without auto-login a runnable is posted after two seconds. With auto-login, online
            // users log in first and offline users go straight to openNextScreen.
            if (!sessionManager.isAutoLogin()) {
                new Handler().postDelayed(new SplashDelayRunnable(this), 2000);
            } else if (apiHelper.isOnline()) {
                loginUser();
            } else {
                openNextScreen();
            }
        }
    }
}
