/*
 * Retry button handler set by updateEmptyView. It calls loadSongs again, which asks for the same
 * page because page only advances on a non-empty result.
 */
package app.ui;

import android.view.View;

class SongByCatRetryListener implements View.OnClickListener {
    final SongByCategoryFragment fragment;

    SongByCatRetryListener(SongByCategoryFragment songByCategoryFragment) {
        this.fragment = songByCategoryFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.loadSongs();
    }
}
