package app.ui;

import android.view.View;

import free.somali.songs.R;

import app.listener.PageLoadCallback;
import app.model.MessageEvent;
import app.model.Song;

import free.somali.utils.AppState;
import free.somali.utils.BusProvider;

import java.util.ArrayList;

class SongsResultCallback implements PageLoadCallback {

    final SearchResultsFragment fragment;

    SongsResultCallback(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onStart() {
        // Only the first page hides the list and shows the spinner; later pages load behind the
        // songs already shown.
        if(fragment.songs.size() == 0){
            fragment.songs.clear();

            fragment.emptyView.setVisibility(View.GONE);
            fragment.recycler.setVisibility(View.GONE);
            fragment.progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(String result, ArrayList<Song> newSongs) {
        // A result that arrives when getActivity() is null is dropped, leaving progress and loading
        // unchanged.
        if(fragment.getActivity() == null){
            return;
        }
        if(result.equals("1")) {
            if(newSongs.size() != 0) {
                // Add parsed songs to songs list
                fragment.songs.addAll(newSongs);
                // If this result belongs to current search result
                // Add the songs to song queue and send MessageEvent to playerView
                if (fragment.needsRefresh && AppState.currentCategory.equals(fragment.query)) {
                    // The queue is replaced only for a further page of the list that is playing
                    // (its queue key), so queue indices keep matching this list.
                    AppState.currentSongs.clear();
                    AppState.currentSongs.addAll(fragment.songs);
                    try {
                        MessageEvent event = new MessageEvent("", "", null);
                        BusProvider.get().post(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Each non-empty page requests the next. The first empty page ends the chain and
                // sets noResults even if earlier pages added songs.
                fragment.page++;
                fragment.loadSongs();
            }else {
                fragment.errorMessage = fragment.getString(R.string.err_no_songs_found);
                fragment.noResults = true;
                fragment.updateEmptyState();
            }
        }else {
            fragment.errorMessage = fragment.getString(R.string.err_server);
            fragment.updateEmptyState();
        }
        fragment.progress.setVisibility(View.GONE);
        fragment.loading = false;
    }
}
