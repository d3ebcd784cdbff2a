/*
 * Closes the dialog held by the base activity when its view is clicked.
 */
package free.somali.songs;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BaseActivity activity;

    DismissClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The activity's dialog must already be set when the click arrives.
        activity.dialog.dismiss();
    }
}
