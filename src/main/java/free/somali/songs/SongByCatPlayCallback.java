/*
 * Starts playing the tapped song of a category list. When a different category is current, the
 * shared queue is first replaced with this list and queueChanged is set. The tapped position then
 * becomes the current index and ACTION_PLAY is sent to PlayerService.
 */
package free.somali.songs;

import android.content.Intent;

import app.listener.ItemClickCallback;
import free.somali.utils.AppState;

class SongByCatPlayCallback implements ItemClickCallback {
    final SongByCatActivity activity;

    SongByCatPlayCallback(SongByCatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String type) {

        AppState.isOnline = true;
        // Tapping in the category already playing keeps the existing queue and only moves the
        // index.
        if (!AppState.currentCategory.equals(activity.listId)) {
            AppState.currentSongs.clear();
            AppState.currentSongs.addAll(activity.songList);
            AppState.currentCategory = activity.listId;
            AppState.queueChanged = true;
        }
        // position is used as a queue index, so it must match the song's place in songList.
        AppState.currentIndex = position;
        Intent intent = new Intent(activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        activity.startService(intent);
    }
}
