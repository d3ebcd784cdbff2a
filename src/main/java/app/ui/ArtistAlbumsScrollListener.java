/*
 * Starts the next page load for ArtistAlbumsFragment as the grid nears its end, guarded by the
 * fragment's loading and noResults flags.
 */
package app.ui;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import free.somali.utils.EndlessScrollListener;

class ArtistAlbumsScrollListener extends EndlessScrollListener {
    final ArtistAlbumsFragment fragment;

    ArtistAlbumsScrollListener(ArtistAlbumsFragment artistAlbumsFragment, LinearLayoutManager mLayoutManager) {
        super(mLayoutManager);
        this.fragment = artistAlbumsFragment;
    }

    public void onLoadMore(int page, int totalItemsCount) {
        // Skips the request after an empty page or while a load is pending; the page arguments are
        // ignored because the fragment tracks its own page.
        if (!this.fragment.noResults && !this.fragment.loading) {
            this.fragment.loading = true;
            // Posted with no delay, so loadAlbums runs after this scroll callback returns.
            new Handler().postDelayed(new AlbumLoadMoreRunnable(this), 0);
        }
    }
}
