/*
 * Applies the search text as a filter on the offline songs adapter while the search view is open.
 */
package free.somali.songs;

import android.support.v7.widget.SearchView;

class SongByOfflineSearchListener implements SearchView.OnQueryTextListener {
    final SongByOfflineActivity activity;

    SongByOfflineSearchListener(SongByOfflineActivity songByOfflineActivity) {
        this.activity = songByOfflineActivity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // A null adapter or an iconified search view means nothing is shown to filter, so the text
        // is ignored.
        if (!(this.activity.adapter == null || this.activity.searchView.isIconified())) {
            this.activity.adapter.getFilter().filter(newText);
            this.activity.adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
