/*
 * Posted by SearchResultsScrollListener, it sets needsRefresh on SearchResultsFragment and loads
 * the next page of results.
 */
package app.ui;

class SearchResultsLoadMoreRunnable implements Runnable {
    final SearchResultsScrollListener scrollListener;

    SearchResultsLoadMoreRunnable(SearchResultsScrollListener searchResultsScrollListener) {
        this.scrollListener = searchResultsScrollListener;
    }

    @Override
    public void run() {
        this.scrollListener.fragment.needsRefresh = Boolean.valueOf(true);
        this.scrollListener.fragment.loadResults();
    }
}
