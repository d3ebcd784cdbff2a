/*
 * Drives MainActivity under Robolectric through the drawer's screens and the dashboard's
 * Categories tab. It checks that each list loads the songs, artists, albums or playlists held by
 * the SongServer the tests run against, and that a row tap starts PlayerService with ACTION_PLAY
 * and queues the tapped song. It also checks that empty, offline and server-down states show their
 * messages. The helpers build on each other: open picks a drawer item and shown waits for the
 * fragment tagged with the screen's title; list waits for a RecyclerView to reach a row count; tap
 * and touch send real touch events; assertPlays and songsOf read the started service and
 * AppState's queue. Each test calls start first because every instance helper reads main.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.DownloadAdapter;
import app.adapter.SongListAdapter;
import app.model.Album;
import app.model.Song;
import free.somali.songs.AppTest;
import free.somali.songs.MainActivity;
import free.somali.songs.PlayerService;
import free.somali.songs.R;
import free.somali.songs.SongByCatActivity;
import free.somali.songs.SongByMyPlaylistActivity;
import free.somali.songs.SongByServerPlaylistActivity;
import free.somali.utils.AppState;
import free.somali.utils.BusProvider;
import standin.SongServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the drawer's lists and the screens with a list's songs, against the server stand-in. */
public class DrawerListsTest extends AppTest {
    /**
     * Set by start; open, shown, categories and songsOf all read it, so calling any of them before
     * start fails with a NullPointerException.
     */
    MainActivity main;

    MainActivity start() {
        // setup() takes the activity through create, start and resume, so its drawer and dashboard
        // views exist before a test touches them.
        return main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks the drawer item and gives the screen it shows under that title. */
    View open(int item, int title) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // title must be the string the activity uses as the fragment's tag, which is not always
        // the drawer item's own text, for example the artist list's tap stacks a screen tagged
        // R.string.albums.
        return shown(title);
    }

