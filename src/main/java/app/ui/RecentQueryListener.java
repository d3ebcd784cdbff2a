/*
 * Filters the recent-songs adapter as the search text changes.
 */
package app.ui;

import android.support.v7.widget.SearchView;

class RecentQueryListener implements SearchView.OnQueryTextListener {
    final RecentFragment fragment;

    RecentQueryListener(RecentFragment recentFragment) {
        this.fragment = recentFragment;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Skipped while RecentLoadTask has not yet created the adapter, and while the search view
        // is iconified.
        if (!(this.fragment.adapter == null || this.fragment.searchView.isIconified())) {
            this.fragment.adapter.getFilter().filter(newText);
            this.fragment.adapter.notifyDataSetChanged();
        }
        // Returning true marks the change as handled; submit returns false to keep the
        // SearchView's default handling.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
