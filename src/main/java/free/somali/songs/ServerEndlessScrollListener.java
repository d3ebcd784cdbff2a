/*
 * Starts the next page load in the server playlist screen when the list scrolls near its end,
 * adding a loading row and deferring the fetch to a posted runnable.
 */
package free.somali.songs;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import free.somali.utils.EndlessScrollListener;

class ServerEndlessScrollListener extends EndlessScrollListener {
    final SongByServerPlaylistActivity activity;

    ServerEndlessScrollListener(SongByServerPlaylistActivity songByServerPlaylistActivity, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.activity = songByServerPlaylistActivity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // isLoading, set here, stops further scroll events from queuing another load until it is
        // cleared; isOver blocks loading outright.
        if (!this.activity.isOver && !this.activity.isLoading) {
            this.activity.isLoading = true;
            // A null entry stands for the loading row at the end of the list
            this.activity.songList.add(null);
            this.activity.songAdapter.notifyItemInserted(this.activity.songList.size() - 1);
            // The load runs as a separate message on this thread's looper, after the current
            // scroll callback returns.
            new Handler().postDelayed(new ServerLoadMoreRunnable(this), 0);
        }
    }
}
