package app.ui;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import free.somali.utils.EndlessScrollListener;

/**
 * Triggers the next category page when the grid nears its end.
 */
class CategoryScrollListener extends EndlessScrollListener{
    final ServerCategoriesFragment owner;

    CategoryScrollListener(ServerCategoriesFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.owner = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // Requests the next page unless the last one was reached or a request is running
        if (!this.owner.endReached) {
            if (!this.owner.loading) {
                // loading is set here and cleared by CategoryLoadListener, so only one page
                // request runs at a time.
                this.owner.loading = true;
                // Posting defers the load until the current scroll callback has returned.
                new Handler().postDelayed(new CategoryLoadMoreRunnable(this), 0);
            }
            return;
        }
        // Once the end is reached, scrolling calls the adapter's removeLoadingRow() instead of requesting.
        this.owner.adapter.removeLoadingRow();
    }
}
