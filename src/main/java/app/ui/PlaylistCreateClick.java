/*
 * Creates an offline playlist from the dialog's name field and replaces the fragment's playlist
 * list with what the database returns. It then refreshes the list and the empty view and closes
 * the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import free.somali.songs.R;

class PlaylistCreateClick implements View.OnClickListener{
    final MyPlaylistFragment owner;
    final Dialog dialog;
    final EditText nameInput;

    PlaylistCreateClick(MyPlaylistFragment fragment, EditText editText, Dialog dialog) {
        this.owner = fragment;
        this.nameInput = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A blank or whitespace-only name does nothing and leaves the dialog open. A non-blank
        // name is stored untrimmed, so " Mix " keeps its spaces.
        if (!this.nameInput.getText().toString().trim().isEmpty()) {
            // Clearing before addAll leaves the list holding only the playlists that
            // createPlaylist returns.
            this.owner.playlists.clear();
            this.owner.playlists.addAll(this.owner.database.createPlaylist(this.nameInput.getText().toString(), Boolean.valueOf(false)));
            Toast.makeText(this.owner.getActivity(), this.owner.getString(R.string.playlist_added), Toast.LENGTH_SHORT).show();
            this.owner.adapter.notifyDataSetChanged();
            this.owner.updateEmptyView();
            this.dialog.dismiss();
        }
    }
}
