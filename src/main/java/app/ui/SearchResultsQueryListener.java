/*
 * Handles a submitted query on SearchResultsFragment. When online it resets page and needsRefresh,
 * stores the query in AppState, clears songs and loads page one; when offline it only shows a
 * toast and leaves the current results.
 */
package app.ui;

import android.support.v7.widget.SearchView;
import android.widget.Toast;

import free.somali.songs.R;

import free.somali.utils.AppState;

class SearchResultsQueryListener implements SearchView.OnQueryTextListener {
    final SearchResultsFragment fragment;

    SearchResultsQueryListener(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (this.fragment.apiClient.isOnline()) {
            this.fragment.page = 1;
            this.fragment.needsRefresh = Boolean.valueOf(false);
            // Only spaces are encoded: "a b c" becomes "a%20b%20c".
            AppState.searchQuery = query.replace(" ", "%20");
            this.fragment.songs.clear();
            // The adapter may still be null before the first result arrives, so it is only
            // notified when it exists.
            if (this.fragment.adapter != null) {
                this.fragment.adapter.notifyDataSetChanged();
            }
            this.fragment.loadResults();
        } else {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
        // Returning true consumes the submit.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Text changes never start a search.
        return false;
    }
}
