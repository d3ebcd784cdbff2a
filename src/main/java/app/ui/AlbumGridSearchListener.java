/*
 * On submit, stores the query in AppState.searchQuery with spaces as %20, hides the albums grid
 * and adds an AlbumSearchFragment in the same container. The transaction goes on the back stack,
 * so Back shows the grid again.
 */
package app.ui;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;

import free.somali.songs.R;
import free.somali.utils.AppState;

/**
 * Search box of the albums grid: a submitted query opens AlbumSearchFragment on top.
 */
class AlbumGridSearchListener implements SearchView.OnQueryTextListener {
    final AlbumGridFragment fragment;

    AlbumGridSearchListener(AlbumGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Set before the new fragment is created so it can read the query; for example, "old
        // songs" becomes "old%20songs".
        AppState.searchQuery = query.replace(" ", "%20");
        FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.hide(fragment);
        ft.add(R.id.fragment, new AlbumSearchFragment(), fragment.getString(R.string.search_albums));
        ft.addToBackStack(fragment.getString(R.string.search_albums));
        ft.commit();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
