/*
 * Reacts to audio focus changes for the player service by pausing playback on transient or
 * permanent loss; gaining focus and duck-able loss take no action.
 */
package free.somali.songs;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener
{

    final  PlayerService service;

    AudioFocusListener(PlayerService playerService)
    {
        service=playerService;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        // The playing check reads the static PlayerService.instance, while the pause goes to the
        // service passed in; any exception thrown here is printed and swallowed.
        try {
            switch (focusChange)  {
                case AudioManager.AUDIOFOCUS_GAIN:  {
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:  {
                    // Playback is paused only if it is playing, so an already paused player is
                    // left alone.
                    if ( PlayerService.instance.isPlaying()) {
                        service.pausePlayback();
                    }
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:  {
                    break;
                }
                case AudioManager.AUDIOFOCUS_LOSS:
                {
                    if ( PlayerService.instance.isPlaying()) {
                        service.pausePlayback();
                    }
                    break;
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
