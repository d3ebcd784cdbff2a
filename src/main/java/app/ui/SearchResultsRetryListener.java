package app.ui;

import android.view.View;

/*
 * This class listens when the retry button is clicked
 */
class SearchResultsRetryListener implements View.OnClickListener {

    final SearchResultsFragment fragment;

    SearchResultsRetryListener(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // All retry logic lives in the fragment; this listener keeps no state.
        fragment.retry();
    }
}
