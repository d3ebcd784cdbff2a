/*
 * Brackets a song load: onStart first, then onResult with a status and the songs.
 */
package app.listener;

import java.util.ArrayList;

import app.model.Song;

public interface PageLoadCallback {
    void onStart();

    void onResult(String status, ArrayList<Song> songs);
}
