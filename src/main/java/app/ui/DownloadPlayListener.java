package app.ui;

import android.content.Intent;

import app.interfaces.ItemClickCallback;
import free.somali.songs.PlayerService;
import free.somali.utils.AppState;

/**
 * Plays the downloads list. The shared queue is rebuilt only when its key differs from
 * owner.queueType, so repeated taps just move the position.
 */
class DownloadPlayListener implements ItemClickCallback {


    final DownloadsFragment owner;


    DownloadPlayListener(DownloadsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPlay(int position, String genre) {
        AppState.playlistMode = false;
        if (!AppState.queueKey.equals(owner.queueType)) {
            AppState.queue.clear();
            AppState.queue.addAll(owner.downloads);
            AppState.queueKey = owner.queueType;
            AppState.queueChanged = true;
        }
        AppState.position = position;
        Intent intent = new Intent(owner.getActivity(), PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        owner.getActivity().startService(intent);
    }
}
