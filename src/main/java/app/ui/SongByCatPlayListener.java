/*
 * Starts online playback of a song from SongByCategoryFragment. It sets AppState to online and
 * copies the fragment's songs into the shared queue when the queue holds another category. It then
 * sets currentIndex to the tapped position and sends the play action to PlayerService.
 */
package app.ui;

import android.content.Intent;

import app.listener.ItemClickCallback;
import free.somali.songs.PlayerService;
import free.somali.utils.AppState;

/**
 * Plays a category's songs online. The shared queue is replaced only when its key differs
 * from owner.category.
 */
class SongByCatPlayListener implements ItemClickCallback {

    final SongByCategoryFragment owner;

    SongByCatPlayListener(SongByCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, String genre) {
        AppState.isOnline = true;
        if (!AppState.currentCategory.equals(owner.category)) {
            AppState.currentSongs.clear();
            // The queue is a copy of the list at this moment, so later taps in the same category
            // do not copy it again.
            AppState.currentSongs.addAll(owner.songs);
            AppState.currentCategory = owner.category;
            AppState.queueChanged = true;
        }
        // Position indexes the queue; for example, tapping the fourth row sets the index to 3.
        AppState.currentIndex = position;
        Intent intent = new Intent(owner.getActivity(), PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        owner.getActivity().startService(intent);
    }
}
