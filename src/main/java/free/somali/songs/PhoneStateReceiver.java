/*
 * Pauses playback when a phone call starts ringing or is answered, using the shared static player
 * and the owning service.
 */
package free.somali.songs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class PhoneStateReceiver extends BroadcastReceiver {
    final PlayerService service;

    PhoneStateReceiver(PlayerService playerService) {
        this.service = playerService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        try {
            // Acts only while the player is set to play. A missing state extra leaves state null,
            // and the exception this throws is caught and logged.
            if (PlayerService.player.getPlayWhenReady() && (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK) || state.equals(TelephonyManager.EXTRA_STATE_RINGING))) {
                PlayerService.player.setPlayWhenReady(false);
                service.pausePlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
