/*
 * Starts playback of a downloaded song. It marks playback as offline and loads the owner's
 * downloads into the shared queue when the queue key differs. It then sets the index and sends the
 * play action to PlayerService.
 */
package app.ui;

import android.content.Intent;

import app.listener.ItemClickCallback;
import free.somali.songs.PlayerService;
import free.somali.utils.AppState;

class DownloadPlayListener implements ItemClickCallback {


    final DownloadsFragment owner;


    DownloadPlayListener(DownloadsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, String genre) {
        AppState.isOnline = false;
        // A second tap in the same list keeps the existing queue and only moves the index. For
        // example, when "download" is already the current key, position 3 just sets currentIndex
        // to 3.
        if (!AppState.currentCategory.equals(owner.queueType)) {
            AppState.currentSongs.clear();
            AppState.currentSongs.addAll(owner.downloads);
            AppState.currentCategory = owner.queueType;
            AppState.queueChanged = true;
        }
        AppState.currentIndex = position;
        Intent intent = new Intent(owner.getActivity(), PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        owner.getActivity().startService(intent);
    }
}
