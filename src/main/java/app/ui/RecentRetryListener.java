package app.ui;

import android.view.View;

/**
 * Retry button for SearchFragment; each click runs searchSongs() again.
 */
class RecentRetryListener implements View.OnClickListener {
    final SearchFragment owner;

    RecentRetryListener(SearchFragment searchFragment) {
        this.owner = searchFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.searchSongs();
    }
}
