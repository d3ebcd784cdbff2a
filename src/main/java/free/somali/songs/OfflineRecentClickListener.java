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
        // Same as the songs button, but "type" carries the localized recent string, which the
        // receiving screen must match.
        Intent SelectSongActivity = new Intent(activity, free.somali.songs.SelectSongActivity.class);
        SelectSongActivity.putExtra("pid", activity.playlistId);
        SelectSongActivity.putExtra("type", activity.getString(R.string.recent));
        activity.startActivity(SelectSongActivity);
    }
}
