/*
 * ArtistListTask calls onStart before loading, then onResult with "1" or "0" and the artists.
 */
package app.callback;

import java.util.ArrayList;

import app.model.Artist;

public interface LoadCallback {
    void onStart();

    void onResult(String status, ArrayList<Artist> artists);
}
