/*
 * Click handler that calls loadArtists on the owning ServerArtistsFragment each time the view is
 * clicked.
 */
package app.ui;

import android.view.View;

class ServerArtistsRetryListener implements View.OnClickListener {
    final ServerArtistsFragment fragment;

    ServerArtistsRetryListener(ServerArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadArtists();
    }
}
