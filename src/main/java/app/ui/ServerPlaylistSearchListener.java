/*
 * Feeds search text into the playlist adapter's filter for a ServerPlaylistsFragment and redraws
 * the list after each change.
 */
package app.ui;

import android.support.v7.widget.SearchView;

class ServerPlaylistSearchListener implements SearchView.OnQueryTextListener{
    final ServerPlaylistsFragment owner;

    ServerPlaylistSearchListener(ServerPlaylistsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filtering only runs once playlistAdapter exists and the search view is expanded.
        if (!(this.owner.playlistAdapter == null || this.owner.searchView.isIconified())) {
            this.owner.playlistAdapter.getFilter().filter(query);
            this.owner.playlistAdapter.notifyDataSetChanged();
        }
        // Returning true marks each text change as handled.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView handle submit itself.
        return false;
    }
}
