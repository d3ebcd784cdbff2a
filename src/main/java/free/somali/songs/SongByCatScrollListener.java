/*
 * Turns end-of-list scrolling on the category screen into page loads, starting one only when the
 * list has not ended and no load is running.
 */
package free.somali.songs;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import free.somali.utils.EndlessScrollListener;

class SongByCatScrollListener extends EndlessScrollListener {
    final SongByCatActivity activity;

    SongByCatScrollListener(SongByCatActivity activity, LinearLayoutManager mLayoutManager) {
        super(mLayoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {

        if (!activity.reachedEnd && !activity.loading) {
            // Set at once so further scroll events that arrive before the load runs are ignored.
            activity.loading = true;
            // A zero delay still defers the load to a later turn of the current thread's looper
            // rather than running it inside the scroll callback.
            new Handler().postDelayed(new LoadMoreRunnable(this), 0);
        }
    }
}
