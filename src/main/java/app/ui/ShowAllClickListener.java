/*
 * Forwards every click, whatever the view, to the fragment's apiHelper.selectItem with position 0
 * and action "all".
 */
package app.ui;

import android.view.View;

class ShowAllClickListener implements View.OnClickListener {
    final ArtistAlbumsFragment fragment;

    ShowAllClickListener(ArtistAlbumsFragment artistAlbumsFragment) {
        fragment = artistAlbumsFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.apiHelper.selectItem(0, "all");
    }
}
