/*
 * Maps the volume seek bar directly onto the music stream volume, so each progress step is one
 * volume index.
 */
package free.somali.songs;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener
{

    final  BaseActivity activity;
    final  AudioManager audioManager;

    VolumeSeekBarListener(BaseActivity baseActivity,AudioManager audioManager)
    {
        activity=baseActivity;
        this.audioManager= audioManager;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change is applied, including ones where fromUser is false, and flag 0 shows no
        // system volume UI; progress is used as the index unchanged, so the bar's range sets which
        // volumes can be reached.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
