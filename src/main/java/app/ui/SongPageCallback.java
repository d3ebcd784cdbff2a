/*
 * Applies each SongsTask page to SongByCategoryFragment. onStart prepares the view before the
 * request, and onResult appends the songs or records an error, then hides the progress bar and
 * clears loading.
 */
package app.ui;

import android.view.View;

import free.somali.songs.R;

import app.listener.PageLoadCallback;
import app.model.MessageEvent;
import app.model.Song;

import free.somali.utils.AppState;
import free.somali.utils.BusProvider;

import java.util.ArrayList;

class SongPageCallback implements PageLoadCallback {
    final SongByCategoryFragment fragment;

    SongPageCallback(SongByCategoryFragment songByCategoryFragment) {
        this.fragment = songByCategoryFragment;
    }

    @Override
    public void onStart() {
        // With a footer, the last element is dropped before loading: 21 elements become 20, and
        // row 20 is reported removed.
        if (this.fragment.hasFooter.booleanValue()) {
            this.fragment.songs.remove(this.fragment.songs.size() - 1);
            this.fragment.adapter.notifyItemRemoved(this.fragment.songs.size());
        }
        // Only when nothing is listed yet are the list and empty view swapped for the progress
        // bar.
        if (this.fragment.songs.size() == 0) {
            this.fragment.songs.clear();
            this.fragment.emptyView.setVisibility(View.GONE);
            this.fragment.recyclerView.setVisibility(View.GONE);
            this.fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(String result, ArrayList<Song> items) {
        // When getActivity() returns null nothing is updated, and loading keeps its current value.
        if (this.fragment.getActivity() != null) {
            // "1" marks a successful server response
            if (result.equals("1")) {
                if (items.size() != 0) {
                    this.fragment.songs.addAll(items);
                    // When the paged list is also the current play queue, the queue is rebuilt
                    // from all loaded songs and a MessageEvent is posted.
                    if (this.fragment.hasFooter.booleanValue() && AppState.currentCategory.equals(this.fragment.category)) {
                        AppState.currentSongs.clear();
                        AppState.currentSongs.addAll(this.fragment.songs);
                        try {
                            BusProvider.get().post(new MessageEvent("", "", null));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // page advances only on a non-empty success, so a retry after an error asks
                    // for the same page.
                    this.fragment.page = this.fragment.page + 1;
                    this.fragment.showSongs();
                } else {
                    this.fragment.errorMessage = this.fragment.getString(R.string.err_no_songs_found);
                    this.fragment.noSongsFound = Boolean.valueOf(true);
                    this.fragment.updateEmptyView();
                }
            } else {
                this.fragment.errorMessage = this.fragment.getString(R.string.err_server);
                this.fragment.updateEmptyView();
            }
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.loading = Boolean.valueOf(false);
        }
    }
}
