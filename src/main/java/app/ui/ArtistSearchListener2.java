package app.ui;

import android.support.v4.app.F;
import android.support.v4.app.l;
import android.support.v7.widget.SearchView;

import free.somali.songs.R;
import free.somali.utils.AppState;

/**
 * Search box on an artist's album page. It does not search in place.
 */
class ArtistSearchListener2 implements SearchView.OnQueryTextListener {
    final ArtistAlbumsFragment fragment;

    ArtistSearchListener2(ArtistAlbumsFragment artistAlbumsFragment) {
        this.fragment = artistAlbumsFragment;
    }

    /**
     * Submitting opens a new AlbumSearchFragment. The encoded query is stored first because the
     * new fragment reads AppState.searchQuery when its view is built. Typing alone does nothing.
     */
    public boolean onQueryTextSubmit(String query) {
        AppState.searchQuery = query.replace(" ", "%20");
        AlbumSearchFragment albumSearchFragment = new AlbumSearchFragment();
        F fragmentTransaction = this.fragment.n().a();
        // open-fragment transition
        fragmentTransaction.a(4097);
        fragmentTransaction.c((l) this.fragment.n().c().get(this.fragment.n().b()));
        fragmentTransaction.a(R.id.fragment, albumSearchFragment, this.fragment.a(R.string.search_albums));
        fragmentTransaction.a(this.fragment.a(R.string.search_albums));
        fragmentTransaction.a();
        return true;
    }

    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
