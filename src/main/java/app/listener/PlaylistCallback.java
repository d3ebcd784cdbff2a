/*
 * Brackets a playlist load: onStart first, then onResult with a status and the playlists.
 */
package app.listener;

import java.util.ArrayList;

import app.model.Playlist;

public interface PlaylistCallback {
    void onStart();

    void onResult(String status, ArrayList<Playlist> playlists);
}
