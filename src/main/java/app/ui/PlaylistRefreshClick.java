package app.ui;

import android.view.View;

/**
 * Despite the class name, a click opens the add-playlist dialog.
 */
class PlaylistRefreshClick implements View.OnClickListener{
    final MyPlaylistFragment owner;

    PlaylistRefreshClick(MyPlaylistFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.showAddPlaylistDialog();
    }
}
