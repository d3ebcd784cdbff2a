/*
 * Posted by showAddPlaylistDialog, it opens the soft keyboard for the playlist-name field and
 * gives that field focus once the dialog is showing.
 */
package app.ui;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class PlaylistShowKeyboardRunnable implements Runnable {
    final InputMethodManager imm;
    final EditText input;
    final PlaylistFragment fragment;

    PlaylistShowKeyboardRunnable(PlaylistFragment playlistFragment, InputMethodManager inputMethodManager, EditText editText) {
        this.fragment = playlistFragment;
        this.imm = inputMethodManager;
        this.input = editText;
    }

    @Override
    public void run() {
        // Flags 0 is a plain request, with neither SHOW_FORCED nor SHOW_IMPLICIT.
        this.imm.showSoftInput(this.input, 0);
        this.input.requestFocus();
    }
}
