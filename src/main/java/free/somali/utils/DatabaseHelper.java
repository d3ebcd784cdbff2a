package free.somali.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;

import app.model.MessageEvent;
import app.model.Song;

/**
 * The local database: favourites, recently played songs, download records and the
 * user's playlists (of server songs: online, of device songs: offline) with their songs.
 * Songs are stored whole in one table, each row tagged with the list it belongs to. The tag is the queue key
 * (AppState.currentCategory) of the screen that plays the list, so once a queued list changes, the next tap
 * on it queues it anew (the play listeners keep the queue while the key is unchanged).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    static final String[] COLUMNS = {"sid", "cid", "cname", "artist", "url", "image", "thumb", "title", "duration",
            "descr", "trate", "arate", "views", "downloads"};
    static final String FAVOURITES = "fav", DOWNLOADS = "download";

    final Context context;

    public DatabaseHelper(Context context) {
        super(context, "songs.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE song (list TEXT, " + TextUtils.join(" TEXT, ", COLUMNS) + " TEXT)");
        db.execSQL("CREATE TABLE playlist (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, online INTEGER)");
        db.execSQL("CREATE TABLE config (name TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    ArrayList<Song> songs(String list, String order) {
        ArrayList<Song> songs = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("song", COLUMNS, "list = ?", new String[]{list}, null, null, "rowid " + order)) {
            while (c.moveToNext()) {
                songs.add(new Song(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9),
                        c.getString(10), c.getString(11), c.getString(12), c.getString(13)));
            }
        }
        return songs;
    }

    /** Adds the song to the list, or moves it to the list's end when it is already there. */
    void put(String list, Song song) {
        remove(list, song.getId());
        String[] values = {song.getId(), song.getCatId(), song.getCatName(), song.getArtist(), song.getUrl(),
                song.getImage(), song.getImageThumb(), song.getTitle(), song.getDuration(), song.getDescription(),
                song.getRatingCount(), song.getRating(), song.getViews(), song.getDownloads()};
        ContentValues row = new ContentValues();
        row.put("list", list);
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        getWritableDatabase().insert("song", null, row);
    }

    void remove(String list, String songId) {
        if (list.equals(AppState.currentCategory)) {
            AppState.currentCategory = "";
        }
        getWritableDatabase().delete("song", "list = ? AND sid = ?", new String[]{list, songId});
    }

    public ArrayList<Song> getFavorites() {
        return songs(FAVOURITES, "ASC");
    }

    public void addFavorite(Song song) {
        put(FAVOURITES, song);
    }

    /** The songs played last (server songs when online), newest first. */
    public ArrayList<Song> getRecentSongs(Boolean online, String languageCode) {
        return songs(online ? "recent" : "recent_offline", "DESC");
    }

    public void addRecent(Song song, boolean online) {
        put(online ? "recent" : "recent_offline", song);
    }

    public ArrayList<Song> getDownloads() {
        return songs(DOWNLOADS, "ASC");
    }

    public void addDownload(Song song) {
        put(DOWNLOADS, song);
    }

    /** Playlists as rows: getId() is the playlist id, getName() its name. */
    public ArrayList<MessageEvent> getPlaylists(boolean online) {
        ArrayList<MessageEvent> playlists = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("playlist", new String[]{"id", "name"}, "online = ?",
                new String[]{online ? "1" : "0"}, null, null, "id")) {
            while (c.moveToNext()) {
                playlists.add(new MessageEvent(c.getString(0), c.getString(1), null));
            }
        }
        return playlists;
    }

    /** Creates the playlist and returns all playlists of its kind. */
    public ArrayList<MessageEvent> createPlaylist(String name, Boolean online) {
        ContentValues row = new ContentValues();
        row.put("name", name);
        row.put("online", online ? 1 : 0);
        getWritableDatabase().insert("playlist", null, row);
        return getPlaylists(online);
    }

    public ArrayList<Song> getPlaylistSongs(String playlistId) {
        return songs("my" + playlistId, "ASC");
    }

    public void addSong(Song song, String playlistId, boolean online) {
        put("my" + playlistId, song);
    }

    public void removeSong(String songId, String playlistId, boolean online) {
        remove("my" + playlistId, songId);
    }

    /** Keeps what the approved app-config answer gave; from now on the app starts without asking again. */
    public void applyConfig() {
        ContentValues row = new ContentValues();
        row.put("name", "package");
        row.put("value", AppState.expectedPackage);
        getWritableDatabase().insertWithOnConflict("config", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        new SessionManager(context).setFirstOpen(false);
    }
}
