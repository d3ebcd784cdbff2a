/*
 * Opens ArtistAlbumsFragment for the artist tapped in ServerArtistsFragment. The artist object
 * goes in as the Serializable "item" argument. The current fragment is hidden and the albums
 * fragment is added over it with a back-stack entry. The action-bar title then changes to the
 * albums label.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import free.somali.songs.MainActivity;
import free.somali.songs.R;

import app.listener.ItemClickCallback;

class ServerArtistOpener implements ItemClickCallback {
    final ServerArtistsFragment fragment;

    ServerArtistOpener(ServerArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String action) {
        Fragment albumsFragment = new ArtistAlbumsFragment();
        Bundle bundle = new Bundle();
        // The item is looked up by position in fragment.items, and the action argument is ignored.
        bundle.putSerializable("item", this.fragment.items.get(position));
        albumsFragment.setArguments(bundle);
        FragmentTransaction ft = this.fragment.getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Hides the fragment at index getBackStackEntryCount() in the manager's list; after one
        // earlier back-stack entry, that is index 1.
        ft.hide(this.fragment.getFragmentManager().getFragments().get(this.fragment.getFragmentManager().getBackStackEntryCount()));
        ft.add(R.id.fragment, albumsFragment, this.fragment.getString(R.string.albums));
        // Pressing back pops this entry, which removes the albums fragment and shows the hidden
        // one again.
        ft.addToBackStack(this.fragment.getString(R.string.albums));
        ft.commit();
        ((MainActivity) this.fragment.getActivity()).getSupportActionBar().setTitle(this.fragment.getString(R.string.albums));
    }
}
