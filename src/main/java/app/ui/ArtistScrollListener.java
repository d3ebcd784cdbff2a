package app.ui;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import free.somali.utils.EndlessScrollListener;

class ArtistScrollListener extends EndlessScrollListener {
    final ServerArtistsFragment fragment;

    ArtistScrollListener(ServerArtistsFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // Skips while endReached is true or a load runs; loading is set true before posting so
        // further scroll events don't queue another load.
        if (!this.fragment.endReached && !this.fragment.loading) {
            this.fragment.loading = true;
            new Handler().postDelayed(new ArtistLoadMoreRunnable(this), 0);
        }
    }
}
