/*
 * Click handler that calls searchSongs() again on the SearchFragment it was built with.
 */
package app.ui;

import android.view.View;

class SearchRetryListener implements View.OnClickListener {
    final SearchFragment owner;

    SearchRetryListener(SearchFragment searchFragment) {
        this.owner = searchFragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.searchSongs();
    }
}
