/*
 * Handles a submitted query on the artist search screen. When online it resets paging, stores the
 * query in AppState, empties the results and loads page one; when offline it only shows a toast.
 */
package app.ui;

import android.support.v7.widget.SearchView;
import android.widget.Toast;

import free.somali.songs.R;

import free.somali.utils.AppState;

class ArtistSearchSubmitListener implements SearchView.OnQueryTextListener {
    final ArtistSearchFragment fragment;

    ArtistSearchSubmitListener(ArtistSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (this.fragment.apiClient.isOnline()) {
            // Reset before loadArtists, so the request asks for page 1 and refreshList installs a
            // new adapter.
            this.fragment.page = 1;
            this.fragment.needsRefresh = false;
            // Only spaces are encoded: "hello world" becomes "hello%20world".
            AppState.searchQuery = query.replace(" ", "%20");
            this.fragment.items.clear();
            // The adapter is null until the first result arrives; notifying after the clear
            // removes stale rows right away.
            if (this.fragment.adapter != null) {
                this.fragment.adapter.notifyDataSetChanged();
            }
            this.fragment.loadArtists();
        } else {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
        // Returning true tells SearchView the submit was handled.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone never starts a search.
        return false;
    }
}
