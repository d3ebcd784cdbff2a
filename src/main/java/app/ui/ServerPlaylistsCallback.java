package app.ui;

import android.view.View;

import java.util.ArrayList;

import app.listener.PlaylistCallback;
import app.model.Playlist;
import free.somali.songs.R;

/**
 * Applies one server playlist page to AlbumsFragment2.
 */
class ServerPlaylistsCallback implements PlaylistCallback{
    final AlbumsFragment2 owner;

    ServerPlaylistsCallback(AlbumsFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onStart() {
        if (this.owner.albums.size() == 0) {
            this.owner.albums.clear();
            this.owner.emptyView.setVisibility(View.GONE);
            this.owner.recyclerView.setVisibility(View.GONE);
            this.owner.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(String result, ArrayList<Playlist> playlists) {
        // Results are dropped when getActivity() returns null.
        if (this.owner.getActivity() != null) {
            if (result.equals("1")) {
                if (playlists.size() != 0) {
                    // page only advances on a non-empty page, so a failed request retries the same
                    // page.
                    this.owner.page++;
                    this.owner.albums.addAll(playlists);
                    this.owner.showAlbums();
                } else {
                    this.owner.errorMessage = this.owner.getString(R.string.err_no_playlist_found);
                    // An empty page raises isLoading, which stops ServerPlaylistScrollListener
                    // from posting more reloads.
                    this.owner.isLoading = true;
                    try {
                        // Exceptions from removeLoadingRow() are printed so the empty view still gets updated.
                        this.owner.albumAdapter.removeLoadingRow();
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
            this.owner.fetching = false;
        }
    }
}
