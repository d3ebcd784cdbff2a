/*
 * Receives LoadTask events for the server artist list. onStart swaps in the progress bar while the
 * list is still empty. onResult appends a page and calls showArtists, or records a no-artist or
 * server error and shows the empty state. It then hides the progress bar and clears loading, so
 * ArtistScrollListener can request the next page.
 */
package app.ui;

import android.view.View;

import free.somali.songs.R;

import app.callback.LoadCallback;
import app.model.Artist;

import java.util.ArrayList;

class ServerArtistsCallback implements LoadCallback {
    final ServerArtistsFragment fragment;

    ServerArtistsCallback(ServerArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // Only the first load hides the list behind the spinner; later pages keep the current rows
        // on screen.
        if (this.fragment.items.size() == 0) {
            this.fragment.items.clear();
            this.fragment.emptyView.setVisibility(View.GONE);
            this.fragment.recycler.setVisibility(View.GONE);
            this.fragment.progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(String status, ArrayList<Artist> items) {
        if (this.fragment.getActivity() != null) {
            // Only the string "1" counts as success; any other status, including other numeric
            // codes, leads to the server-error state.
            if (status.equals("1")) {
                if (items.size() != 0) {
                    // page advances only on a non-empty result; an empty one sets endReached,
                    // which stops ArtistScrollListener from loading more.
                    this.fragment.page++;
                    this.fragment.items.addAll(items);
                    this.fragment.showArtists();
                } else {
                    this.fragment.errorMessage = this.fragment.getString(R.string.err_no_artist_found);
                    this.fragment.endReached = true;
                    this.fragment.updateEmptyState();
                }
            } else {
                // A failed request leaves page and endReached unchanged, so a later scroll asks
                // for the same page again.
                this.fragment.errorMessage = this.fragment.getString(R.string.err_server);
                this.fragment.updateEmptyState();
            }
            this.fragment.progress.setVisibility(View.GONE);
            // Skipped when getActivity() is null, in which case loading stays true.
            this.fragment.loading = false;
        }
    }
}
