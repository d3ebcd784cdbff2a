/*
 * Handles a search submitted from ServerArtistsFragment by opening ArtistSearchFragment. The query
 * goes into AppState, where the new fragment reads it when it loads. The current fragment is then
 * hidden and the search fragment is added on top with a back-stack entry.
 */
package app.ui;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;

import free.somali.songs.R;

import free.somali.utils.AppState;

class CategoriesSearchSubmitListener implements SearchView.OnQueryTextListener {
    final ServerArtistsFragment fragment;

    CategoriesSearchSubmitListener(ServerArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Set before the transaction is committed, so the new fragment's first load already sees
        // it; "a b" becomes "a%20b".
        AppState.searchQuery = query.replace(" ", "%20");
        ArtistSearchFragment artistSearchFragment = new ArtistSearchFragment();
        FragmentTransaction ft = this.fragment.getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Hides the fragment at index getBackStackEntryCount() in the manager's list; with no
        // back-stack entries, that is index 0.
        ft.hide(this.fragment.getFragmentManager().getFragments().get(this.fragment.getFragmentManager().getBackStackEntryCount()));
        ft.add(R.id.fragment, artistSearchFragment, this.fragment.getString(R.string.search_artist));
        // Pressing back pops this entry, which removes the search fragment and shows the hidden
        // one again.
        ft.addToBackStack(this.fragment.getString(R.string.search_artist));
        ft.commit();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
