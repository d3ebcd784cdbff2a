package app.ui;

import android.view.View;

/**
 * Empty-state button of PlaylistFragment. It opens the add-playlist dialog rather than retrying a
 * load.
 */
class SongsRetryClickListener implements View.OnClickListener {
    final PlaylistFragment fragment;

    SongsRetryClickListener(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    public void onClick(View v) {
        this.fragment.showAddPlaylistDialog();
    }
}
