/*
 * Hosts a four-tab bottom navigation bar above a container whose child fragment is swapped.
 * onCreateView builds the bar, shows HomeFragment under the home title, and then attaches
 * DashboardNavListener, which receives this fragment and can call showFragment. showFragment
 * either replaces the container's content or, for the search title, stacks the new fragment over a
 * hidden one on the back stack. In both cases it sets the action bar title. fragmentManager is
 * assigned in onCreateView, so showFragment works only after that has run.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.irfaan008.irbottomnavigation.SpaceItem;
import com.irfaan008.irbottomnavigation.SpaceNavigationView;

import free.somali.songs.MainActivity;
import free.somali.songs.R;
import free.somali.utils.ApiClient;

public class DashboardFragment extends Fragment {

    /**
     * The bar of this fragment's view.
     */
    SpaceNavigationView navigationView;
    FragmentManager fragmentManager;
    ApiClient serviceClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        setHasOptionsMenu(true);
        serviceClient = new ApiClient(getActivity());
        fragmentManager = getFragmentManager();
        navigationView = rootView.findViewById(R.id.space);
        // The saved bundle is passed before any items are added, so the bar can restore its own
        // state when the view is recreated.
        navigationView.initWithSaveInstanceState(savedInstanceState);
        navigationView.addSpaceItem(new SpaceItem(getString(R.string.home), R.mipmap.ic_home_bottom));
        navigationView.addSpaceItem(new SpaceItem(getString(R.string.recent), R.mipmap.ic_recent));
        navigationView.addSpaceItem(new SpaceItem(getString(R.string.categories), R.mipmap.ic_categories));
        navigationView.addSpaceItem(new SpaceItem(getString(R.string.latest), R.mipmap.ic_latest));
        // Home is shown before the click listener is attached, so this first display comes from
        // here and not from a tab click.
        showFragment(new HomeFragment(), getString(R.string.home));
        navigationView.setSpaceOnClickListener(new DashboardNavListener(this));
        return rootView;
    }

    public void showFragment(Fragment baseFragment, String title) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Search is recognised by its localized title, so a caller must pass exactly
        // getString(R.string.search) to get the stacked behaviour.
        if (title.equals(getString(R.string.search))) {
            // Hides the fragment whose index equals the back stack count; with an empty back stack
            // that is index 0. It is hidden rather than removed, so popping the back stack shows
            // it again with its state kept.
            ft.hide(fragmentManager.getFragments().get(fragmentManager.getBackStackEntryCount()));
            ft.add(R.id.fragment_dash, baseFragment, title);
            ft.addToBackStack(title);
        } else {
            // Any other title replaces the content without a back stack entry, so Back does not
            // return to the previous tab.
            ft.replace(R.id.fragment_dash, baseFragment, title);
        }
        ft.commit();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

}