    View shown(int title) {
        // Waiting for the tag covers a fragment transaction that commits after the menu action
        // returns; reading getView at once could otherwise hit a null fragment.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(main.getString(title)) != null);
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(title)).getView();
    }

    /** The dashboard's Categories tab. */
    RecyclerView categories() {
        ((ViewGroup) main.findViewById(R.id.space)).getChildAt(3).performClick();
        // Child 3 of the dashboard's R.id.space strip is clicked as the Categories tab, and the
        // grid must reach exactly 3 categories.
        return list(shown(R.string.categories), R.id.rv_cat, 3);
    }

    static View screen(Activity activity) {
        // Song screens are separate activities, so their views are searched from that activity's
        // decor view rather than from main.
        return activity.getWindow().getDecorView();
    }

    static RecyclerView list(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        // All three conditions must hold together: an adapter can be set before its load finishes,
        // and a list can keep a stale count while it is hidden behind an empty message.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getVisibility() == View.VISIBLE);
        return list;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.Adapter a = list.getAdapter();
            // The downloads screen uses DownloadAdapter and the other song lists use
            // SongListAdapter; any other adapter fails the cast with ClassCastException.
            titles.add((a instanceof DownloadAdapter ? ((DownloadAdapter) a).getItem(i) : ((SongListAdapter) a).getItem(i)).getTitle());
        }
        return titles;
    }

    /** A finger's tap on the row at position. */
    static void tap(RecyclerView list, int position) {
        // Scrolling first lays the row out, because findViewHolderForAdapterPosition gives null
        // for a position that is not bound on screen.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's left and top are relative to the RecyclerView, so the centre point is
        // dispatched to the list itself and goes through its real touch handling rather than
        // performClick.
        touch(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /** A finger's tap at x, y of the view. */
    static void touch(View view, float x, float y) {
        // Both events share down time t, and the up comes 20 ms later, so the gesture reads as a
        // tap rather than a long press.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // A condition that is true at once lets the work posted by the click run before the caller
        // checks its effects.
        waitFor(() -> true);
    }

    /** The tap sent PlayerService ACTION_PLAY with the tapped song at the queue's index. */
    static Intent assertPlays(Activity from, String title) {
        // getNextStartedService consumes the intent, so each tap is checked once; a tap that
        // started no service gives null and fails on getAction.
        Intent sent = shadowOf(from).getNextStartedService();
        assertEquals(PlayerService.ACTION_PLAY, sent.getAction());
        // The queue is checked rather than the intent's extras: the song at AppState.currentIndex
        // of AppState.currentSongs must carry the tapped title.
        assertEquals(title, AppState.currentSongs.get(AppState.currentIndex).getTitle());
        return sent;
    }

    /** Opens the song screen the tap started; checks its songs and that a tap plays the second. */
    SongByCatActivity songsOf(Activity from, String name, String... songs) {
        SongByCatActivity screen = next(from, SongByCatActivity.class);
        // The expected row count is the number of titles given, e.g. four names wait for exactly
        // four rows.
        RecyclerView list = list(screen(screen), R.id.rv_song_by_cat, songs.length);
        assertEquals(name, screen.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList(songs), titles(list));
        // Position 1 is the second song, so songs needs at least two titles or songs[1] throws.
        tap(list, 1);
        assertPlays(screen, songs[1]);
        return screen;
    }

    /** The message that replaced the list, and whether it offers a retry. */
    static String empty(View root) {
        View frame = root.findViewById(R.id.fl_empty);
        // The message view is also waited for, since the frame can turn visible before
        // tv_empty_msg is found inside it.
        waitFor(() -> frame.getVisibility() == View.VISIBLE && frame.findViewById(R.id.tv_empty_msg) != null);
        // The text gets " +retry" only while the retry button is visible, so callers compare
        // against getString(...) + " +retry", or against the bare message where no retry is
        // offered.
        return ((TextView) frame.findViewById(R.id.tv_empty_msg)).getText()
                + (frame.findViewById(R.id.btn_empty_try).getVisibility() == View.VISIBLE ? " +retry" : "");
    }

    @Test
    public void allSongsPageToTheEndAndATapPlays() {
        start();
        open(R.id.nav_allsongs, R.string.all_songs);
        SongByCategoryFragment all = (SongByCategoryFragment) main.getSupportFragmentManager()
                .findFragmentByTag(main.getString(R.string.all_songs));
        RecyclerView list = all.getView().findViewById(R.id.rv_song_by_cat);
        // Each poll scrolls to the last row, which makes the fragment fetch the next page, until
        // noSongsFound marks that a page came back empty.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 1);
            return all.noSongsFound;
        });
        // 12 rows with page at 3: a first page of 10 rows (the reopened list below shows 10), a
        // second of 2, and an empty third that stopped paging.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(3, all.page);
        // Paging must leave no null placeholder row behind in songs.
        assertFalse(all.songs.contains(null));
        tap(list, 11);
        // Row 11 is the last song, so the whole paged list of 12 becomes the queue.
        Intent play = assertPlays(main, "Geeddi");
        assertEquals(12, AppState.currentSongs.size());
        // S39: the song change the player posts while All songs is closed reaches the next one before its list
        open(R.id.nav_home, R.string.dashboard);
        // Running the play intent through a fresh service makes the player post its song change
        // while All songs is not on screen.
        Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1);
        list(open(R.id.nav_allsongs, R.string.all_songs), R.id.rv_song_by_cat, 10);
        // Once the reopened screen has loaded its first 10 rows, no Album sticky event may remain
        // on the bus.
        assertNull(BusProvider.get().getStickyEvent(Album.class));
    }

    @Test
    public void aSearchThatFindsNothingCoversTheListBeneath() {
        start();
        list(open(R.id.nav_allsongs, R.string.all_songs), R.id.rv_song_by_cat, 10);
        // The query is submitted over the loaded All songs list, so the search screen stacks above
        // its rows.
        SearchTest.submit(main, "qqq");
        View results = shown(R.string.search);
        assertTrue(empty(results).startsWith(main.getString(R.string.err_no_songs_found)));
        View message = results.findViewById(R.id.tv_empty_msg);
        int[] at = new int[2];
        message.getLocationInWindow(at);
        // The tap goes to the window at the message's centre: if the empty frame did not cover the
        // list beneath, the touch would reach a song row and start playback.
        touch(screen(main), at[0] + message.getWidth() / 2f, at[1] + message.getHeight() / 2f);
        assertTrue(AppState.currentSongs.isEmpty());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void categoriesArtistsAndAlbumsOpenTheirOwnSongs() {
        start();
        RecyclerView grid = categories();
        // Category 0 opens Qaraami and category 2 opens Dhaanto; songsOf also plays the second
        // song of each.
        tap(grid, 0);
        songsOf(main, "Qaraami", "Jacayl Dhab", "Rajo", "Hooyo Macaan", "Caashaq");
        tap(grid, 2);
        songsOf(main, "Dhaanto", "Dhaanto Xamar", "Xamar Weyne", "Dhoolla Caddeyn", "Geeddi");

        // The artist list holds 4 artists, and row 3 is Ahmed Naaji, whose albums screen is tagged
        // R.string.albums.
        tap(list(open(R.id.nav_artist, R.string.artist), R.id.rv_cat, 4), 3);
        View byArtist = shown(R.string.albums);
        assertEquals("Ahmed Naaji", ((TextView) byArtist.findViewById(R.id.tv_artist)).getText().toString());
        tap(list(byArtist, R.id.rv_albums, 1), 0);
        songsOf(main, "Xamar", "Xamar Weyne", "Hees Nabad", "Geeddi");
        // The artist's all-songs row opens the same SongByCatActivity, titled with the artist's
        // name instead of an album's.
        byArtist.findViewById(R.id.ll_artist_all_songs).performClick();
        songsOf(main, "Ahmed Naaji", "Xamar Weyne", "Hees Nabad", "Geeddi");

        // The album list holds 4 albums, and row 1 is Waaberi.
        tap(list(open(R.id.nav_albums, R.string.albums), R.id.rv_albums, 4), 1);
        songsOf(main, "Waaberi", "Waaberi Gaar", "Dal Dhoof", "Caashaq");
    }

    @Test
    public void serverPlaylistOpensItsSongsAndPlays() {
        start();
        // The server has two playlists, and row 1 is Dance Night.
        tap(list(open(R.id.nav_playlist, R.string.playlist), R.id.rv_albums, 2), 1);
        SongByServerPlaylistActivity screen = next(main, SongByServerPlaylistActivity.class);
        View root = screen(screen);
        assertEquals("Dance Night", ((TextView) root.findViewById(R.id.tv_playlist_title)).getText().toString());
        RecyclerView list = list(root, R.id.rv_playlist_songs, 4);
        assertEquals(Arrays.asList("Dhaanto Xamar", "Xamar Weyne", "Dhoolla Caddeyn", "Geeddi"), titles(list));
        tap(list, 2);
        assertPlays(screen, "Dhoolla Caddeyn");
        // Play all queues the list from its first song, so Dhaanto Xamar is played, not the one
        // tapped before.
        root.findViewById(R.id.fab_play_all).performClick();
        assertPlays(screen, "Dhaanto Xamar");
    }

    @Test
    public void myPlaylistIsCreatedGetsASongAndShowsIt() {
        start();
        View mine = open(R.id.nav_myplaylist, R.string.myplaylist);
        // A missing playlist shows its message without " +retry", because this list does not
        // depend on the network.
        assertEquals(main.getString(R.string.err_no_playlist_found), empty(mine));
        mine.findViewById(R.id.button_add_myplaylist).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_addplay)).setText("Road");
        dialog.findViewById(R.id.button_addplay_add).performClick();
        assertEquals(main.getString(R.string.playlist_added), ShadowToast.getTextOfLatestToast());
        RecyclerView grid = list(mine, R.id.rv_myplaylist, 1);

        // Add to playlist is picked for song id 3; with one playlist made, the chooser lists it at
        // index 0.
        new SongMenu(main, null, null, "3", "", "song").onMenuItemClick(new RoboMenuItem(R.string.add_to_playlist));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(null, 0, 0);

        // The playlist card is clicked directly; it is already bound, since the grid reached one
        // row above.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        SongByMyPlaylistActivity screen = next(main, SongByMyPlaylistActivity.class);
        RecyclerView songs = list(screen(screen), R.id.rv_playlist_songs, 1);
        // Song id 3 is Waaberi Gaar, so the one song added is the one listed.
        assertEquals(Arrays.asList("Waaberi Gaar"), titles(songs));
        tap(songs, 0);
        assertPlays(screen, "Waaberi Gaar");
    }

    @Test
    public void aFavouriteAndADownloadShowInTheirLists() {
        start();
        // Song id 5 is Hooyo Macaan, which the favourites list then shows alone.
        new SongMenu(main, null, null, "5", "", "song").onMenuItemClick(new RoboMenuItem(R.string.add_to_fav));
        waitFor(() -> main.getString(R.string.added_to_fav).equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView favourites = list(open(R.id.nav_favourite, R.string.favourite), R.id.rv_song_by_cat, 1);
        assertEquals(Arrays.asList("Hooyo Macaan"), titles(favourites));
        tap(favourites, 0);
        assertPlays(main, "Hooyo Macaan");

        for (String id : new String[]{"1", "10"}) {
            // Resetting first makes the wait match this download's toast rather than the previous
            // song's identical one.
            ShadowToast.reset();
            // Ids 1 and 10 are Jacayl Dhab and Dhoolla Caddeyn, the two titles the downloads list
            // must show.
            new SongMenu(main, null, null, id, "", "song").onMenuItemClick(new RoboMenuItem(R.string.download));
            waitFor(() -> main.getString(R.string.download_done).equals(ShadowToast.getTextOfLatestToast()));
        }
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_downloads, 0);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.downloads)));
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // A result of -1 (PERMISSION_DENIED) gives the can't-use-features toast; the 0
        // (PERMISSION_GRANTED) that follows opens the downloads screen.
        main.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals(main.getString(R.string.err_cannot_use_features), ShadowToast.getTextOfLatestToast());
        main.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        RecyclerView downloads = list(shown(R.string.downloads), R.id.rv_song_by_cat, 2);
        // The order of downloads is not asserted, so the expected song is read from whichever
        // title sits at row 1.
        List<String> titles = titles(downloads);
        assertTrue(titles.containsAll(Arrays.asList("Jacayl Dhab", "Dhoolla Caddeyn")));
        tap(downloads, 1);
        assertPlays(main, titles.get(1));
        for (Song song : AppState.currentSongs) {
            // Each queued download plays from the saved file temp/<id>.mp3, not from the server's
            // URL.
            assertTrue(song.getUrl().endsWith("temp/" + song.getId() + ".mp3"));
        }
    }

    @Test
    public void withoutNetworkTheListsOfferARetry() {
        start();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected NetworkInfo is kept so that going online again can restore it.
        NetworkInfo online = network.getActiveNetworkInfo();
        RecyclerView artists = list(open(R.id.nav_artist, R.string.artist), R.id.rv_cat, 4);
        // A null active network is how the app is made to see no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        String offline = main.getString(R.string.err_internet_not_conn) + " +retry";
        tap(artists, 0);
        View byArtist = shown(R.string.albums);
        assertEquals(offline, empty(byArtist));
        shadowOf(network).setActiveNetworkInfo(online);
        // Back online, the retry reloads the same albums screen, which must reach its one album.
        byArtist.findViewById(R.id.btn_empty_try).performClick();
        RecyclerView albums = list(byArtist, R.id.rv_albums, 1);
        // Offline again before the tap, so the album's song screen opens straight into the offline
        // message.
        shadowOf(network).setActiveNetworkInfo(null);
        tap(albums, 0);
        View songs = screen(next(main, SongByCatActivity.class));
        assertEquals(offline, empty(songs));
        int[][] screens = {{R.id.nav_allsongs, R.string.all_songs}, {R.id.nav_albums, R.string.albums},
                {R.id.nav_playlist, R.string.playlist}, {R.id.nav_artist, R.string.artist}};
        View last = null;
        for (int[] item : screens) {
            // last keeps the view of the final screen opened (the artist list) for the retry at
            // the end.
            assertEquals(offline, empty(last = open(item[0], item[1])));
        }
        shadowOf(network).setActiveNetworkInfo(online);
        songs.findViewById(R.id.btn_empty_try).performClick();
        // The song screen's retry loads the album's three songs in the same view.
        assertEquals(Arrays.asList("Jacayl Dhab", "Rajo", "Dhoolla Caddeyn"), titles(list(songs, R.id.rv_song_by_cat, 3)));
        last.findViewById(R.id.btn_empty_try).performClick();
        list(last, R.id.rv_cat, 4);
    }

    @Test
    public void emptyListsAndAServerDownShowTheirMessages() throws Exception {
        start();
        RecyclerView categories = categories();
        // Rows are cleared one table at a time through reflection on the server's private lists;
        // the check inside runs after albums, songs and playlists are empty while artists still
        // has its 4 rows.
        for (String table : new String[]{"albums", "songs", "playlists", "artists"}) {
            Field rows = SongServer.class.getDeclaredField(table);
            rows.setAccessible(true);
            ((List<?>) rows.get(server)).clear();
            if (table.equals("playlists")) {
                tap(categories, 0);
                // A category with no songs shows no-songs-found with a retry.
                assertEquals(main.getString(R.string.err_no_songs_found) + " +retry", empty(screen(next(main, SongByCatActivity.class))));
                tap(list(open(R.id.nav_artist, R.string.artist), R.id.rv_cat, 4), 0);
                // The artist list still holds its 4 rows, but an artist with no albums shows
                // no-albums-found.
                assertEquals(main.getString(R.string.err_no_albums_found) + " +retry", empty(shown(R.string.albums)));
            }
        }
        // Each row holds a drawer item, the title its screen is tagged with, and the message it
        // shows when its list is empty.
        int[][] screens = {{R.id.nav_allsongs, R.string.all_songs, R.string.err_no_songs_found},
                {R.id.nav_artist, R.string.artist, R.string.err_no_artist_found},
                {R.id.nav_albums, R.string.albums, R.string.err_no_albums_found},
                {R.id.nav_playlist, R.string.playlist, R.string.err_no_playlist_found}};
        for (int[] item : screens) {
            assertEquals(main.getString(item[2]) + " +retry", empty(open(item[0], item[1])));
        }
        // With the server stopped, each of the same four screens shows err_server instead of its
        // empty message, still with a retry.
        server.stop();
        for (int[] item : screens) {
            assertEquals(main.getString(R.string.err_server) + " +retry", empty(open(item[0], item[1])));
        }
        // Granting the permission lets the downloads screen open directly; downloads and
        // favourites read local data, so they show their messages without a retry even with the
        // server down.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(main.getString(R.string.err_no_songs_found), empty(open(R.id.nav_downloads, R.string.downloads)));
        assertEquals(main.getString(R.string.err_no_data_found), empty(open(R.id.nav_favourite, R.string.favourite)));
    }
}
