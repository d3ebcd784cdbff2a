package app.ui;

import android.content.Intent;

import app.interfaces.ItemClickCallback;
import free.somali.songs.PlayerService;
import free.somali.utils.AppState;

/**
 * Plays a category's songs in playlist mode. The shared queue is replaced only when its key
 * differs from owner.category.
 */
class PlaylistPlayListener implements ItemClickCallback {

    final SongByCategoryFragment owner;

    PlaylistPlayListener(SongByCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPlay(int position, String genre) {
        AppState.playlistMode = true;
        if (!AppState.queueKey.equals(owner.category)) {
            AppState.queue.clear();
            // If songs still ends with the null footer placeholder from LoadMoreScrollListener,
            // that null is copied into the queue too.
            AppState.queue.addAll(owner.songs);
            AppState.queueKey = owner.category;
            AppState.queueChanged = true;
        }
        AppState.position = position;
        Intent intent = new Intent(owner.getActivity(), PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        owner.getActivity().startService(intent);
    }
}
