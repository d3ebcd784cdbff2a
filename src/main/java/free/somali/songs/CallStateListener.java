/*
 * Watches the phone's call state and asks DeviceSongsLoader to pause playback.
 */
package free.somali.songs;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final DeviceSongsLoader loader;

    CallStateListener(DeviceSongsLoader songsLoader) {
        this.loader = songsLoader;
    }

    // Pauses playback while the phone rings or a call is active
    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            this.loader.pausePlayback();
        } else if (!(state == TelephonyManager.CALL_STATE_IDLE || state != TelephonyManager.CALL_STATE_OFFHOOK)) {
            this.loader.pausePlayback();
        }
        super.onCallStateChanged(state, phoneNumber);
    }
}
