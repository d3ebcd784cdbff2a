package app.ui;

import android.view.View;

/**
 * Retry button of the latest songs error layout: requests the current page again.
 */
class LatestRetryListener implements View.OnClickListener {
    final LatestSongsFragment fragment;

    LatestRetryListener(LatestSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadSongs();
    }
}
