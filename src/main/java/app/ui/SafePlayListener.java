/*
 * Plays a song from the device-songs screen. It marks playback as offline and replaces the shared
 * queue with AppState.allSongs when the queue key differs from the owner's queueKey. It then sets
 * the index and sends the play action to PlayerService. Any exception is caught and logged, so a
 * failed tap plays nothing.
 */
package app.ui;

import android.content.Intent;

import app.listener.ItemClickCallback;
import free.somali.songs.PlayerService;
import free.somali.utils.AppState;

class SafePlayListener implements ItemClickCallback {

    final DeviceSongsFragment owner;

    SafePlayListener(DeviceSongsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, String genre) {
        try {
            AppState.isOnline = false;
            if (!AppState.currentCategory.equals(owner.queueKey)) {
                AppState.currentSongs.clear();
                // The queue is filled from AppState.allSongs, and position is used as an index
                // into that same list.
                AppState.currentSongs.addAll(AppState.allSongs);
                AppState.currentCategory = owner.queueKey;
                AppState.queueChanged = true;
            }
            // The index is set even when the queue was kept, so a tap in the same list only moves
            // playback to the new position.
            AppState.currentIndex = position;
            Intent intent = new Intent(owner.getActivity(), PlayerService.class);
            intent.setAction("action.ACTION_PLAY");
            owner.getActivity().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
