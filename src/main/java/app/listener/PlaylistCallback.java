package app.listener;

import java.util.ArrayList;

import app.model.Playlist2;

public interface PlaylistCallback {
    void onStart();

    void onResult(String status, ArrayList<Playlist2> playlists);
}
