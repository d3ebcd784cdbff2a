package app.ui;

import android.view.View;

/**
 * Add button of PlaylistFragment: a click opens the add-playlist dialog.
 */
class AddPlaylistButtonListener implements View.OnClickListener {
    final PlaylistFragment fragment;

    AddPlaylistButtonListener(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    public void onClick(View v) {
        this.fragment.showAddPlaylistDialog();
    }
}
