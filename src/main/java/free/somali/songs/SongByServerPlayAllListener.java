/*
 * Starts the server playlist screen's play-all action when its button is tapped.
 */
package free.somali.songs;

import android.view.View;

class SongByServerPlayAllListener implements View.OnClickListener
{

    final SongByServerPlaylistActivity activity;

    SongByServerPlayAllListener(SongByServerPlaylistActivity songByServerPlaylistActivity)
    {
        activity=songByServerPlaylistActivity;
    }

    @Override
    public void onClick(View v) {
        activity.playAllSongs();
    }
}
