/*
 * Filters the playlist grid through the adapter's Filter while the user types in
 * PlaylistFragment's search view; submitting does nothing extra.
 */
package app.ui;

import android.support.v7.widget.SearchView;

class PlaylistSearchListener implements SearchView.OnQueryTextListener {
    final PlaylistFragment fragment;

    PlaylistSearchListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Skipped before the adapter exists or while the search view is collapsed, so the text
        // cleared on collapse does not filter again.
        if (!(this.fragment.adapter == null || this.fragment.searchView.isIconified())) {
            this.fragment.adapter.getFilter().filter(newText);
            this.fragment.adapter.notifyDataSetChanged();
        }
        // Returning true marks each text change as handled.
        return true;
    }
}
