/*
 * Starts a new album search in AlbumSearchFragment when the user submits a query, discarding the
 * previous results.
 */
package app.ui;

import android.support.v7.widget.SearchView;
import android.widget.Toast;

import free.somali.songs.R;
import free.somali.utils.AppState;

class AlbumSearchSubmitListener implements SearchView.OnQueryTextListener {
    final AlbumSearchFragment fragment;

    AlbumSearchSubmitListener(AlbumSearchFragment albumSearchFragment) {
        this.fragment = albumSearchFragment;
    }

    public boolean onQueryTextChange(String newText) {
        // Returning false leaves text changes to the SearchView's default handling.
        return false;
    }

    public boolean onQueryTextSubmit(String query) {
        // When offline, a toast appears and the current results, page and stored query stay
        // unchanged.
        if (this.fragment.apiHelper.isOnline()) {
            // Resetting page and adapterCreated makes the first result of the new query build a
            // fresh adapter from page 1.
            this.fragment.page = 1;
            this.fragment.adapterCreated = false;
            // spaces are URL-encoded for the request
            AppState.searchQuery = query.replace(" ", "%20");
            this.fragment.albums.clear();
            // Clearing the list and notifying the old adapter empties the grid before the new
            // results arrive.
            if (this.fragment.adapter != null) {
                this.fragment.adapter.notifyDataSetChanged();
            }
            this.fragment.loadAlbums();
        } else {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
        // Returning true tells the SearchView that the submit was handled.
        return true;
    }
}
