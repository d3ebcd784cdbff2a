/*
 * Requests more songs for SongByCategoryFragment when EndlessScrollListener reports the end of the
 * list. A request is made only if noSongsFound and loading are both false. It then sets loading,
 * appends a null footer row, and posts LoadMoreRunnable.
 */
package app.ui;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import free.somali.utils.EndlessScrollListener;

class LoadMoreScrollListener extends EndlessScrollListener {

    final SongByCategoryFragment owner;


    LoadMoreScrollListener(SongByCategoryFragment owner, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.owner = owner;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (!owner.noSongsFound) {
            if (!owner.loading) {
                // Setting loading first keeps later scroll callbacks from adding a second footer;
                // this listener never clears the flag.
                owner.loading = true;
                // placeholder item for the loading footer
                owner.songs.add(null);
                owner.adapter.notifyItemInserted(owner.songs.size() - 1);
                // A zero-delay post moves the load into a later main-thread message, instead of
                // running it inside this scroll callback.
                new Handler().postDelayed(new LoadMoreRunnable(this), 0);
            }
        }
    }
}
