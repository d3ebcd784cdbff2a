package app.ui;

import android.view.View;

/**
 * Add button of MyPlaylistFragment: a click opens the add-playlist dialog.
 */
class OfflineAddPlaylistClick implements View.OnClickListener{
    final MyPlaylistFragment owner;

    OfflineAddPlaylistClick(MyPlaylistFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.showAddPlaylistDialog();
    }
}
