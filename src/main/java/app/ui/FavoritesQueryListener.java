/*
 * Filters the favorites adapter as the search text changes.
 */
package app.ui;

import android.support.v7.widget.SearchView;

class FavoritesQueryListener implements SearchView.OnQueryTextListener {
    final FavoritesFragment fragment;

    FavoritesQueryListener(FavoritesFragment favoritesFragment) {
        this.fragment = favoritesFragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Text changes are ignored until the adapter exists and while the search view is
        // iconified.
        if (!(this.fragment.adapter == null || this.fragment.searchView.isIconified())) {
            this.fragment.adapter.getFilter().filter(newText);
            this.fragment.adapter.notifyDataSetChanged();
        }
        // Returning true marks the change as handled.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling.
        return false;
    }
}
