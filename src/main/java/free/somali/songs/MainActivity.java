/*
 * Main screen of the app: it hosts the navigation drawer, swaps content screens in the
 * R.id.fragment container, and decides what the back key closes. onCreate builds the content,
 * wires the drawer to onNavigationItemSelected, and loads either server data or offline data
 * before showing the dashboard. Every drawer screen goes through showFragment, which keeps the
 * dashboard at the root and at most one other screen stacked above it. Storage permission gates
 * the downloads screen, and the answer comes back through onRequestPermissionsResult. onCreate and
 * onDestroy set and clear AppState.running, and onDestroy stops the player service when nothing is
 * set to play.
 */
package free.somali.songs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.task.LoadDataTask;
import app.ui.AlbumGridFragment;
import app.ui.DashboardFragment;
import app.ui.DownloadsFragment;
import app.ui.FavoritesFragment;
import app.ui.PlaylistFragment;
import app.ui.ServerArtistsFragment;
import app.ui.ServerPlaylistsFragment;
import app.ui.SongByCategoryFragment;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import free.somali.utils.ApiClient;
import free.somali.utils.AppState;
import free.somali.utils.ConnectivityChecker;

import java.util.EventListener;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, EventListener {

    /**
     * Taken from the drawer menu in onCreate and retitled by updateLoginMenuItem to match
     * AppState.isLoggedIn.
     */
    MenuItem loginMenuItem;
    FragmentManager fragmentManager;
    /**
     * Created in onCreate with a NetworkListener, but started only when the device is offline at
     * launch.
     */
    ConnectivityChecker connectivityChecker;
    ApiClient apiClient;
    String currentTitle = "";

    /**
     * loginMenuItem is only assigned in onCreate, hence the null check. onResume calls this again,
     * so a change to AppState.isLoggedIn made while another screen was in front shows up here.
     */
    private void updateLoginMenuItem() {
        if (loginMenuItem != null) {
            if (AppState.isLoggedIn) {
                loginMenuItem.setTitle(getResources().getString(R.string.logout));
                loginMenuItem.setIcon(getResources().getDrawable(R.mipmap.logout));
            } else {
                loginMenuItem.setTitle(getResources().getString(R.string.login));
                loginMenuItem.setIcon(getResources().getDrawable(R.mipmap.login));
            }
        }
    }

    /**
     * Reached only from onBackPressed, when there is no drawer, dialog, expanded panel or stacked
     * screen left to close. From Lollipop on, the dialog uses R.style.ThemeDialog.
     */
    private void showExitDialog() {

        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, R.style.ThemeDialog);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setTitle(getString(R.string.exit));
        builder.setMessage(getString(R.string.sure_exit));

        builder.setPositiveButton(getString(R.string.exit), new ExitConfirmListener(this));

        builder.setNegativeButton(getString(R.string.cancel), new ExitCancelListener(this));
        builder.show();
    }

    /**
     * The dashboard title takes the replace branch in showFragment, so the dashboard becomes the
     * root screen with no back stack entry.
     */
    private void showDashboard() {

        showFragment(new DashboardFragment(),
                getResources().getString(R.string.dashboard), fragmentManager);

        navigationView.setCheckedItem(R.id.nav_home);
    }

    /**
     * The title is used as the fragment tag and the back stack name, and onBackPressed later reads
     * the tag back as the action bar title.
     */
    public void showFragment(Fragment fragment, String title, FragmentManager fragmentManager) {

        currentTitle = title;

        // popBackStack only queues a pop, so the count does not drop while this loop runs and
        // exactly one pop is queued per entry. The pops run before the commit below because they
        // were queued first.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            //remove all backstates
            fragmentManager.popBackStack();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // Example: with the dashboard at the root and the artist screen stacked (count 1), opening
        // playlists queues one pop, hides the dashboard, adds playlists and stacks it, which
        // leaves the count at 1 again.
        if (!title.equals(getString(R.string.dashboard))) {
            // the stacked screens are being popped, so the one to hide is the dashboard at the root
            Fragment current = fragmentManager.getFragments().get(0);
            transaction.hide(current);
            transaction.add(R.id.fragment, fragment, title);
            transaction.addToBackStack(title);
        } else {
            transaction.replace(R.id.fragment, fragment, title);
        }

        transaction.commit();

        getSupportActionBar().setTitle(title);

        // Opening a screen collapses an expanded player panel so the new screen is visible.
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Fragment items go through showFragment, the login item is handed to apiClient, and the other
     * items start separate activities. The drawer closes for every item, and returning true marks
     * the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        Intent intent;
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.nav_home:
                showFragment(new DashboardFragment(), getString(R.string.dashboard), fragmentManager);
                break;
            case R.id.nav_artist:
                showFragment(new ServerArtistsFragment(), getString(R.string.artist), fragmentManager);
                break;
            case R.id.nav_playlist:
                showFragment(new ServerPlaylistsFragment(), getString(R.string.playlist), fragmentManager);
                break;
            case R.id.nav_allsongs:
                showFragment(new SongByCategoryFragment(), getString(R.string.all_songs), fragmentManager);
                break;
            case R.id.nav_albums:
                showFragment(new AlbumGridFragment(), getString(R.string.albums), fragmentManager);
                break;
            case R.id.nav_myplaylist:
                showFragment(new PlaylistFragment(), getString(R.string.myplaylist), fragmentManager);
                break;
            case R.id.nav_downloads:
                //check for permission
                if (checkStoragePermission()) {
                    showFragment(new DownloadsFragment(), getString(R.string.downloads), fragmentManager);
                }
                break;
            case R.id.nav_favourite:
                showFragment(new FavoritesFragment(), getString(R.string.favourite), fragmentManager);
                break;
            case R.id.nav_login:
                apiClient.handleLoginClick();
                break;
            case R.id.nav_profile:
                intent = new Intent(this, ProfileActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_settings:
                intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_suggest:
                intent = new Intent(MainActivity.this, SuggestionActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_music_library:
                intent = new Intent(MainActivity.this, OfflineMusicActivity.class);
                startActivity(intent);
                break;

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Returns true only when write storage access is already granted. Otherwise it returns false,
     * and from Marshmallow on it also asks for storage and phone state access with request code 1,
     * which onRequestPermissionsResult handles.
     */
    @Override
    public Boolean checkStoragePermission() {

        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            //request permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 1);

            return false;
        }

        return true;
    }

    /**
     * Back closes things in a fixed order: the open drawer, then a showing dialog, then an
     * expanded player panel, then a stacked screen. Only when none of these apply does it ask to
     * exit.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(Gravity.START)) {
            //close first the drawer and exit dialog
            drawer.closeDrawer(Gravity.START);
        } else if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        } else if (slidingPanel.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (fragmentManager.getBackStackEntryCount() != 0) {
            // Reads the tag of the fragment whose index equals the back stack count. With the
            // dashboard at index 0 and one stacked screen, a count of 1 picks index 1.
            Fragment fragment = fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount());
            String title = fragment.getTag();
            // Any of these titles counts as the home screen, so the home drawer item is checked
            // again.
            if (title.equals(getString(R.string.dashboard)) || title.equals(getString(R.string.home)) ||
                    title.equals(getString(R.string.categories)) || title.equals(getString(R.string.latest))) {

                navigationView.setCheckedItem(R.id.nav_home);
            }
            getSupportActionBar().setTitle(title);
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen content is inflated into content_frame before the drawer menu and fragments
        // are used.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);

        getLayoutInflater().inflate(R.layout.content_main, frameLayout);

        loginMenuItem = navigationView.getMenu().findItem(R.id.nav_login);
        updateLoginMenuItem();

        // Cleared again in onDestroy.
        AppState.running = true;

        apiClient = new ApiClient(this);
        apiClient.setupWindow(getWindow());

        // Must be set before showDashboard, which passes it to showFragment.
        fragmentManager = getSupportFragmentManager();

        navigationView.setNavigationItemSelectedListener(this);

        connectivityChecker = new ConnectivityChecker(this, new NetworkListener(this));

        // When online, songs load from the server. When offline, the connectivity checker is
        // started and offline views and data are shown instead. The dashboard is opened in both
        // cases.
        if (apiClient.isOnline()) {
            loadSongs();
        } else {
            connectivityChecker.start();
            pageChangeListener.refresh();
            showOfflineViews();
            loadOfflineData();
        }

        showDashboard();
    }

    @Override
    protected void onDestroy() {

        AppState.running = false;

        //distroy player service and kill it
        SimpleExoPlayer controller = PlayerService.player;

        // The service is stopped only when a player exists and is not set to play, so music that
        // is playing keeps going after this screen closes.
        if (controller != null && !controller.getPlayWhenReady()) {

            Intent killIntent = new Intent(getApplicationContext(), PlayerService.class);
            killIntent.setAction("action.ACTION_STOP");
            startService(killIntent);
        }

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        boolean granted = true;

        // Only the first result is checked, which is write storage because it was requested first;
        // the phone state result is ignored. An empty result array counts as denied and shows the
        // toast.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showFragment(new DownloadsFragment(), getString(R.string.downloads), fragmentManager);
            } else {
                granted = false;
            }

            if (!granted) {
                Toast.makeText(this, getResources().getString(R.string.err_cannot_use_features), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {

        // Runs on every return to this screen, so a login or logout done in another activity shows
        // up in the drawer.
        updateLoginMenuItem();
        super.onResume();
    }

    /**
     * Starts a new LoadDataTask each call, with a LoadCompleteListener bound to this activity;
     * onCreate calls it when the device is online.
     */
    public void loadSongs() {
        new LoadDataTask(this, new LoadCompleteListener(this)).execute();
    }
}
