/*
 * Called by EndlessScrollListener as the list scrolls toward its end; it starts loading the next
 * page of SearchResultsFragment unless noResults is set or a load is already running.
 */
package app.ui;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import free.somali.utils.EndlessScrollListener;

class SearchResultsScrollListener extends EndlessScrollListener {
    final SearchResultsFragment fragment;

    SearchResultsScrollListener(SearchResultsFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (!this.fragment.noResults.booleanValue() && !this.fragment.loading.booleanValue()) {
            // loading is set before posting, so further scroll callbacks that arrive before the
            // runnable runs are ignored.
            this.fragment.loading = Boolean.valueOf(true);
            // A zero delay still defers the load to a later turn of the handler's message queue,
            // outside the scroll callback.
            new Handler().postDelayed(new SearchResultsLoadMoreRunnable(this), 0);
        }
    }
}
