/*
 * Receives album search results for AlbumSearchFragment and writes them into the fragment's shared
 * state: the album list, page counter, error message, noResults and loading flags, and which views
 * are visible.
 */
package app.ui;

import android.view.View;

import free.somali.songs.R;
import app.model.Album;
import app.music.listener.AlbumsCallback;

import java.util.ArrayList;

class AlbumSearchCallback implements AlbumsCallback {
    final AlbumSearchFragment fragment;

    AlbumSearchCallback(AlbumSearchFragment albumSearchFragment) {
        this.fragment = albumSearchFragment;
    }

    /**
     * The spinner replaces the grid only while nothing is listed, so loading a later page leaves
     * the current grid on screen.
     */
    public void onEmpty() {
        if (this.fragment.albums.size() == 0) {
            this.fragment.albums.clear();
            this.fragment.emptyView.setVisibility(View.GONE);
            this.fragment.recyclerView.setVisibility(View.GONE);
            this.fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void onResult(String result, ArrayList<Album> albums) {
        // A response for a detached fragment changes nothing, not even the loading flag.
        if (this.fragment.getActivity() != null) {
            // Only the result "1" takes the success path, and any other value shows the server
            // error. page advances only on a non-empty page, so a retry after a failure asks for
            // the same page again.
            if (result.equals("1")) {
                if (albums.size() != 0) {
                    this.fragment.page++;
                    this.fragment.albums.addAll(albums);
                    this.fragment.refreshList();
                } else {
                    this.fragment.errorMessage = this.fragment.getString(R.string.err_no_albums_found);
                    // An empty page marks the end of the results; showEmptyState still shows the
                    // grid if earlier pages filled it.
                    this.fragment.noResults = true;
                    this.fragment.showEmptyState();
                }
            } else {
                this.fragment.errorMessage = this.fragment.getString(R.string.err_server);
                this.fragment.showEmptyState();
            }
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.loading = false;
        }
    }
}
