/*
 * Retry button of ArtistAlbumsFragment: each click calls loadAlbums again with the fragment's
 * current state.
 */
package app.ui;

import android.view.View;

class ArtistAlbumsRetryListener implements View.OnClickListener {
    final ArtistAlbumsFragment fragment;

    ArtistAlbumsRetryListener(ArtistAlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadAlbums();
    }
}
