/*
 * Drives endless paging for the server playlist grid. When EndlessScrollListener asks for more, it
 * posts one ServerPlaylistLoadMoreRunnable unless a request is pending or the last page was
 * reached.
 */
package app.ui;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import free.somali.utils.EndlessScrollListener;

class ServerPlaylistScrollListener extends EndlessScrollListener{
    final ServerPlaylistsFragment owner;

    ServerPlaylistScrollListener(ServerPlaylistsFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.owner = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // ServerPlaylistsCallback sets endReached after an empty page, so from then on scrolling
        // calls playlistAdapter.removeLoadingRow() instead of requesting.
        if (!this.owner.endReached) {
            if (!this.owner.loading) {
                // loading is set before posting, so scroll callbacks that fire before the result
                // arrives post no duplicates. ServerPlaylistsCallback clears it.
                this.owner.loading = true;
                // A zero delay still defers the load until after the current scroll callback
                // returns.
                new Handler().postDelayed(new ServerPlaylistLoadMoreRunnable(this), 0);
            }
            return;
        }
        this.owner.playlistAdapter.removeLoadingRow();
    }
}
