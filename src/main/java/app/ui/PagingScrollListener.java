/*
 * Requests the next page of latest songs when EndlessScrollListener calls onLoadMore, unless the
 * fragment's noResults or loading flag is set; the load itself is posted as a PagingRunnable.
 */
package app.ui;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import free.somali.utils.EndlessScrollListener;

class PagingScrollListener extends EndlessScrollListener {
    final LatestSongsFragment fragment;

    PagingScrollListener(LatestSongsFragment latestSongsFragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        fragment = latestSongsFragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (!fragment.noResults && !fragment.loading) {
            fragment.loading = true;
            new Handler().postDelayed(new PagingRunnable(this), 0);

        }
    }
}
