/*
 * Opens the song picker for adding songs to the activity's playlist, using the tapped entry of the
 * activity's playlist list as the source; the reset callback does nothing.
 */
package free.somali.songs;

import android.content.Intent;

import app.listener.PageRequestCallback;

class OfflinePlaylistItemListener implements PageRequestCallback
{

    final Add2OfflinePlaylistActivity activity;

    OfflinePlaylistItemListener(Add2OfflinePlaylistActivity add2OfflinePlaylistActivity)
    {
        activity=add2OfflinePlaylistActivity;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPageRequested(int position) {
        Intent intent = new Intent(activity, SelectSongActivity.class);
        // pid is the target playlist, type marks the source as a playlist, and play_id is the id
        // of the playlist at the tapped position, which must be a valid index.
        intent.putExtra("pid", activity.playlistId);
        intent.putExtra("type", activity.getString(R.string.playlist));
        intent.putExtra("play_id", activity.playlists.get(position).getId());
        activity.startActivity(intent);
    }
}
