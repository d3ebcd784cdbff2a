/*
 * Checks the rules the screens rely on: drawer logout clearing the session, DatabaseHelper's
 * playlists, favourites, recent and download tables, the fields ApiClient requests carry to the
 * server, and EndlessScrollListener's request for more rows. Each test builds its own objects on
 * the shared app context and server from AppTest. The database tests reuse the same few songs so
 * repeated adds can be checked.
 */
package free.somali.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listener.PageLoadCallback;
import app.model.MessageEvent;
import app.model.Song;
import app.task.SongsTask;
import app.task.StatusTask;
import core.app.interfaces.StatusCallback;
import core.app.items.UserSession;
import free.somali.songs.AppTest;
import free.somali.songs.LoginActivity;
import free.somali.songs.MainActivity;
import free.somali.songs.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: the core rules the screens rest on (logout, the local database, request fields, paging hook). */
public class CoreTest extends AppTest {
    static Song song(String id, String title) {
        return new Song(id, "1", "Hees", "Magool", "http://h/mp3/" + id + ".mp3", "", "", title, "03:00", "", "0",
                "0", "0", "0");
    }

    static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song s : songs) titles.add(s.getTitle());
        return titles;
    }

    @Test
    public void drawerLogoutForgetsTheUserAndOpensLogin() {
        SessionManager session = new SessionManager(app);
        // The login is stored both in SessionManager and in AppState, since logout must clear
        // both.
        session.saveLogin("7", "Amina", "amina@mail.so", "pw", true);
        AppState.loggedUser = new UserSession("Amina", "amina@mail.so", "7", "");
        AppState.isLoggedIn = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuItem item = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_login);
        // While logged in, the login item shows the logout title.
        assertEquals(main.getString(R.string.logout), item.getTitle().toString());

        main.onNavigationItemSelected(item);
        assertFalse(session.isLoggedIn() || session.isAutoLogin() || AppState.isLoggedIn);
        // The four values joined must give "", so each one is empty; a null getter would add
        // "null" and fail.
        assertEquals("", session.getEmail() + session.getPassword() + session.getUserId() + session.getName());
        assertNull(AppState.loggedUser);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen must start in a new task, and main must finish.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void playlistsKeepTheirKindAndTheirOwnSongs() {
        DatabaseHelper db = new DatabaseHelper(app);
        // createPlaylist returns the playlists of the kind just created, so each list holds only
        // its own kind.
        ArrayList<MessageEvent> online = db.createPlaylist("Safar", true);
        db.createPlaylist("Guri", false);
        ArrayList<MessageEvent> offline = db.getPlaylists(false);
        assertEquals("Safar", online.get(0).getName());
        assertEquals(1, online.size());
        assertEquals("Guri", offline.get(0).getName());
        assertEquals(1, offline.size());
        String trip = online.get(0).getId(), home = offline.get(0).getId();

        db.addSong(song("1", "Jacayl Dhab"), trip, true);
        db.addSong(song("2", "Rajo"), trip, true);
        // Song 1 is added to the online playlist twice and once to the offline one.
        db.addSong(song("1", "Jacayl Dhab"), trip, true);
        db.addSong(song("1", "Jacayl Dhab"), home, false);
        db.removeSong("1", trip, true);
        // Removing song 1 from the online playlist leaves only Rajo there.
        assertEquals(Arrays.asList("Rajo"), titles(db.getPlaylistSongs(trip)));
        Song kept = db.getPlaylistSongs(home).get(0);
        // The offline playlist keeps its own copy of song 1, with its title, URL, duration and
        // artist intact.
        assertEquals("Jacayl Dhab|http://h/mp3/1.mp3|03:00|Magool",
                kept.getTitle() + "|" + kept.getUrl() + "|" + kept.getDuration() + "|" + kept.getArtist());
    }

    @Test
    public void favouritesRecentAndDownloadsHoldEachSongOnce() {
        DatabaseHelper db = new DatabaseHelper(app);
        db.addFavorite(song("1", "Jacayl Dhab"));
        db.addFavorite(song("2", "Rajo"));
        db.addFavorite(song("1", "Jacayl Dhab"));
        // Three adds of two distinct songs give two favourites.
        assertEquals(2, db.getFavorites().size());

        db.addRecent(song("1", "Jacayl Dhab"), true);
        db.addRecent(song("2", "Rajo"), false);
        db.addRecent(song("3", "Waaberi Gaar"), true);
        db.addRecent(song("1", "Jacayl Dhab"), true);
        // Recent songs are split by the online flag; song 1 added again must not appear twice and
        // stays ahead of song 3.
        assertEquals(Arrays.asList("Jacayl Dhab", "Waaberi Gaar"), titles(db.getRecentSongs(true, "")));
        assertEquals(Arrays.asList("Rajo"), titles(db.getRecentSongs(false, "")));

        db.addDownload(song("3", "Waaberi Gaar"));
        db.addDownload(song("3", "Waaberi Gaar"));
        assertEquals(Arrays.asList("Waaberi Gaar"), titles(db.getDownloads()));
    }

    @Test
    public void requestFieldsReachTheServer() throws Exception {
        ApiClient api = new ApiClient(app);
        File image = new File(app.getCacheDir(), "cover.png");
        // A five-byte image, so the server can report the file size as "5".
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4, 5});
        String[] status = new String[1];
        new StatusTask(new StatusCallback() {
            public void onStart() {
            }

            public void onResult(String output, String state, String message) {
                status[0] = state;
            }
        }, api.getApiRequest("song_suggest", 0, "dev1", "", "", "", "", "", "", "", "", "", "", "Hees Cusub", "",
                "7", "a new song", image)).execute();
        waitFor(() -> status[0] != null);
        assertEquals("1", status[0]);
        assertArrayEquals(new String[]{"7", "Hees Cusub", "a new song", "5"}, server.suggestions.get(0));

        List<Song> found = new ArrayList<>();
        new SongsTask(new PageLoadCallback() {
            public void onStart() {
            }

            public void onResult(String s, ArrayList<Song> songs) {
                found.addAll(songs);
            }
        }, api.getApiRequest("song_search", 1, "dev1", "", "xamar weyne", "songs", "", "", "", "", "", "", "", "", "",
                "", "", null)).execute();
        // The search term is sent as the query, and the one matching song comes back.
        waitFor(() -> !found.isEmpty());
        assertEquals(Arrays.asList("Xamar Weyne"), titles(found));
    }

    @Test
    public void scrollingNearTheEndAsksForMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager layout = new LinearLayoutManager(activity);
        list.setLayoutManager(layout);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView row = new TextView(parent.getContext());
                // Thirty rows of 100 px each make the list 3000 px tall.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 30;
            }
        });
        List<Integer> asked = new ArrayList<>();
        list.addOnScrollListener(new EndlessScrollListener(layout) {
            public void onLoadMore(int page, int totalItemsCount) {
                asked.add(totalItemsCount);
            }
        });
        activity.setContentView(list);
        shadowOf(getMainLooper()).idle();
        list.scrollBy(0, 500);
        // Scrolling 500 px is not near the end, so no more rows are requested.
        assertTrue(asked.isEmpty());
        list.scrollBy(0, 2400);
        // A further 2400 px reaches 2900 of 3000, and the last request must report all 30 items.
        assertEquals(30, (int) asked.get(asked.size() - 1));
    }
}
