/*
 * Applies the picker's selected songs to the activity's playlist, adding or removing each one
 * according to the mode, and then closes the picker; with nothing selected it only asks the user
 * to select a song.
 */
package free.somali.songs;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import app.model.Song;

class SelectSongAddClickListener implements View.OnClickListener
{

    final  SelectSongActivity activity;

    SelectSongAddClickListener(SelectSongActivity selectSongActivity)
    {
        activity=selectSongActivity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Song>songs=activity.songSelection.getSelectedSongs();
        if (songs.size() > 0) {
            for(int i=0;i<songs.size();i++) {
                // Any mode other than edit adds the songs to playlistId; edit removes them from
                // it.
                if (!activity.mode.equals(activity.getString(R.string.edit))) {
                    activity.playlistManager.addSong(songs.get(i), activity.playlistId,false);
                } else {
                    activity.playlistManager.removeSong(songs.get(i).getSongId(), activity.playlistId, false);
                }
            }
            // finish runs once, after the whole loop, so every selected song is processed before
            // the picker closes.
            activity.finish();
        } else {
            Toast.makeText(activity, activity.getString(R.string.select_song), Toast.LENGTH_SHORT).show();
        }
    }
}
