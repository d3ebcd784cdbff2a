/*
 * Filters the category grid as the search text changes. Each query goes to the filter of the
 * ServerCategoriesFragment's adapter, and the grid is redrawn.
 */
package app.ui;

import android.support.v7.widget.SearchView;

class CategorySearchListener implements SearchView.OnQueryTextListener{
    final ServerCategoriesFragment owner;

    CategorySearchListener(ServerCategoriesFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Skipped before the first page has built the adapter, or while the search view is
        // collapsed.
        if (!(this.owner.adapter == null || this.owner.searchView.isIconified())) {
            this.owner.adapter.getFilter().filter(query);
            this.owner.adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView itself.
        return false;
    }
}
