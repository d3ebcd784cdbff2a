/*
 * Filters the owning DeviceSongsFragment's adapter as the search text changes. This happens only
 * when the adapter exists and the search view is expanded. Submit returns false, leaving it to the
 * SearchView's default handling.
 */
package app.ui;

import android.support.v7.widget.SearchView;

class SongListSearchListener implements SearchView.OnQueryTextListener {

    final DeviceSongsFragment owner;


    SongListSearchListener(DeviceSongsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (owner.adapter != null) {
            // While the view is collapsed, text changes leave the current filter as it is.
            if (!owner.searchView.isIconified()) {
                owner.adapter.getFilter().filter(newText);
                owner.adapter.notifyDataSetChanged();
            }
        }
        // Returning true marks the change as handled by this listener.
        return true;
    }
}
