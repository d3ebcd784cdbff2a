/*
 * Attached to the close icon of the add-playlist dialog; a tap dismisses the dialog without
 * creating a playlist.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;
    final PlaylistFragment fragment;

    DialogDismissListener(PlaylistFragment playlistFragment, Dialog dialog) {
        this.fragment = playlistFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
