/*
 * Feeds each page of latest songs into LatestSongsFragment. It appends songs, advances the page,
 * copies the list into the shared play queue when this category is playing, and updates the empty
 * state, spinner and loading flag.
 */
package app.ui;

import android.view.View;

import free.somali.songs.R;
import free.somali.utils.AppState;
import free.somali.utils.BusProvider;
import app.model.MessageEvent;
import app.model.Song;
import app.listener.PageLoadCallback;

import java.util.ArrayList;

class LatestSongsCallback implements PageLoadCallback {
    final LatestSongsFragment fragment;

    LatestSongsCallback(LatestSongsFragment latestSongsFragment) {
        this.fragment = latestSongsFragment;
    }

    public void onStart() {
        // Only a load into an empty list replaces the screen with the spinner.
        if (this.fragment.songs.size() == 0) {
            this.fragment.songs.clear();
            this.fragment.emptyView.setVisibility(View.GONE);
            this.fragment.recyclerView.setVisibility(View.GONE);
            this.fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void onResult(String result, ArrayList<Song> items) {
        // Responses for a detached fragment are ignored entirely.
        if (this.fragment.getActivity() != null) {
            // "1" with songs appends them, "1" with none marks the end, and any other result is a
            // server error.
            if (result.equals("1")) {
                if (items.size() != 0) {
                    this.fragment.songs.addAll(items);
                    // When this fragment's category matches AppState.currentCategory, the play queue is
                    // replaced with the whole grown list and an empty MessageEvent is posted. A
                    // failure to post is only logged.
                    if (this.fragment.adapterCreated && AppState.currentCategory.equals(this.fragment.category)) {
                        AppState.currentSongs.clear();
                        AppState.currentSongs.addAll(this.fragment.songs);
                        try {
                            BusProvider.get().post(new MessageEvent("", "", null));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Example: with 20 songs loaded and adapterCreated true, page 2 returns 20
                    // more, so songs holds 40, the queue gets all 40 if the categories match, and
                    // page becomes 3.
                    this.fragment.page++;
                    this.fragment.refreshList();
                } else {
                    this.fragment.errorMessage = this.fragment.getString(R.string.err_no_songs_found);
                    // noResults records the end of the list; with songs already loaded,
                    // showEmptyState keeps the list visible.
                    this.fragment.noResults = Boolean.valueOf(true);
                    this.fragment.showEmptyState();
                }
            } else {
                this.fragment.errorMessage = this.fragment.getString(R.string.err_server);
                this.fragment.showEmptyState();
            }
            // Runs for all three outcomes, so the spinner hides and another load may start.
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.loading = Boolean.valueOf(false);
        }
    }
}
