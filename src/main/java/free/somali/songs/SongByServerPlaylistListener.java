package free.somali.songs;

import android.content.Intent;

import app.listener.ItemClickCallback;
import free.somali.utils.AppState;

class SongByServerPlaylistListener implements ItemClickCallback {
    final SongByServerPlaylistActivity activity;

    SongByServerPlaylistListener(SongByServerPlaylistActivity songByServerPlaylistActivity) {
        this.activity = songByServerPlaylistActivity;
    }

    @Override
    public void onItemClick(int position, String type) {
        // Marks playback as online before the service starts.
        AppState.isOnline = true;
        // Replace the play queue only when another list is opened
        if (!AppState.currentCategory.equals(this.activity.listId)) {
            AppState.currentSongs.clear();
            AppState.currentSongs.addAll(this.activity.songList);
            AppState.currentCategory = this.activity.listId;
            AppState.queueChanged = true;
        }
        // When the list id is unchanged the old queue is kept, so position must index the same songs as
        // the activity's songList.
        AppState.currentIndex = position;
        Intent intent = new Intent(this.activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        this.activity.startService(intent);
    }
}
