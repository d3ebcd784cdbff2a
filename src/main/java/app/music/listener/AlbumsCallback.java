/*
 * AlbumListTask calls onEmpty before loading, then onResult with "1" or "0" and the albums.
 */
package app.music.listener;

import java.util.ArrayList;

import app.model.Album;

public interface AlbumsCallback {
    void onEmpty();

    void onResult(String status, ArrayList<Album> albums);
}
