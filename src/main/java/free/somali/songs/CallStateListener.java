package free.somali.songs;

import android.telephony.PhoneStateListener;

class CallStateListener extends PhoneStateListener {
    final DeviceSongsLoader loader;

    CallStateListener(DeviceSongsLoader songsLoader) {
        this.loader = songsLoader;
    }

    // Pauses playback while the phone rings or a call is active
    @Override
    public void onCallStateChanged(int i, String str) {
        if (i == 1) {
            this.loader.pausePlayback();
        } else if (!(i == 0 || i != 2)) {
            this.loader.pausePlayback();
        }
        super.onCallStateChanged(i, str);
    }
}
