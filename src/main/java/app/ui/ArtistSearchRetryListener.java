/*
 * Wired to the try button of the artist-search empty state; a tap repeats loadArtists with the
 * current query and page.
 */
package app.ui;

import android.view.View;

class ArtistSearchRetryListener implements View.OnClickListener {
    final ArtistSearchFragment fragment;

    ArtistSearchRetryListener(ArtistSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadArtists();
    }
}
