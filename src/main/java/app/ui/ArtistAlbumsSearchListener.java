/*
 * Turns a search submitted on the artist screen into a new AlbumSearchFragment placed over the
 * current fragment in the fragment container.
 */
package app.ui;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;

import free.somali.songs.R;
import free.somali.utils.AppState;

class ArtistAlbumsSearchListener implements SearchView.OnQueryTextListener {
    final ArtistAlbumsFragment fragment;

    ArtistAlbumsSearchListener(ArtistAlbumsFragment artistAlbumsFragment) {
        this.fragment = artistAlbumsFragment;
    }

    public boolean onQueryTextSubmit(String query) {
        // The query is stored before the new fragment is created, because that fragment's first
        // load reads AppState.searchQuery.
        AppState.searchQuery = query.replace(" ", "%20");
        AlbumSearchFragment albumSearchFragment = new AlbumSearchFragment();
        FragmentTransaction fragmentTransaction = this.fragment.getFragmentManager().beginTransaction();
        // open-fragment transition
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Hides the fragment at the index equal to the back stack count; with no entries, that is
        // the first fragment in the list.
        fragmentTransaction.hide(this.fragment.getFragmentManager().getFragments().get(this.fragment.getFragmentManager().getBackStackEntryCount()));
        fragmentTransaction.add(R.id.fragment, albumSearchFragment, this.fragment.getString(R.string.search_albums));
        // Going back removes the search screen and shows the hidden fragment again.
        fragmentTransaction.addToBackStack(this.fragment.getString(R.string.search_albums));
        fragmentTransaction.commit();
        // true marks the submit as handled; text changes return false and are left to the
        // SearchView.
        return true;
    }

    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
