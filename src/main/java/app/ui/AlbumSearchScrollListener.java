/*
 * Starts loading the next album-search page when EndlessScrollListener calls onLoadMore, unless
 * the fragment's noResults or loading flag is set.
 */
package app.ui;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import free.somali.utils.EndlessScrollListener;

class AlbumSearchScrollListener extends EndlessScrollListener {
    final AlbumSearchFragment fragment;

    AlbumSearchScrollListener(AlbumSearchFragment albumSearchFragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        fragment = albumSearchFragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (!fragment.noResults && !fragment.loading) {
            // Setting loading before the post makes later scroll events skip until loading is
            // false again.
            fragment.loading = true;
            new Handler().postDelayed(new AlbumSearchLoadMoreRunnable(this), 0);

        }
    }
}
