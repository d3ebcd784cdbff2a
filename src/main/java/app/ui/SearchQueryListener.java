/*
 * Filters the album grid of an AlbumsFragment as the search text changes, and does nothing until
 * that fragment has an adapter.
 */
package app.ui;

import android.support.v7.widget.SearchView;

/*
 * This class listens when a user change the search text
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {

    final AlbumsFragment fragment;

    SearchQueryListener(AlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling; filtering
        // happens only on text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (fragment.adapter != null) {
            // Text changes that arrive while the search view is iconified are consumed without
            // filtering.
            if (fragment.searchView.isIconified()) {
                return true;
            }
            // Filter the albums list
            fragment.adapter.getFilter().filter(newText);
            fragment.adapter.notifyDataSetChanged();
        }
        return true;
    }
}
