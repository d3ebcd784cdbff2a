package app.ui;

import android.os.Bundle;
import android.support.v4.app.F;
import android.support.v4.app.l;

import free.somali.songs.MainActivity;
import free.somali.songs.R;
import app.music.listener.ItemClickCallback;

/**
 * Opens an artist from ArtistSearchFragment's results.
 */
class AlbumOpenListener implements ItemClickCallback {
    final ArtistSearchFragment fragment;

    AlbumOpenListener(ArtistSearchFragment artistSearchFragment) {
        this.fragment = artistSearchFragment;
    }

    public void onItemClick(int position, String type) {
        l fragment = new ArtistAlbumsFragment();
        Bundle bundle = new Bundle();
        // The key "item" must match what ArtistAlbumsFragment reads back and casts to Artist.
        bundle.putSerializable("item", this.fragment.items.get(position));
        fragment.m(bundle);
        F fragmentTransaction = this.fragment.n().a();
        // open-fragment transition
        fragmentTransaction.a(4097);
        fragmentTransaction.c((l) this.fragment.n().c().get(this.fragment.n().b()));
        fragmentTransaction.a(R.id.fragment, fragment, this.fragment.a(R.string.albums));
        fragmentTransaction.a(this.fragment.a(R.string.albums));
        fragmentTransaction.a();
        ((MainActivity) this.fragment.b()).j().a(this.fragment.a(R.string.albums));
    }
}
