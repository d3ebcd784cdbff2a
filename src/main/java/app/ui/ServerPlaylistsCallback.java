/*
 * Receives the start and the outcome of one server playlist fetch. onStart shows only the progress
 * bar while no playlists are held. onResult appends a non-empty page and advances page, marks the
 * end on an empty page, or records a server error. It then hides the progress bar and clears
 * loading so another page can be requested.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

import app.listener.PlaylistCallback;
import app.model.Playlist;
import free.somali.songs.R;

/**
 * Applies one server playlist page to ServerPlaylistsFragment.
 */
class ServerPlaylistsCallback implements PlaylistCallback{
    final ServerPlaylistsFragment owner;

    ServerPlaylistsCallback(ServerPlaylistsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onStart() {
        // Only an empty list hides the grid, so when a later page is fetched the current playlists
        // stay on screen.
        if (this.owner.playlists.size() == 0) {
            this.owner.playlists.clear();
            this.owner.emptyView.setVisibility(View.GONE);
            this.owner.recyclerView.setVisibility(View.GONE);
            this.owner.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(String result, ArrayList<Playlist> playlists) {
        // Results are dropped when getActivity() returns null.
        if (this.owner.getActivity() != null) {
            // Only "1" counts as success. Any other value shows the server error layout and leaves
            // page and endReached unchanged.
            if (result.equals("1")) {
                if (playlists.size() != 0) {
                    // page goes up by one for each non-empty page only. An empty or failed result
                    // leaves it where it was.
                    this.owner.page++;
                    this.owner.playlists.addAll(playlists);
                    this.owner.showPlaylists();
                } else {
                    this.owner.errorMessage = this.owner.getString(R.string.err_no_playlist_found);
                    // An empty page raises endReached, which stops ServerPlaylistScrollListener
                    // from posting more reloads.
                    this.owner.endReached = true;
                    try {
                        // Exceptions from removeLoadingRow() are printed so the empty view still gets updated.
                        this.owner.playlistAdapter.removeLoadingRow();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    this.owner.updateEmptyView();
                }
            } else {
                this.owner.errorMessage = this.owner.getString(R.string.err_server);
                this.owner.updateEmptyView();
            }
            this.owner.progressBar.setVisibility(View.GONE);
            // loading is cleared only here, inside the activity check, so a result dropped for a
            // missing activity leaves it set.
            this.owner.loading = false;
        }
    }
}
