/*
 * A dialog button listener for the suggestion screen with an empty onClick, so a press does
 * nothing beyond what the dialog itself does on any button.
 */
package free.somali.songs;

import android.content.DialogInterface;

class SuggestionDialogListener implements DialogInterface.OnClickListener {
    final SuggestionActivity activity;

    SuggestionDialogListener(SuggestionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
