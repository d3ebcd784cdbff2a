package app.ui;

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
        if (this.owner.playlists.size() == 0) {
            this.owner.playlists.clear();
            this.owner.emptyView.setVisibility(8);
            this.owner.recyclerView.setVisibility(8);
            this.owner.progressBar.setVisibility(0);
        }
    }

    @Override
    public void onResult(String result, ArrayList<Playlist> playlists) {
        // Results are dropped when b() returns null.
        if (this.owner.getActivity() != null) {
            if (result.equals("1")) {
                if (playlists.size() != 0) {
                    ServerPlaylistsFragment albumsFragment2 = this.owner;
                    // page only advances on a non-empty page, so a failed request retries the same
                    // page.
                    albumsFragment2.page++;
                    this.owner.playlists.addAll(playlists);
                    this.owner.showPlaylists();
                } else {
                    this.owner.errorMessage = this.owner.getString(R.string.err_no_playlist_found);
                    // An empty page raises endReached, which stops ServerPlaylistScrollListener
                    // from posting more reloads.
                    this.owner.endReached = true;
                    try {
                        // Exceptions from e() are printed so the empty view still gets updated.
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
            this.owner.progressBar.setVisibility(8);
            this.owner.loading = false;
        }
    }
}
