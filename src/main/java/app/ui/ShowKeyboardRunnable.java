/*
 * Posted by MyPlaylistFragment after its add-playlist dialog is shown. It asks the input method
 * manager to show the keyboard for the dialog's text field and then focuses that field. The owner
 * reference is stored but not used in run.
 */
package app.ui;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardRunnable implements Runnable {

    final MyPlaylistFragment owner;
    final EditText editText;
    final InputMethodManager inputMethodManager;

    ShowKeyboardRunnable(MyPlaylistFragment owner, InputMethodManager inputMethodManager, EditText editText) {
        this.owner = owner;
        this.inputMethodManager = inputMethodManager;
        this.editText = editText;
    }

    @Override
    public void run() {
        inputMethodManager.showSoftInput(editText, 0);
        editText.requestFocus();
    }
}
