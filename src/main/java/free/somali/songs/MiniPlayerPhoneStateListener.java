package free.somali.songs;

import android.telephony.PhoneStateListener;

class MiniPlayerPhoneStateListener extends PhoneStateListener {
    final MiniPlayer player;

    MiniPlayerPhoneStateListener(MiniPlayer miniPlayer) {
        this.player = miniPlayer;
    }

    // Pauses playback while the phone rings or a call is active
    @Override
    public void onCallStateChanged(int i, String str) {
        if (i == 1) {
            this.player.pausePlayback();
        } else if (!(i == 0 || i != 2)) {
            this.player.pausePlayback();
        }
        super.onCallStateChanged(i, str);
    }
}
