/*
 * Queries the device's audio store asynchronously, turns each row into a Song and hands the list
 * to the activity's play queue; DeviceSongsQueryHandler returns the cursor to handleQueryComplete.
 * It also pauses the service's player for the call listener.
 */
package free.somali.songs;

import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Locale;

import app.model.Song;
import free.somali.utils.AppState;

/** Fills an empty play queue with the device's songs (read off the main thread) for an offline start. */
class DeviceSongsLoader {
    final BaseActivity activity;

    DeviceSongsLoader(BaseActivity activity) {
        this.activity = activity;
    }

    void load() {
        // Columns are read back by index, so this order must stay: id, title, artist, album, album
        // id, duration, file path; rows are sorted by title.
        new DeviceSongsQueryHandler(this, activity.getContentResolver()).startQuery(0, null,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA},
                null, null, MediaStore.Audio.Media.TITLE);
    }

    void handleQueryComplete(int token, Object cookie, Cursor cursor) {
        if (cursor == null) {
            return;
        }
        ArrayList<Song> songs = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Duration comes in milliseconds: 185000 ms becomes 185 s, shown as 3:05.
            long seconds = cursor.getLong(5) / 1000;
            // The album id builds the cover URI, which fills both image fields.
            String art = "content://media/external/audio/albumart/" + cursor.getLong(4);
            songs.add(new Song(cursor.getString(0), cursor.getString(4), cursor.getString(3), cursor.getString(2),
                    cursor.getString(6), art, art, cursor.getString(1),
                    String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60), "", "0", "0", "0", "0"));
        }
        cursor.close();
        // A queue filled while the query ran is kept; only an empty queue takes the device songs,
        // starting at the first.
        if (AppState.currentSongs.isEmpty() && !songs.isEmpty()) {
            AppState.currentSongs.addAll(songs);
            AppState.currentIndex = 0;
            AppState.currentCategory = "offline";
            AppState.isOnline = false;
            activity.refreshPlayer();
        }
    }

    /** Pauses the player when a call comes in (CallStateListener). */
    void pausePlayback() {
        if (PlayerService.instance != null && PlayerService.instance.isPlaying()) {
            PlayerService.instance.pausePlayback();
        }
    }
}
