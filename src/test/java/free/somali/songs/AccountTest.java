/*
 * Drives the app's account screens under Robolectric against the test server that AppTest starts:
 * the splash's routing, login, registration, profile view and edit, and the drawer's login item.
 * Each test goes from screen to screen by taking the intent the previous activity started and
 * building that activity with next. The static helpers here are reused by the other test classes
 * through a static import. Login state lives in static AppState fields and in SessionManager's
 * stored values, so tests reset the flags they depend on between steps.
 */
package free.somali.songs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import free.somali.utils.AppState;
import free.somali.utils.SessionManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-8: the splash's routing, login, register, profile, profile edit and the drawer's login item. */
public class AccountTest extends AppTest {

    /**
     * These static AppState fields outlive every activity, so they are put back to "0" and false
     * after each test; otherwise a push launch or profile edit in one test could steer the next.
     */
    @After
    public void resetState() {
        AppState.pushCategoryId = AppState.pushArtistId = "0";
        AppState.profileUpdated = false;
    }

    /**
     * The intent a home screen sends to start the app; pushed copies it and adds extras, so a push
     * launch still enters through the splash.
     */
    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Starts the app from the launcher and returns the screen the splash goes on to. */
    static <T extends Activity> T launch(Intent intent, Class<T> type) {
        // setup() runs create, start and resume, then the looper's clock is moved on two seconds
        // so work the splash posted with a delay can run. waitFor covers routing that waits on a
        // background reply, and next fails unless the splash finished by starting an activity of
        // the given type.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(splash::isFinishing);
        return next(splash, type);
    }

    /** A returning install that logs in by itself as this user and opens the main window. */
    static MainActivity loggedIn(String id, String email, String password) {
        // Stores the user in the session with the final flag true, which lets the splash log in
        // without the login screen; the launch then goes through the usual splash routing.
        new SessionManager(RuntimeEnvironment.getApplication()).saveLogin(id, "", email, password, true);
        return launch(launcher(), MainActivity.class);
    }

