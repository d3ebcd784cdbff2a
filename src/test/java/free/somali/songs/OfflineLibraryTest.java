/*
 * Exercises the offline music library over the media store provider registered in AppTest, which
 * answers with two albums by two artists and four songs. library opens the drawer's library item
 * and selects a page. page finds a page's view by the tag its pager gives it, and list lays the
 * RecyclerView out so its rows exist as child views. titles and tap read and touch those rows, and
 * assertPlaysFile runs the player service the app started and checks the local file it plays.
 * Playlists are kept through DatabaseHelper, and the library's static AppState lists are cleared
 * before each test.
 */
package free.somali.songs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.DeviceSongsFragment;
import free.somali.utils.AppState;
import free.somali.utils.DatabaseHelper;
import standin.MediaStoreStub;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the offline music library (jobs 44-51), over the media store stand-in's two albums by two artists. */
public class OfflineLibraryTest extends AppTest {

    /** A device without music: every media-store table answers no rows. */
    public static class NoMusic extends MediaStoreStub {
        /**
         * An empty cursor with the requested columns, so code reading the columns still finds them
         * but gets no rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new MatrixCursor(projection);
        }
    }

    /**
     * The library lists are static, so they are emptied to make each test load from the provider
     * it has registered, such as the empty one below.
     */
    @Before
    public void clearLibrary() {
        AppState.albums.clear();
        AppState.allArtists.clear();
        AppState.allSongs.clear();
    }

    MainActivity main() {
        // Built with no intent; idling runs work the main window posted during setup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** The library as the drawer's music-library item opens it, on page index (songs, albums, artists, playlists). */
    OfflineMusicActivity library(int index) {
        MainActivity main = main();
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.nav_music_library));
        OfflineMusicActivity lib = next(main, OfflineMusicActivity.class);
        show(lib, index);
        return lib;
    }

    /**
     * The list id of each page by tab index: 0 songs, 1 albums, 2 artists, 3 playlists.
     */
    static final int[] LISTS = {R.id.rv_song_by_cat, R.id.rv_albums, R.id.rv_cat, R.id.rv_myplaylist};

    /** Taps tab index and waits until its page shows its list or its message. */
    static void show(OfflineMusicActivity lib, int index) {
        ((TabLayout) lib.findViewById(R.id.tab_offline)).getTabAt(index).select();
        // A page is taken as loaded once it shows either an empty message or a list with its
        // adapter set, since either can come from a background load.
        waitFor(() -> ((ViewGroup) page(lib, index).findViewById(R.id.fl_empty)).getChildCount() > 0
                || ((RecyclerView) page(lib, index).findViewById(LISTS[index])).getAdapter() != null);
    }

