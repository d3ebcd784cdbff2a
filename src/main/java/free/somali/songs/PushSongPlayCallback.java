/*
 * Starts playback of a freshly loaded song list. On a successful, non-empty result it replaces the
 * shared queue with the entries, points at the first song and sends ACTION_PLAY to PlayerService.
 */
package free.somali.songs;

import android.content.Intent;

import java.util.ArrayList;

import app.listener.PageLoadCallback;
import app.model.Song;
import free.somali.utils.AppState;

class PushSongPlayCallback implements PageLoadCallback {
    final BaseActivity activity;

    PushSongPlayCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String status, ArrayList<Song> entries) {
        // Status "1" marks success; an empty list or any other status leaves the existing queue
        // and index as they were.
        if (status.equals("1") && entries.size() > 0) {
            AppState.isOnline = true;
            AppState.currentSongs.clear();
            AppState.currentSongs.addAll(entries);
            AppState.currentIndex = 0;
            Intent intent = new Intent(activity, PlayerService.class);
            intent.setAction("action.ACTION_PLAY");
            activity.startService(intent);
        }
    }

    @Override
    public void onStart() {
        AppState.loadStatus = "0";
    }
}
