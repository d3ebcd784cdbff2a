package app.ui;

import android.view.View;

/**
 * Retry button of the server playlists error layout: requests the current page again.
 */
class RetryClickListener3 implements View.OnClickListener {
    final ServerPlaylistsFragment fragment;

    RetryClickListener3(ServerPlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPlaylists();
    }
}
