package app.ui;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;

import free.somali.songs.R;
import free.somali.utils.AppState;

/**
 * Submitting opens SearchResultsFragment under the search title in R.id.fragment. Text changes
 * alone do nothing.
 */
class SearchSubmitListener implements SearchView.OnQueryTextListener {

    final SongByCategoryFragment owner;


    SearchSubmitListener(SongByCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Only spaces are encoded, so "old love songs" becomes "old%20love%20songs". Other
        // characters are kept as typed.
        AppState.searchQuery = query.replace(" ", "%20");
        SearchResultsFragment searchResultsFragment = new SearchResultsFragment();
        FragmentTransaction fragmentTransaction = owner.n().beginTransaction();
        // 4097: fragment open transition
        fragmentTransaction.a(4097);
        // The back-stack count indexes getFragments(), so the list must hold more entries than the
        // count.
        fragmentTransaction.c(owner.n().getFragments().get(owner.n().getBackStackEntryCount()));
        fragmentTransaction.a(R.id.fragment, searchResultsFragment, owner.getString(R.string.search));
        fragmentTransaction.a(owner.getString(R.string.search));
        fragmentTransaction.a();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }
}
