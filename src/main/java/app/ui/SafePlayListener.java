package app.ui;

import android.content.Intent;

import app.interfaces.ItemClickCallback;
import free.somali.songs.PlayerService;
import free.somali.utils.AppState;

/**
 * Queues AppState.allSongs rather than a fragment list. Any exception is printed and swallowed,
 * which can leave AppState partly updated with no service started.
 */
class SafePlayListener implements ItemClickCallback {

    final PlaylistSongsFragment owner;

    SafePlayListener(PlaylistSongsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPlay(int position, String genre) {
        try {
            AppState.playlistMode = false;
            if (!AppState.queueKey.equals(owner.queueKey)) {
                AppState.queue.clear();
                AppState.queue.addAll(AppState.allSongs);
                AppState.queueKey = owner.queueKey;
                AppState.queueChanged = true;
            }
            AppState.position = position;
            Intent intent = new Intent(owner.getActivity(), PlayerService.class);
            intent.setAction("action.ACTION_PLAY");
            owner.getActivity().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
