/*
 * Filters LatestSongsFragment's loaded songs through the adapter's filter as the user types;
 * submitting does nothing beyond the SearchView's default.
 */
package app.ui;

import android.support.v7.widget.SearchView;

class LatestSearchListener implements SearchView.OnQueryTextListener {
    final LatestSongsFragment fragment;

    LatestSearchListener(LatestSongsFragment latestSongsFragment) {
        this.fragment = latestSongsFragment;
    }

    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    public boolean onQueryTextChange(String newText) {
        // Filtering runs only when an adapter exists and the search view is expanded, so typing
        // before the first page has loaded has no effect.
        if (!(this.fragment.adapter == null || this.fragment.searchView.isIconified())) {
            this.fragment.adapter.getFilter().filter(newText);
            this.fragment.adapter.notifyDataSetChanged();
        }
        return true;
    }
}