    /**
     * Casting to TextView lets one helper fill EditText fields as well as plain text views.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Hands the menu item straight to the activity's listener, so the drawer never has to be
     * opened or laid out.
     */
    static void drawer(MainActivity main, int item) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
    }

    static void offline(Context a) {
        // With no active network, the app's connectivity check sees the device as offline.
        shadowOf((ConnectivityManager) a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Returns the latest toast in the test, which may be left over from an earlier step, so
     * callers compare it with the exact text they expect.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String dialogText(int id) {
        // R.id.alertTitle is the title view of an AlertDialog; callers pass it or
        // android.R.id.message to read either part of the latest dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * First open overrides the false set in AppTest, so the splash checks the app with the server.
     * The refusal arrives on a background reply, hence the wait. The dialog's positive button is
     * hidden, so its negative button is the only way out, and it finishes the splash.
     */
    @Test
    public void firstOpenShowsTheLicenceRefusal() {
        new SessionManager(app).setFirstOpen(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.error_unauth_access), dialogText(R.id.alertTitle));
        assertEquals("This app is not licensed for this server", dialogText(android.R.id.message));
        assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(splash::isFinishing);
    }

    /**
     * Here the dialog is read straight after setup with no wait, because the offline check raises
     * it before any request is made; the visible positive button is the retry.
     */
    @Test
    public void firstOpenOfflineOffersTryAgain() {
        new SessionManager(app).setFirstOpen(true);
        offline(app);
        Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
        assertEquals(app.getString(R.string.err_internet_not_conn), dialogText(R.id.alertTitle));
        assertEquals(View.VISIBLE, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    }

    /**
     * Three launches: each stored user logs in by itself and the second replaces the first in
     * AppState. A stored password the server rejects then sends the splash to the login screen
     * with the failure toast.
     */
    @Test
    public void autoLoginWithTheStoredUser() {
        loggedIn("1", "amina@example.com", "secret1");
        assertEquals(app.getString(R.string.login_success), toast());
        assertEquals("Amina Ali", AppState.loggedUser.getName());
        loggedIn("2", "omar@example.com", "secret2");
        assertEquals("2", AppState.loggedUser.getId());
        assertEquals("omar@example.com", AppState.loggedUser.getEmail());
        new SessionManager(app).saveLogin("2", "", "omar@example.com", "changed", true);
        // Cleared so that the next launch starts from a logged-out state instead of the previous
        // session's.
        AppState.isLoggedIn = false;
        launch(launcher(), LoginActivity.class);
        assertEquals(app.getString(R.string.login_not_success), toast());
    }

    /** A push launch with its target in the extras: the song screen it opens, once its songs are listed. */
    static void pushed(String target, String id, int type, int songs) {
        // Example: pushed("artist", "4", R.string.artist, 3) adds the extras artist_id=4 and
        // artist_name=Pushed. The song screen's intent must then carry id 4, the artist type
        // string and the name Pushed, and its list must end up with 3 songs from the server.
        SongByCatActivity screen = launch(new Intent(launcher()).putExtra("ispushnoti", true).putExtra("isnoti", true)
                .putExtra(target + "_id", id).putExtra(target + "_name", "Pushed"), SongByCatActivity.class);
        assertEquals(id, screen.getIntent().getStringExtra("id"));
        assertEquals(screen.getString(type), screen.getIntent().getStringExtra("type"));
        assertEquals("Pushed", screen.getIntent().getStringExtra("name"));
        RecyclerView list = screen.findViewById(R.id.rv_song_by_cat);
        // The songs arrive on a background reply, so the test polls until the adapter exists and
        // holds the expected count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == songs);
    }

    @Test
    public void pushLaunchOpensItsSongs() {
        pushed("cat", "2", R.string.categories, 4);
        pushed("artist", "4", R.string.artist, 3);
        pushed("album", "2", R.string.albums, 3);
        // A plain launcher start after the three push launches must still reach the login screen,
        // so the push extras do not stick to later launches.
        launch(launcher(), LoginActivity.class);
    }

    @Test
    public void loginFromTheSplash() {
        // Each row is email, password and the name the server should return. Every pass tries an
        // empty password (field error), then a wrong one (failure toast), then the right one.
        String[][] users = {{"amina@example.com", "secret1", "Amina Ali"}, {"omar@example.com", "secret2", "Omar Farah"}};
        for (String[] u : users) {
            LoginActivity login = launch(launcher(), LoginActivity.class);
            type(login, R.id.et_login_email, u[0]);
            login.findViewById(R.id.button_login).performClick();
            assertEquals(app.getString(R.string.enter_password), login.passwordInput.getError());
            type(login, R.id.et_login_password, "wrong");
            login.findViewById(R.id.button_login).performClick();
            waitFor(() -> app.getString(R.string.login_not_success).equals(toast()));
            type(login, R.id.et_login_password, u[1]);
            login.rememberMe.setChecked(u == users[1]);
            login.findViewById(R.id.button_login).performClick();
            waitFor(login::isFinishing);
            next(login, MainActivity.class);
            assertEquals(u[2], AppState.loggedUser.getName());
            assertEquals(u == users[1], new SessionManager(app).isAutoLogin());
            // Reset so that the next pass's launch goes to the login screen again.
            AppState.isLoggedIn = false;
        }
    }

    @Test
    public void registerFromTheLoginScreen() {
        // Each pass first submits an email the server already holds, expecting the error on the
        // email field, then a new email, which registers and returns to the login screen.
        String[][] forms = {{"Hodan Yusuf", "hodan@example.com", "pw1"}, {"Ali Nur", "ali@example.com", "pw2"}};
        for (String[] f : forms) {
            LoginActivity login = launch(launcher(), LoginActivity.class);
            login.findViewById(R.id.tv_login_register).performClick();
            RegisterActivity reg = next(login, RegisterActivity.class);
            type(reg, R.id.et_register_name, f[0]);
            type(reg, R.id.et_register_email, "omar@example.com");
            type(reg, R.id.et_register_password, f[2]);
            type(reg, R.id.et_register_cpassword, f[2]);
            reg.findViewById(R.id.button_register).performClick();
            // String.valueOf turns a still-null error into "null", so the comparison keeps polling
            // instead of throwing before the reply arrives.
            waitFor(() -> app.getString(R.string.email_already_regis).equals(String.valueOf(reg.emailInput.getError())));
            type(reg, R.id.et_register_email, f[1]);
            reg.findViewById(R.id.button_register).performClick();
            waitFor(reg::isFinishing);
            assertEquals(app.getString(R.string.register_success), toast());
            next(reg, LoginActivity.class);
            // Column 1 of the server's user row holds the name, column 2 the email and column 3
            // the password; the newest registration is the last row.
            String[] row = server.users.get(server.users.size() - 1);
            assertArrayEquals(new String[]{f[0], f[1], f[2]}, new String[]{row[1], row[2], row[3]});
        }
    }

    @Test
    public void profileFromTheDrawerAndItsEdit() {
        MainActivity main = loggedIn("1", "amina@example.com", "secret1");
        drawer(main, R.id.nav_profile);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The controller is kept so the profile can later be paused and resumed, which makes it
        // show the edited name.
        ActivityController<ProfileActivity> c = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        ProfileActivity profile = c.get();
        waitFor(() -> profile.profileView.getVisibility() == View.VISIBLE);
        assertEquals("Amina Ali", text(profile, R.id.tv_prof_name));
        profile.findViewById(R.id.button_prof_edit).performClick();
        ProfileEditActivity edit = next(profile, ProfileEditActivity.class);
        type(edit, R.id.et_profedit_email, "omar@example.com");
        edit.findViewById(R.id.button_profedit_save).performClick();
        // An email that belongs to another user is refused with a toast and the edit screen stays
        // open for the second try.
        waitFor(() -> app.getString(R.string.email_already_regis).equals(toast()));
        type(edit, R.id.et_profedit_name, "Amina Abdi");
        type(edit, R.id.et_profedit_email, "amina2@example.com");
        edit.findViewById(R.id.button_profedit_save).performClick();
        waitFor(edit::isFinishing);
        assertEquals(app.getString(R.string.update_prof_succ), toast());
        c.pause().resume();
        assertEquals("Amina Abdi", text(profile, R.id.tv_prof_name));
        assertEquals("amina2@example.com", server.users.get(0)[2]);
        // Column 4 of the edited row keeps its value, so saving the name and email leaves the
        // other fields untouched.
        assertEquals("0611111111", server.users.get(0)[4]);
        profile.findViewById(R.id.button_prof_edit).performClick();
        ProfileEditActivity edit2 = next(profile, ProfileEditActivity.class);
        type(edit2, R.id.et_profedit_password, "newpw1");
        type(edit2, R.id.et_profedit_cpassword, "newpw1");
        edit2.findViewById(R.id.button_profedit_save).performClick();
        waitFor(edit2::isFinishing);
        assertEquals("newpw1", server.users.get(0)[3]);
        // Logging in again with the email and password read back from SessionManager passes only
        // if the edits were also written to the stored session.
        loggedIn("1", new SessionManager(app).getEmail(), new SessionManager(app).getPassword());
        assertEquals("Amina Abdi", AppState.loggedUser.getName());
    }

    @Test
    public void profileOfAUserTheServerNoLongerKnows() {
        MainActivity main = loggedIn("2", "omar@example.com", "secret2");
        // Removes the second row, the user who is logged in, so the profile request comes back
        // unknown.
        server.users.remove(1);
        drawer(main, R.id.nav_profile);
        ProfileActivity profile = next(main, ProfileActivity.class);
        waitFor(profile::isFinishing);
        assertEquals(app.getString(R.string.invalid_user), text(profile, R.id.tv_prof_status));
        assertFalse(AppState.isLoggedIn);
        next(profile, LoginActivity.class);
    }

    /**
     * The item's title follows the login state. Selecting it while logged in logs out and turns
     * off auto-login. Skipping on the login screen gives a main window titled login. Selecting it
     * again and logging in finishes the login screen without starting a new main window.
     */
    @Test
    public void drawerLoginItemLogsOutAndIn() {
        MainActivity main = loggedIn("1", "amina@example.com", "secret1");
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(app.getString(R.string.logout), nav.getMenu().findItem(R.id.nav_login).getTitle());
        drawer(main, R.id.nav_login);
        assertFalse(AppState.isLoggedIn);
        assertFalse(new SessionManager(app).isAutoLogin());
        LoginActivity login = next(main, LoginActivity.class);
        login.findViewById(R.id.tv_login_skip).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = c.get();
        nav = main.findViewById(R.id.nav_view);
        assertEquals(app.getString(R.string.login), nav.getMenu().findItem(R.id.nav_login).getTitle());
        drawer(main, R.id.nav_login);
        login = next(main, LoginActivity.class);
        type(login, R.id.et_login_email, "omar@example.com");
        type(login, R.id.et_login_password, "secret2");
        login.findViewById(R.id.button_login).performClick();
        waitFor(login::isFinishing);
        // The login screen opened from the drawer returns to the existing main window rather than
        // starting another.
        assertNull(shadowOf(login).getNextStartedActivity());
        // The menu title is refreshed only when the main window resumes.
        c.pause().resume();
        assertEquals(app.getString(R.string.logout), nav.getMenu().findItem(R.id.nav_login).getTitle());
    }
}
