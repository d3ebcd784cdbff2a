/*
 * Requests more artist search results as ArtistSearchFragment's list scrolls near its end.
 */
package app.ui;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import free.somali.utils.EndlessScrollListener;

class ArtistSearchScrollListener extends EndlessScrollListener {
    final ArtistSearchFragment fragment;

    ArtistSearchScrollListener(ArtistSearchFragment artistSearchFragment, LinearLayoutManager mLayoutManager) {
        super(mLayoutManager);
        this.fragment = artistSearchFragment;
    }

    public void onLoadMore(int page, int totalItemsCount) {
        // No load starts once endReached is set or while loading is true; the page and count
        // arguments are not used.
        if (!this.fragment.endReached.booleanValue() && !this.fragment.loading.booleanValue()) {
            this.fragment.loading = Boolean.valueOf(true);
            // loading is set before the runnable is posted, so later scroll events make no second
            // request while this one is pending.
            new Handler().postDelayed(new ArtistSearchLoadMoreRunnable(this), 0);
        }
    }
}
