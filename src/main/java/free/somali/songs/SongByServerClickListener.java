package free.somali.songs;

import android.view.View;

class SongByServerClickListener implements View.OnClickListener
{

    final SongByServerPlaylistActivity activity;

    SongByServerClickListener(SongByServerPlaylistActivity songByServerPlaylistActivity)
    {
        activity=songByServerPlaylistActivity;
    }

    @Override
    public void onClick(View v) {
        // Play-all button handler; the work is done entirely by the activity.
        activity.playAllSongs();
    }
}
