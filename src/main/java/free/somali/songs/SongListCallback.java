/*
 * Drives paged loading for the server playlist. onStart drops the loading row after a scroll and
 * shows the full loading view when the list is empty. onResult appends a page, copies the list
 * into the shared current songs when this list is the current category, advances pageNumber and
 * calls loadMoreSongs. Every result path ends by hiding the loading view and clearing isLoading.
 */
package free.somali.songs;

import android.view.View;

import java.util.ArrayList;

import app.listener.PageLoadCallback;
import app.model.MessageEvent;
import app.model.Song;

class SongListCallback implements PageLoadCallback
{

    final SongByServerPlaylistActivity activity;

    SongListCallback(SongByServerPlaylistActivity songByServerPlaylistActivity)
    {
        activity=songByServerPlaylistActivity;
    }

    @Override
    public void onStart() {
        // After a scroll the null loading row, the last list entry, is dropped before loading.
        if (activity.isScrolled) {
            activity.songList.remove(activity.songList.size() - 1);
            // The removed index equals the new size: a list of 21 rows with the loading row last
            // loses index 20, and 20 is reported.
            activity.songAdapter.notifyLoadingRowRemoved(activity.songList.size());
        }
        // Only the first load, with nothing listed yet, replaces the list and error views with the
        // loading view.
        if (activity.songList.size() == 0) {
            activity.songList.clear();
            activity.recyclerView.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(String output,ArrayList<Song> posts) {
        if (output.equals("1")) {
            // An empty page reports that no songs were found and sets hasError, and the page
            // number is not advanced.
            if (posts.size() != 0) {
                activity.songList.addAll(posts);
                if (activity.isScrolled) {
                    // Shared currentSongs are replaced with the whole list only on scroll loads of
                    // the list that is the current category; an empty MessageEvent is then posted
                    // on the bus, and any exception from posting is printed.
                    if ( free.somali.utils.AppState.currentCategory.equals(activity.listId)) {
                         free.somali.utils.AppState.currentSongs.clear();
                         free.somali.utils.AppState.currentSongs.addAll(activity.songList);
                        try {
                             free.somali.utils.BusProvider.get().post(new MessageEvent("", "", null));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                activity.pageNumber++;
                activity.loadMoreSongs();
            } else {
                activity.errorMessage = activity.getString(R.string.err_no_songs_found);
                activity.hasError = true;
                activity.displayError();
            }
        } else {
            // Output other than "1" shows a server error without setting hasError.
            activity.errorMessage = activity.getString(R.string.err_server);
            activity.displayError();
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.isLoading = false;
    }
}
