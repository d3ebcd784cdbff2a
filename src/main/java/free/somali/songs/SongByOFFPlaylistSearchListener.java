/*
 * Filters the offline playlist adapter as the search text changes.
 */
package free.somali.songs;

import android.support.v7.widget.SearchView;

class SongByOFFPlaylistSearchListener implements SearchView.OnQueryTextListener {
    final SongByOFFPlaylistActivity activity;

    SongByOFFPlaylistSearchListener(SongByOFFPlaylistActivity songByOFFPlaylistActivity) {
        this.activity = songByOFFPlaylistActivity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering is skipped before the adapter exists or while the search view is collapsed.
        if (!(this.activity.adapter == null || this.activity.searchView.isIconified())) {
            this.activity.adapter.getFilter().filter(newText);
            this.activity.adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behavior.
        return false;
    }
}
