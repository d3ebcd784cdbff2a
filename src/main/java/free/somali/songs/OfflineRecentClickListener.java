/*
 * Opens the song picker for the activity's playlist with the type extra set to the recent string
 * and, unlike the playlist-entry listener, no play_id extra.
 */
package free.somali.songs;

import android.content.Intent;
import android.view.View;

class OfflineRecentClickListener implements View.OnClickListener
{

    final Add2OfflinePlaylistActivity activity;

    OfflineRecentClickListener(Add2OfflinePlaylistActivity add2OfflinePlaylistActivity)
    {
        activity=add2OfflinePlaylistActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectSongActivity.class);
        intent.putExtra("pid", activity.playlistId);
        intent.putExtra("type", activity.getString(R.string.recent));
        activity.startActivity(intent);
    }
}
