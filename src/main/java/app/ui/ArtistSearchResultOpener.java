/*
 * On a tap, puts the tapped Artist from the fragment's items into a Bundle and opens a new
 * ArtistAlbumsFragment with it in the shared container. It then sets the action bar title to the
 * albums string.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;

import free.somali.songs.MainActivity;
import free.somali.songs.R;
import app.listener.ItemClickCallback;

/**
 * Opens an artist from ArtistSearchFragment's results.
 */
class ArtistSearchResultOpener implements ItemClickCallback {
    final ArtistSearchFragment fragment;

    ArtistSearchResultOpener(ArtistSearchFragment artistSearchFragment) {
        this.fragment = artistSearchFragment;
    }

    public void onItemClick(int position, String type) {
        Fragment fragment = new ArtistAlbumsFragment();
        Bundle bundle = new Bundle();
        // The key "item" must match what ArtistAlbumsFragment reads back and casts to Artist.
        bundle.putSerializable("item", this.fragment.items.get(position));
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = this.fragment.getFragmentManager().beginTransaction();
        // open-fragment transition
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Hides the getFragments() entry whose index equals the back stack entry count; for
        // example, index 1 when one transaction is on the back stack.
        fragmentTransaction.hide(this.fragment.getFragmentManager().getFragments().get(this.fragment.getFragmentManager().getBackStackEntryCount()));
        fragmentTransaction.add(R.id.fragment, fragment, this.fragment.getString(R.string.albums));
        fragmentTransaction.addToBackStack(this.fragment.getString(R.string.albums));
        // commit only schedules the transaction, so the title below changes before the new
        // fragment appears.
        fragmentTransaction.commit();
        ((MainActivity) this.fragment.getActivity()).getSupportActionBar().setTitle(this.fragment.getString(R.string.albums));
    }
}
