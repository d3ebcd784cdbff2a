/*
 * Sends a seek command to PlayerService when the user lets go of the player's seek bar. The
 * activity's playerHelper converts the bar position, against the current song's duration, into the
 * position passed as the seekto extra with action ACTION_SEEKTO.
 */
package free.somali.songs;

import android.content.Intent;
import android.widget.SeekBar;

import free.somali.utils.AppState;

class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BaseActivity activity;

    PlayerSeekListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the release is acted on; progress changes while dragging do not seek.
        int currentPos = seekBar.getProgress();
        Intent intent = null;
        try {
            intent = new Intent(activity, PlayerService.class);
            intent.setAction("action.ACTION_SEEKTO");
            // The duration of the song at AppState.currentIndex is first turned into a seek
            // duration, then combined with the bar progress by calculateSeekTo.
            intent.putExtra("seekto", (activity.playerHelper.calculateSeekTo(currentPos, activity.playerHelper.toSeekDuration(AppState.currentSongs.get(AppState.currentIndex).getDuration()))));
            activity.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
