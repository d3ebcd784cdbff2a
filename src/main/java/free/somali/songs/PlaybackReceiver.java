/*
 * Pauses the owning service's playback on any broadcast it receives, but only while the shared
 * player is set to play when ready.
 */
package free.somali.songs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlaybackReceiver extends BroadcastReceiver {
    final PlayerService service;

    PlaybackReceiver(PlayerService playerService) {
        this.service = playerService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (PlayerService.player.getPlayWhenReady()) {
                this.service.pausePlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
