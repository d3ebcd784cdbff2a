package app.ui;

import android.view.View;

class RetryClickListener4 implements View.OnClickListener {
    final ArtistSearchFragment fragment;

    RetryClickListener4(ArtistSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Retries with the current page and the shared search query.
        this.fragment.loadArtists();
    }
}
