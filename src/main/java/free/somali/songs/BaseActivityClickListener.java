/*
 * A click listener bound to a base activity whose click handler is empty, so clicks on its view
 * have no effect.
 */
package free.somali.songs;

import android.view.View;

class BaseActivityClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
