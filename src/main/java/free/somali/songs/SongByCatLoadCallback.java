/*
 * Handles each page of songs fetched for a category list. A successful non-empty page is appended
 * to the activity's songList and copied into the playing queue when this category is playing and
 * playback was requested. The next page is then requested at once, so pages keep loading one after
 * another until an empty page or an error stops the chain. In every case the spinner is hidden and
 * the loading flag cleared.
 */
package free.somali.songs;

import android.view.View;

import java.util.ArrayList;

import app.listener.PageLoadCallback;
import app.model.MessageEvent;
import app.model.Song;
import free.somali.utils.AppState;
import free.somali.utils.BusProvider;

class SongByCatLoadCallback implements PageLoadCallback {
    final SongByCatActivity activity;
    SongByCatLoadCallback(SongByCatActivity activity){
        this.activity = activity;
    }


    @Override
    public void onResult(String status, ArrayList<Song> entries) {
        if (status.equals("1")) {
            if (entries.size() != 0 ) {
                activity.songList.addAll(entries);
                // keep the playing queue in step when this category is the one being played
                if (activity.playRequested && AppState.currentCategory.equals(activity.listId)) {

                    AppState.currentSongs.clear();
                    AppState.currentSongs.addAll(activity.songList);

                    try {
                        // An empty MessageEvent is posted on the bus as a signal that the queue
                        // changed; any exception from posting is logged and loading carries on.
                        BusProvider.get().post(new MessageEvent("", "", null));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The page number advances only after a page with songs, so a failed page is not
                // skipped past.
                activity.page++;
                activity.loadPage();

            }else{
                // reachedEnd stops SongByCatScrollListener from asking for more pages.
                activity.errorMessage = activity.getString(R.string.err_no_songs_found);
                activity.reachedEnd = true;
                activity.showError();
            }
        }else{
            // A failed status does not set reachedEnd, so a later scroll can retry the same page.
            activity.errorMessage = activity.getString(R.string.err_server);
            activity.showError();
        }
        activity.progressView.setVisibility(View.GONE);
        activity.loading = false;
    }

    @Override
    public void onStart() {
        // The spinner replaces the list and the error frame only when nothing has been shown yet;
        // pages already loaded stay on screen.
        if (activity.songList.size()==0) {
            activity.songList.clear();
            activity.recyclerView.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
            activity.progressView.setVisibility(View.VISIBLE);
        }
    }
}