    static View page(OfflineMusicActivity lib, int index) {
        // FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
        // id>:<position>, so the page's view is found by rebuilding that tag.
        return lib.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_offline + ":" + index).getView();
    }

    static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // A RecyclerView adds rows as child views only when laid out, so measuring it at exactly
        // 480 by 1600 pixels lets titles and tap see the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** The titles of the rows shown. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_item);
            // Rows use either tv_item or tv_offline_title for their title, and the first one
            // present is read.
            titles.add(String.valueOf((title != null ? title : (TextView) list.getChildAt(i).findViewById(R.id.tv_offline_title)).getText()));
        }
        return titles;
    }

    /** A finger's tap on row pos. */
    static void tap(RecyclerView list, int pos) {
        View row = list.getChildAt(pos);
        // Centre of the row in the list's coordinates; for example, a row 480 wide and 100 high at
        // top 0 is tapped at (240, 50).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 20 ms apart count as a tap; idling then runs the
        // click that the list posted.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    static String emptyMessage(View root) {
        View empty = root.findViewById(R.id.fl_empty);
        // Asserted visible first, so a leftover message behind a shown list cannot pass.
        assertEquals(View.VISIBLE, empty.getVisibility());
        return String.valueOf(((TextView) empty.findViewById(R.id.tv_empty_msg)).getText());
    }

    /** The service the app started is ACTION_PLAY offline; run, it plays the local file of song title. */
    void assertPlaysFile(String title) {
        // The service is created and given the start command in the test, so it plays at once.
        // Example: for title Nabad, the current song must be Nabad, the player must be set to
        // play, and its source must be an existing file named nabad.mp3.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(PlayerService.ACTION_PLAY, intent.getAction());
        assertFalse(AppState.isOnline);
        Robolectric.buildService(PlayerService.class, intent).create().startCommand(0, 1);
        assertEquals(title, AppState.currentSongs.get(AppState.currentIndex).getTitle());
        assertTrue(PlayerService.player.getPlayWhenReady());
        File file = new File(PlayerService.player.getSource().getUri().getPath());
        assertTrue(file.isFile());
        assertEquals(title.toLowerCase() + ".mp3", file.getName());
    }

    // job 44: both ways in, four pages
    @Test
    public void libraryOpensFromDrawerAndDashboardCentreButton() {
        // The library must have four tabs and the title Music Library. It is also reached from the
        // centre child of the main window's bottom bar: with five children, childCount / 2 picks
        // index 2.
        OfflineMusicActivity lib = library(0);
        TabLayout tabs = lib.findViewById(R.id.tab_offline);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Music Library", String.valueOf(lib.getSupportActionBar().getTitle()));
        MainActivity main = main();
        ViewGroup bar = main.findViewById(R.id.space);
        bar.getChildAt(bar.getChildCount() / 2).performClick();
        next(main, OfflineMusicActivity.class);
    }

    // job 51: the songs page lists the device's songs; a filtered tap plays the tapped song's file
    @Test
    public void songsPageListsAndPlaysFile() {
        // The search is typed in lower case and still finds Nabad, so the filter ignores case.
        // Tapping row 0 of the filtered list must play Nabad, not Hooyo, which is row 0
        // unfiltered.
        OfflineMusicActivity lib = library(0);
        RecyclerView songs = list(page(lib, 0), R.id.rv_song_by_cat);
        assertEquals(Arrays.asList("Hooyo", "Jacayl", "Dhulkeyga", "Nabad"), titles(songs));
        MenuItem search = ((Toolbar) lib.findViewById(R.id.toolbar_offline)).getMenu().findItem(R.id.menu_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("nabad", false);
        waitFor(() -> titles(list(page(lib, 0), R.id.rv_song_by_cat)).equals(Arrays.asList("Nabad")));
        tap(songs, 0);
        assertPlaysFile("Nabad");
    }

    // job 45: albums page, an album opens its songs, a song plays from its file (job 47)
    @Test
    public void albumOpensItsSongsWhichPlayFromFile() {
        // Tapping the second album opens a screen titled Waddani with its two songs, and the
        // second of these, Nabad, plays from its file.
        OfflineMusicActivity lib = library(1);
        RecyclerView albums = list(page(lib, 1), R.id.rv_albums);
        assertEquals(Arrays.asList("Qalbi", "Waddani"), titles(albums));
        tap(albums, 1);
        SongByOfflineActivity songs = next(lib, SongByOfflineActivity.class);
        assertEquals("Waddani", String.valueOf(songs.getSupportActionBar().getTitle()));
        RecyclerView rows = list(songs.getWindow().getDecorView(), R.id.rv_offline);
        assertEquals(Arrays.asList("Dhulkeyga", "Nabad"), titles(rows));
        tap(rows, 1);
        assertPlaysFile("Nabad");
    }

    // job 46: artists page, an artist opens their songs
    @Test
    public void artistOpensTheirSongs() {
        // The first artist's songs are Hooyo and Jacayl, the same pair that leads the full song
        // list.
        OfflineMusicActivity lib = library(2);
        RecyclerView artists = list(page(lib, 2), R.id.rv_cat);
        assertEquals(Arrays.asList("Ahmed Ali", "Maryan Nur"), titles(artists));
        tap(artists, 0);
        SongByOfflineActivity songs = next(lib, SongByOfflineActivity.class);
        assertEquals(Arrays.asList("Hooyo", "Jacayl"), titles(list(songs.getWindow().getDecorView(), R.id.rv_offline)));
    }

    SelectSongActivity select(Activity from) {
        return next(from, SelectSongActivity.class);
    }

    // jobs 48-50: create a playlist, pick songs, show them, remove one in edit mode, play; the played song is offered as recent
    @Test
    public void offlinePlaylistCreatedFilledEditedAndPlayed() {
        // A playlist is made through the add dialog, then filled from the device songs: rows 0 and
        // 2 are Hooyo and Dhulkeyga. In edit mode, tapping Hooyo and confirming removes it. The
        // playlist screen's controller is kept so a pause and resume reloads its songs after each
        // change. Playing Dhulkeyga then makes it the only recent song offered.
        OfflineMusicActivity lib = library(3);
        View page = page(lib, 3);
        assertEquals("No playlists found", emptyMessage(page));
        page.findViewById(R.id.button_add_myplaylist).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_addplay)).setText("Safar");
        dialog.findViewById(R.id.button_addplay_add).performClick();
        assertEquals("Playlist added", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = list(page, R.id.rv_myplaylist);
        assertEquals(Arrays.asList("Safar"), titles(grid));

        tap(grid, 0);
        ActivityController<SongByOFFPlaylistActivity> ctrl = Robolectric.buildActivity(SongByOFFPlaylistActivity.class,
                shadowOf(lib).getNextStartedActivity()).setup();
        SongByOFFPlaylistActivity playlist = ctrl.get();
        assertEquals("Safar", String.valueOf(playlist.getSupportActionBar().getTitle()));
        assertEquals("No songs found", emptyMessage(playlist.getWindow().getDecorView()));
        shadowOf(playlist).clickMenuItem(R.id.menu_add_songs);
        Add2OfflinePlaylistActivity add = next(playlist, Add2OfflinePlaylistActivity.class);
        add.findViewById(R.id.btn_add_songs).performClick();
        SelectSongActivity pick = select(add);
        RecyclerView rows = list(pick.getWindow().getDecorView(), R.id.rv_offline);
        assertEquals(4, rows.getChildCount());
        tap(rows, 0);
        tap(rows, 2);
        assertEquals("2 selected", String.valueOf(pick.getSupportActionBar().getSubtitle()));
        pick.findViewById(R.id.btn_select_add).performClick();
        assertTrue(pick.isFinishing());

        ctrl.pause().resume();
        RecyclerView shown = list(playlist.getWindow().getDecorView(), R.id.rv_offline);
        assertEquals(Arrays.asList("Hooyo", "Dhulkeyga"), titles(shown));
        shadowOf(playlist).clickMenuItem(R.id.menu_edit);
        SelectSongActivity edit = select(playlist);
        RecyclerView editRows = list(edit.getWindow().getDecorView(), R.id.rv_offline);
        assertEquals(Arrays.asList("Hooyo", "Dhulkeyga"), titles(editRows));
        tap(editRows, 0);
        edit.findViewById(R.id.btn_select_add).performClick();
        assertTrue(edit.isFinishing());

        ctrl.pause().resume();
        shown = list(playlist.getWindow().getDecorView(), R.id.rv_offline);
        assertEquals(Arrays.asList("Dhulkeyga"), titles(shown));
        tap(shown, 0);
        assertPlaysFile("Dhulkeyga");
        shadowOf(playlist).clickMenuItem(R.id.menu_add_songs);
        Add2OfflinePlaylistActivity again = next(playlist, Add2OfflinePlaylistActivity.class);
        again.findViewById(R.id.btn_add_recent).performClick();
        assertEquals(Arrays.asList("Dhulkeyga"), titles(list(select(again).getWindow().getDecorView(), R.id.rv_offline)));
    }

    // job 49/50 rules: songs come from another playlist; removing from one playlist leaves the other's; nothing picked
    @Test
    public void playlistSourceCopiesAndEditRemovesOnlyFromItsPlaylist() {
        // Two playlists are made directly; a and b follow the order getPlaylists returns. Adding
        // to b lists only A as a source. Confirming with nothing picked gives a toast and keeps
        // the screen open, and select-all copies A's one song. Removing that song from b in edit
        // mode leaves A's copy in place.
        DatabaseHelper db = new DatabaseHelper(app);
        db.createPlaylist("A", false);
        db.createPlaylist("B", false);
        String a = db.getPlaylists(false).get(0).getId(), b = db.getPlaylists(false).get(1).getId();
        db.addSong(DeviceSongsFragment.loadSongs(app, null, null).get(0), a, false);
        Add2OfflinePlaylistActivity add = Robolectric.buildActivity(Add2OfflinePlaylistActivity.class,
                new Intent(app, Add2OfflinePlaylistActivity.class).putExtra("pid", b)).setup().get();
        RecyclerView others = list(add.getWindow().getDecorView(), R.id.rv_offline);
        assertEquals(Arrays.asList("A"), titles(others));
        tap(others, 0);
        SelectSongActivity pick = select(add);
        pick.findViewById(R.id.btn_select_add).performClick();
        assertEquals("Select songs", ShadowToast.getTextOfLatestToast());
        assertFalse(pick.isFinishing());
        ((android.widget.CheckBox) pick.findViewById(R.id.cb_select_all)).setChecked(true);
        assertEquals("1 selected", String.valueOf(pick.getSupportActionBar().getSubtitle()));
        pick.findViewById(R.id.btn_select_add).performClick();
        assertEquals(1, db.getPlaylistSongs(b).size());

        SelectSongActivity edit = Robolectric.buildActivity(SelectSongActivity.class, new Intent(app, SelectSongActivity.class)
                .putExtra("pid", b).putExtra("type", app.getString(R.string.edit))).setup().get();
        tap(list(edit.getWindow().getDecorView(), R.id.rv_offline), 0);
        edit.findViewById(R.id.btn_select_add).performClick();
        assertEquals(0, db.getPlaylistSongs(b).size());
        assertEquals(1, db.getPlaylistSongs(a).size());
    }

    // empty paths: a device without music, no playlists, a blank playlist name
    @Test
    public void emptyDeviceShowsMessagesOnEveryPage() {
        // The empty provider is registered under the same authority for this test only, so every
        // page loads with no music.
        Robolectric.buildContentProvider(NoMusic.class).create("media");
        OfflineMusicActivity lib = library(1);
        assertEquals("No albums found", emptyMessage(page(lib, 1)));
        show(lib, 2);
        assertEquals("No artists found", emptyMessage(page(lib, 2)));
        assertEquals("No songs found", emptyMessage(page(lib, 0)));
        View playlists = page(lib, 3);
        playlists.findViewById(R.id.button_add_myplaylist).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_addplay)).setText("  ");
        dialog.findViewById(R.id.button_addplay_add).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("No playlists found", emptyMessage(playlists));
        // a playlist made elsewhere shows when the page is shown again
        new DatabaseHelper(app).createPlaylist("Safar", false);
        // The playlist page is left and shown again so it reloads and picks up the playlist
        // created straight in the database.
        show(lib, 0);
        show(lib, 3);
        waitFor(() -> playlists.findViewById(R.id.rv_myplaylist).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, playlists.findViewById(R.id.fl_empty).getVisibility());
    }
}
