package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the device's media store (authority "media"): the MediaStore.Audio tables Media,
 * Albums and Artists that the offline library queries, answered from a few rows held in memory.
 * Songs of two albums (ids 11, 12) by two artists (ids 1, 2); each song's _data is a small file made in onCreate.
 * Selections of the form "col=? AND col=?" are honoured; other paths (album art) answer null.
 * Register: Robolectric.buildContentProvider(MediaStoreStub.class).create("media").
 */
public class MediaStoreStub extends ContentProvider {
    static final String[] SONG_COLS = {"_id", "title", "artist", "artist_id", "album", "album_id", "duration", "_data", "is_music"};
    static final Object[][] SONGS = {
            {1L, "Hooyo", "Ahmed Ali", 1L, "Qalbi", 11L, 185000L, "hooyo.mp3", 1},
            {2L, "Jacayl", "Ahmed Ali", 1L, "Qalbi", 11L, 201000L, "jacayl.mp3", 1},
            {3L, "Dhulkeyga", "Maryan Nur", 2L, "Waddani", 12L, 176000L, "dhulkeyga.mp3", 1},
            {4L, "Nabad", "Maryan Nur", 2L, "Waddani", 12L, 232000L, "nabad.mp3", 1},
    };
    static final String[] ALBUM_COLS = {"_id", "album", "artist", "album_art", "numsongs"};
    static final Object[][] ALBUMS = {{11L, "Qalbi", "Ahmed Ali", null, 2}, {12L, "Waddani", "Maryan Nur", null, 2}};
    static final String[] ARTIST_COLS = {"_id", "artist", "number_of_albums", "number_of_tracks"};
    static final Object[][] ARTISTS = {{1L, "Ahmed Ali", 1, 2}, {2L, "Maryan Nur", 1, 2}};

    File dir;

    @Override
    public boolean onCreate() {
        dir = new File(getContext().getFilesDir(), "music");
        dir.mkdirs();
        for (Object[] song : SONGS) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, (String) song[7]))) {
                out.write(new byte[1024]);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = uri.getLastPathSegment();
        if (!"media".equals(table) && !"albums".equals(table) && !"artists".equals(table)) {
            return null;
        }
        String[] cols = "albums".equals(table) ? ALBUM_COLS : "artists".equals(table) ? ARTIST_COLS : SONG_COLS;
        Object[][] rows = "albums".equals(table) ? ALBUMS : "artists".equals(table) ? ARTISTS : SONGS;
        Map<Integer, String> where = new LinkedHashMap<>();
        if (selection != null && !selection.trim().isEmpty()) {
            String[] parts = selection.split("(?i)\\s+AND\\s+");
            for (int i = 0; i < parts.length; i++) {
                where.put(index(cols, parts[i].replace("=?", "").trim()), selectionArgs[i]);
            }
        }
        String[] out = projection == null ? cols : projection;
        MatrixCursor cursor = new MatrixCursor(out);
        for (Object[] row : rows) {
            boolean match = true;
            for (Map.Entry<Integer, String> w : where.entrySet()) {
                match &= String.valueOf(row[w.getKey()]).equals(w.getValue());
            }
            if (!match) continue;
            Object[] values = new Object[out.length];
            for (int i = 0; i < out.length; i++) {
                int c = index(cols, out[i]);
                values[i] = rows == SONGS && c == 7 ? new File(dir, (String) row[7]).getAbsolutePath() : row[c];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    static int index(String[] cols, String name) {
        for (int i = 0; i < cols.length; i++) {
            if (cols[i].equals(name)) return i;
        }
        throw new IllegalArgumentException("no column " + name);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
