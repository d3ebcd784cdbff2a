/*
 * On submit, stores the query in AppState.searchQuery with spaces encoded. It then stacks a new
 * SearchResultsFragment over the fragment currently shown in the R.id.fragment container, adding a
 * back-stack entry named by the search title. Text changes are accepted without any filtering.
 */
package app.ui;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;

import free.somali.songs.R;
import free.somali.utils.AppState;

class SearchSubmitListener implements SearchView.OnQueryTextListener {

    final SongByCategoryFragment owner;


    SearchSubmitListener(SongByCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Only spaces are encoded, so "love songs" becomes "love%20songs" and other characters
        // pass through unchanged. The results fragment is created without arguments.
        AppState.searchQuery = query.replace(" ", "%20");
        SearchResultsFragment searchResultsFragment = new SearchResultsFragment();
        FragmentTransaction fragmentTransaction = owner.getFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Hides the fragment whose index equals the current back stack count, so pressing Back
        // pops the search and shows that fragment again.
        fragmentTransaction.hide(owner.getFragmentManager().getFragments().get(owner.getFragmentManager().getBackStackEntryCount()));
        fragmentTransaction.add(R.id.fragment, searchResultsFragment, owner.getString(R.string.search));
        fragmentTransaction.addToBackStack(owner.getString(R.string.search));
        fragmentTransaction.commit();
        // Returning false also lets the SearchView carry out its default submit action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return true;
    }
}
