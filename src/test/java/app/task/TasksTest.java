/*
 * Runs each of the app's server tasks through AsyncTask against the server the base test class
 * provides, building each request with ApiClient.getApiRequest. Callbacks copy what they receive
 * into shared fields. run() clears the status, starts the task and waits until a callback sets it.
 * Each test checks the parsed lists and codes, then stops the server and checks the failure
 * answer.
 */
package app.task;

import android.os.AsyncTask;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import app.callback.CategoryLoadCallback;
import app.callback.LoadCallback;
import app.listener.PageLoadCallback;
import app.listener.PlaylistCallback;
import app.model.Album;
import app.model.Artist;
import app.model.Category;
import app.model.Playlist;
import app.model.Song;
import app.music.listener.AlbumsCallback;
import app.ui.SearchResults;
import core.app.interfaces.ActionCallback;
import core.app.interfaces.AuthCallback;
import core.app.interfaces.StatusCallback;
import core.music.tasks.LoginTask;
import free.somali.songs.AppTest;
import free.somali.songs.R;
import free.somali.utils.AppState;
import free.somali.utils.ApiClient;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each task of the server, run against the stand-in with the request its callers build. */
public class TasksTest extends AppTest {
    /**
     * These fields are written by whichever callback the current test uses. status also ends the
     * wait in run(), so every callback sets it last.
     */
    String status, state, msg;
    /**
     * This is set by the callback's first hook. That hook is onStart for most callbacks, onEmpty
     * for the album and category callbacks, and the result hooks for search and the album lambda.
     */
    boolean started;
    /**
     * Holds the last list a callback delivered. It is wildcard-typed, so one field serves songs,
     * artists, albums, categories and playlists.
     */
    List<?> items;
    /**
     * HomeTask's four lists in order: featured playlists, songs, artists, albums.
     */
    List<?>[] home;
    SearchResults found;

    /**
     * These list callbacks are shared by several tests, and each run overwrites the previous
     * result.
     */
    final PageLoadCallback songs = new PageLoadCallback() {
        public void onStart() { started = true; }
        public void onResult(String s, ArrayList<Song> list) { items = list; status = s; }
    };
    final LoadCallback artists = new LoadCallback() {
        public void onStart() { started = true; }
        public void onResult(String s, ArrayList<Artist> list) { items = list; status = s; }
    };
    /**
     * AlbumsCallback has onEmpty instead of onStart, so that hook sets started.
     */
    final AlbumsCallback albums = new AlbumsCallback() {
        public void onEmpty() { started = true; }
        public void onResult(String s, ArrayList<Album> list) { items = list; status = s; }
    };

    /**
     * Builds a request the way the app's screens do. Method, page, id, search text and search type
     * go in their slots, every other string is empty, and the last argument is null.
     */
    RequestBody req(String method, int page, String id, String text, String type) {
        return new ApiClient(app).getApiRequest(method, page, "", id, text, type, "", "", "", "", "", "", "", "", "",
                "", "", null);
    }

    /**
     * status is reset before executing because a value left from the previous run would end the
     * wait at once. Afterwards run() checks that the start hook was reached.
     */
    void run(AsyncTask<String, String, String> task) {
        status = null;
        started = false;
        task.execute();
        waitFor(() -> status != null);
        assertTrue("start hook", started);
    }

    /**
     * Joins one field of each element with commas, so a whole list compares to one expected
     * string; for example ids(home[3], Album::getId) gives "1,2,3,4". T must match the list's
     * element type, or the mapper throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    static <T> String ids(List<?> list, Function<T, String> f) {
        return ((List<T>) list).stream().map(f).collect(Collectors.joining(","));
    }

    /**
     * The server answers the app-config request with a refusal: status "0", its message, and an
     * empty expected package. With the server stopped, status is still "0" but the message is
     * empty, and that empty message is what tells the two failures apart.
     */
    @Test
    public void loadDataTaskIsRefusedTheLicence() {
        ActionCallback cb = new ActionCallback() {
            public void onStart() { started = true; }
            public void onResult(String result, String message) { msg = message; status = result; }
        };
        run(new LoadDataTask(app, cb));
        assertEquals("0", status);
        assertEquals("This app is not licensed for this server", msg);
        assertEquals("", AppState.expectedPackage);
        server.stop();
        run(new LoadDataTask(app, cb));
        assertEquals("0", status);
        assertEquals("", msg);
    }

