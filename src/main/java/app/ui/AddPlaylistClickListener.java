/*
 * Handles the add button of the new-playlist dialog: when the typed name is not blank, the
 * playlist store creates the playlist and returns a list that replaces the fragment's playlists,
 * then the grid, the empty state and the dialog are updated.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import free.somali.songs.R;

class AddPlaylistClickListener implements View.OnClickListener {
    final EditText input;
    final PlaylistFragment fragment;
    final Dialog dialog;

    AddPlaylistClickListener(PlaylistFragment playlistFragment, EditText editText, Dialog dialog) {
        this.fragment = playlistFragment;
        this.input = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A name made only of spaces is ignored and the dialog stays open; the untrimmed text is
        // what gets stored.
        if (!this.input.getText().toString().trim().isEmpty()) {
            // Clearing first means the list ends up equal to what createPlaylist returns instead
            // of being appended to, and this field keeps the same list object.
            this.fragment.playlists.clear();
            this.fragment.playlists.addAll(this.fragment.playlistStore.createPlaylist(this.input.getText().toString(), true));
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.playlist_added), Toast.LENGTH_SHORT).show();
            // The grid is notified before updateEmptyState so it already holds the new rows when
            // it is made visible.
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.updateEmptyState();
            this.dialog.dismiss();
        }
    }
}
