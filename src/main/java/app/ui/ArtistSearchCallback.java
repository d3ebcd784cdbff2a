/*
 * Receives LoadTask events for an artist search on ArtistSearchFragment. onStart swaps the views
 * for the progress bar while nothing is loaded yet. onResult appends a page of artists and
 * refreshes the list, or records an error message and shows the empty state. It then hides the
 * progress bar and clears the loading flag.
 */
package app.ui;

import android.view.View;

import free.somali.songs.R;

import app.callback.LoadCallback;
import app.model.Artist;

import java.util.ArrayList;

class ArtistSearchCallback implements LoadCallback {
    final ArtistSearchFragment fragment;

    ArtistSearchCallback(ArtistSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // Only the first page hides the views behind the spinner; later pages load while the
        // current results stay on screen.
        if (this.fragment.items.size() == 0) {
            this.fragment.items.clear();
            this.fragment.emptyView.setVisibility(View.GONE);
            this.fragment.recyclerView.setVisibility(View.GONE);
            this.fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(String status, ArrayList<Artist> items) {
        if (this.fragment.getActivity() != null) {
            // Only the string "1" counts as success; any other status shows the server-error
            // state.
            if (status.equals("1")) {
                if (items.size() != 0) {
                    // page advances only after a non-empty page, so the next request asks for the
                    // following page; an empty page sets endReached and shows the no-artist
                    // message instead.
                    this.fragment.page++;
                    this.fragment.items.addAll(items);
                    this.fragment.refreshList();
                } else {
                    this.fragment.errorMessage = this.fragment.getString(R.string.err_no_artist_found);
                    this.fragment.endReached = true;
                    this.fragment.updateEmptyState();
                }
            } else {
                this.fragment.errorMessage = this.fragment.getString(R.string.err_server);
                this.fragment.updateEmptyState();
            }
            // When the fragment's getActivity() is null none of this runs, so loading stays true.
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.loading = false;
        }
    }
}