    /**
     * Checks the four home sections in the order the server sends them; song ids come unsorted as
     * 5,3,10,9,1. After the server stops, the callback still receives lists, only empty ones, with
     * status "0".
     */
    @Test
    public void homeTaskLoadsTheFourSections() {
        HomeTask.HomeTaskCallback cb = new HomeTask.HomeTaskCallback() {
            public void onStart() { started = true; }
            public void onResult(String s, ArrayList<Playlist> featured, ArrayList<Song> songs,
                                 ArrayList<Artist> artists, ArrayList<Album> albums) {
                home = new List<?>[]{featured, songs, artists, albums};
                status = s;
            }
        };
        run(new HomeTask(cb, req("home", 0, "", "", "")));
        assertEquals("1", status);
        assertEquals("Top Hits,Dance Night", ids(home[0], Playlist::getName));
        assertEquals("5,3,10,9,1", ids(home[1], Song::getId));
        assertEquals("Maryam Mursal,Hassan Adan Samatar,Magool,Ahmed Naaji", ids(home[2], Artist::getName));
        assertEquals("1,2,3,4", ids(home[3], Album::getId));
        server.stop();
        run(new HomeTask(cb, req("home", 0, "", "", "")));
        assertEquals("0", status);
        assertTrue(home[0].isEmpty() && home[1].isEmpty());
    }

    /**
     * Page 1 holds all three categories. Page 2 comes back empty but still with status "1", so
     * only an unreachable server gives "0".
     */
    @Test
    public void fetchCategoriesTaskPagesCategories() {
        CategoryLoadCallback cb = new CategoryLoadCallback() {
            public void onEmpty() { started = true; }
            public void onResult(String s, ArrayList<Category> list) { items = list; status = s; }
        };
        run(new FetchCategoriesTask(cb, req("cat_list", 1, "", "", "")));
        assertEquals("1", status);
        assertEquals("Qaraami,Heeso Cusub,Dhaanto", ids(items, Category::getName));
        run(new FetchCategoriesTask(cb, req("cat_list", 2, "", "", "")));
        assertEquals("1", status);
        assertTrue(items.isEmpty());
        server.stop();
        run(new FetchCategoriesTask(cb, req("cat_list", 1, "", "", "")));
        assertEquals("0", status);
    }

    /**
     * Artists page the same way. The image check shows that image addresses are built on the
     * server's URL.
     */
    @Test
    public void artistListTaskPagesArtists() {
        run(new ArtistListTask(artists, req("artist_list", 1, "", "", "")));
        assertEquals("1", status);
        assertEquals("1,2,3,4", ids(items, Artist::getId));
        assertEquals(server.url() + "image/artist1.png", ((Artist) items.get(0)).getImage());
        run(new ArtistListTask(artists, req("artist_list", 2, "", "", "")));
        assertEquals("1", status);
        assertTrue(items.isEmpty());
        server.stop();
        run(new ArtistListTask(artists, req("artist_list", 1, "", "", "")));
        assertEquals("0", status);
    }

    /**
     * Search text goes into the request already URL-encoded, as the %20 shows. The text "MA"
     * matches three artists, ids 1, 2 and 3, so a search need not match a whole name.
     */
    @Test
    public void loadTaskFindsArtistsByText() {
        run(new LoadTask(artists, req("song_search", 1, "", "Hassan%20Adan", "artist")));
        assertEquals("1", status);
        assertEquals("Hassan Adan Samatar", ids(items, Artist::getName));
        run(new LoadTask(artists, req("song_search", 1, "", "MA", "artist")));
        assertEquals("1,2,3", ids(items, Artist::getId));
        server.stop();
        run(new LoadTask(artists, req("song_search", 1, "", "MA", "artist")));
        assertEquals("0", status);
    }

    /**
     * AlbumListTask accepts two callback shapes. The three-argument lambda gets a numeric code,
     * 200 on success and 0 on failure, along with the err_server text on failure. AlbumsCallback
     * gets "1" or "0" like the other tasks. Artist albums use the id slot and album search uses
     * the type slot.
     */
    @Test
    public void albumListTaskAnswersBothCallbackStyles() {
        AlbumListTask.AlbumListTaskCallback list = (list1, st, message) -> {
            started = true; // this style has no start hook
            items = list1;
            msg = message;
            status = String.valueOf(st);
        };
        run(new AlbumListTask(list, req("album_list", 1, "", "", "")));
        assertEquals("200", status);
        assertEquals("Hees Jacayl,Waaberi,Hooyo,Xamar", ids(items, Album::getName));
        run(new AlbumListTask(albums, req("artist_album_list", 1, "2", "", "")));
        assertEquals("1", status);
        assertEquals("Waaberi", ids(items, Album::getName));
        run(new AlbumListTask(albums, req("song_search", 1, "", "hooyo", "album")));
        assertEquals("3", ids(items, Album::getId));
        server.stop();
        run(new AlbumListTask(list, req("album_list", 1, "", "", "")));
        assertEquals("0", status);
        assertEquals(app.getString(R.string.err_server), msg);
        run(new AlbumListTask(albums, req("artist_album_list", 1, "2", "", "")));
        assertEquals("0", status);
    }

