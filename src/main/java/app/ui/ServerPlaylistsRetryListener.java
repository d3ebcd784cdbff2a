package app.ui;

import android.view.View;

/**
 * Retry button of the server playlists error layout: requests the current page again.
 */
class ServerPlaylistsRetryListener implements View.OnClickListener {
    final ServerPlaylistsFragment fragment;

    ServerPlaylistsRetryListener(ServerPlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPlaylists();
    }
}
