/*
 * Closes the dialog it was built with whenever the view it is attached to is clicked.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

class DialogDismissClick implements View.OnClickListener{
    final MyPlaylistFragment owner;
    final Dialog dialog;

    DialogDismissClick(MyPlaylistFragment fragment, Dialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