    /**
     * Status "1" only means the server answered; the login verdict comes separately in state. A
     * wrong password therefore gives status "1" with state "0", and the user's id, name and email
     * arrive only on success.
     */
    @Test
    public void loginTaskChecksTheStoredUser() {
        AuthCallback cb = new AuthCallback() {
            public void onStart() { started = true; }
            public void onResult(String result, String st, String id, String name, String email) {
                state = st;
                msg = id + "|" + name + "|" + email;
                status = result;
            }
        };
        run(new LoginTask(cb, login("amina@example.com", "secret1")));
        assertEquals("1", status);
        assertEquals("1", state);
        assertEquals("1|Amina Ali|amina@example.com", msg);
        run(new LoginTask(cb, login("amina@example.com", "wrong")));
        assertEquals("1", status);
        assertEquals("0", state);
        server.stop();
        run(new LoginTask(cb, login("amina@example.com", "secret1")));
        assertEquals("0", status);
    }

    /**
     * Email and password fill the twelfth and thirteenth arguments of getApiRequest.
     */
    RequestBody login(String email, String password) {
        return new ApiClient(app).getApiRequest("user_login", 0, "", "", "", "", "", "", "", "", "", email, password,
                "", "", "", "", null);
    }

    /**
     * One task serves category, playlist and latest song lists. The first playlist song checks
     * title, duration and an mp3 address built on the server URL. After the stop, the list comes
     * back empty rather than null.
     */
    @Test
    public void songsTaskLoadsSongsOfACategoryAndAPlaylist() {
        run(new SongsTask(songs, req("cat_songs", 1, "3", "", "")));
        assertEquals("1", status);
        assertEquals("6,7,10,12", ids(items, Song::getId));
        run(new SongsTask(songs, req("playlist_songs", 1, "1", "", "")));
        assertEquals("5,3,10,9", ids(items, Song::getId));
        Song first = (Song) items.get(0);
        assertEquals("Hooyo Macaan|06:15|" + server.url() + "mp3/5.mp3",
                first.getTitle() + "|" + first.getDuration() + "|" + first.getUrl());
        server.stop();
        run(new SongsTask(songs, req("latest", 1, "", "", "")));
        assertEquals("0", status);
        assertTrue(items.isEmpty());
    }

    /**
     * One search returns songs, albums and artists with totals: "hooyo" finds song 5 and album 3
     * but no artist, while "xamar" finds two songs and the Xamar album. SearchTask's callback has
     * no start hook, so both of its methods set started themselves.
     */
    @Test
    public void searchTaskFindsSongsArtistsAndAlbums() {
        SearchTask.SearchTaskCallback cb = new SearchTask.SearchTaskCallback() {
            public void onSearchComplete(SearchResults results) { found = results; status = "1"; started = true; }
            public void onSearchError() { status = "0"; started = true; }
        };
        run(new SearchTask(cb, req("song_search", 1, "", "hooyo", "")));
        assertEquals("5", ids(found.getSongs(), Song::getId));
        assertEquals("3", ids(found.getAlbums(), Album::getId));
        assertEquals(0, found.getArtistTotal());
        run(new SearchTask(cb, req("song_search", 1, "", "xamar", "")));
        assertEquals("6,7", ids(found.getSongs(), Song::getId));
        assertEquals("Xamar", ids(found.getAlbums(), Album::getName));
        assertEquals(2, found.getSongTotal());
        server.stop();
        run(new SearchTask(cb, req("song_search", 1, "", "xamar", "")));
        assertEquals("0", status);
    }

    /**
     * Playlists page like categories: page 1 has ids 1 and 2, and page 2 is empty.
     */
    @Test
    public void playlistTaskPagesServerPlaylists() {
        PlaylistCallback cb = new PlaylistCallback() {
            public void onStart() { started = true; }
            public void onResult(String s, ArrayList<Playlist> list) { items = list; status = s; }
        };
        run(new PlaylistTask(cb, req("playlist", 1, "", "", "")));
        assertEquals("1", status);
        assertEquals("1,2", ids(items, Playlist::getId));
        run(new PlaylistTask(cb, req("playlist", 2, "", "", "")));
        assertTrue(items.isEmpty());
        server.stop();
        run(new PlaylistTask(cb, req("playlist", 1, "", "", "")));
        assertEquals("0", status);
    }

    /**
     * Registering the same email twice puts the verdict in state: "1" the first time, then "0"
     * with a message containing "already". An unreachable server gives status "0", state "0" and
     * an empty message.
     */
    @Test
    public void statusTaskReportsTheServersAnswer() {
        StatusCallback cb = new StatusCallback() {
            public void onStart() { started = true; }
            public void onResult(String output, String st, String message) { state = st; msg = message; status = output; }
        };
        RequestBody register = new ApiClient(app).getApiRequest("user_register", 0, "", "", "", "", "", "", "", "", "",
                "new@example.com", "pw", "New User", "", "", "", null);
        run(new StatusTask(cb, register));
        assertEquals("1|1|Registered successfully", status + "|" + state + "|" + msg);
        run(new StatusTask(cb, new ApiClient(app).getApiRequest("user_register", 0, "", "", "", "", "", "", "", "",
                "", "new@example.com", "pw", "New User", "", "", "", null)));
        assertEquals("1|0", status + "|" + state);
        assertTrue(msg, msg.contains("already"));
        server.stop();
        run(new StatusTask(cb, register));
        assertEquals("0|0|", status + "|" + state + "|" + msg);
    }
}
