package free.somali.songs;

import android.content.Intent;

import core.music.listeners.ItemClickCallback;
import free.somali.utils.AppState;

class SongByOfflinePlaylistListener implements ItemClickCallback {
    final SongByOfflineActivity activity;

    SongByOfflinePlaylistListener(SongByOfflineActivity songByOfflineActivity) {
        this.activity = songByOfflineActivity;
    }

    @Override
    public void onItemClick(int i, String str) {
        // Marks playback as offline before the service starts.
        AppState.isOnline = false;
        // Replace the play queue only when another list is opened
        if (!AppState.currentListId.equals(this.activity.listId)) {
            AppState.playList.clear();
            AppState.playList.addAll(this.activity.songList);
            AppState.currentListId = this.activity.listId;
            AppState.isNewList = true;
        }
        // When the list id is unchanged the old queue is kept, so i must index the same songs as
        // the activity's songList.
        AppState.playPos = i;
        Intent intent = new Intent(this.activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        this.activity.startService(intent);
    }
}
