package app.ui;

import android.content.Intent;

import app.listener.PageRequestCallback;

import free.somali.songs.PlayerService;
import free.somali.utils.AppState;

/*
 * This class will handle when a song is clicked on the recycler view
 */
class PlayCallback implements PageRequestCallback {

    final SearchResultsFragment fragment;

    PlayCallback(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onPageRequested(int position) {
        // Set app in play request mode
        // and send to PlayerService an action to play the song
        AppState.isOnline = true;

        // Add the songs to song queue and send a play command to PlayerService
        AppState.currentSongs.clear();
        // position indexes into fragment.songs, so the queue is refilled from that same list.
        AppState.currentSongs.addAll(fragment.songs);
        AppState.currentCategory = fragment.query;
        AppState.currentIndex = position;
        AppState.queueChanged = true;

        // The intent carries only the action. The queue, position and play flags travel through
        // AppState, which is set before the service starts.
        Intent intent = new Intent(fragment.getActivity(), PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        fragment.getActivity().startService(intent);
    }
}
