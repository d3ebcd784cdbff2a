/*
 * Handles a submit from the home screen's search view. It stores the query in AppState.searchQuery
 * with spaces replaced by %20, hides the fragment tagged with the home string, and adds a new
 * SearchFragment tagged search to the back stack, so Back returns to home.
 */
package app.ui;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;

import free.somali.songs.R;
import free.somali.utils.AppState;

class HomeSearchListener implements SearchView.OnQueryTextListener {
    final HomeFragment fragment;

    HomeSearchListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // perform query here
        AppState.searchQuery = query.replace(" ","%20");
        // The fragment is created only after AppState.searchQuery is set, because SearchFragment
        // builds its searchQuery field from it at construction. For example, "hello world" is
        // stored as "hello%20world".
        SearchFragment nextFrag = new SearchFragment();
        FragmentManager manager = fragment.getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.hide(manager.findFragmentByTag(fragment.getString(R.string.home)));
        ft.add(R.id.fragment, nextFrag, fragment.getString(R.string.search));
        ft.addToBackStack(fragment.getString(R.string.search));
        ft.commit();
        // Returning true marks the submit as handled.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves text changes to the search view's default handling.
        return false;
    }
}
