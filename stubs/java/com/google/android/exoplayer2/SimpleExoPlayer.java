// Stand-in for ExoPlayer's SimpleExoPlayer, which no registry serves.
// It decodes no audio: it keeps the prepared source, the play flag (getPlayWhenReady /
// setPlayWhenReady), the position (advancing with the main looper's clock while playing, capped at
// the duration) and the duration given to prepare; at the end it stops playing and runs the completion hook.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

import com.google.android.exoplayer2.upstream.DataSource;

public class SimpleExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = new Runnable() {
        public void run() {
            position = duration;
            playing = false;
            if (onCompletion != null) onCompletion.run();
        }
    };
    private DataSource source;
    private boolean playing;
    private long position, duration = -1, since;
    private Runnable onCompletion;

    /** Opens the source (throws if it cannot be read); duration unknown (-1). */
    public void prepare(DataSource source) throws IOException {
        prepare(source, -1);
    }

    public void prepare(DataSource source, long durationMs) throws IOException {
        stop();
        source.open();
        this.source = source;
        duration = durationMs;
        position = 0;
    }

    public DataSource getSource() {
        return source;
    }

    public boolean getPlayWhenReady() {
        return playing;
    }

    public void setPlayWhenReady(boolean play) {
        position = getCurrentPosition();
        since = SystemClock.uptimeMillis();
        playing = play && source != null;
        handler.removeCallbacks(end);
        if (playing && duration >= 0) handler.postDelayed(end, duration - position);
    }

    public long getCurrentPosition() {
        long p = playing ? position + SystemClock.uptimeMillis() - since : position;
        return duration >= 0 ? Math.min(p, duration) : p;
    }

    public long getDuration() {
        return duration;
    }

    public void seekTo(long ms) {
        boolean play = playing;
        playing = false;
        position = Math.max(0, duration >= 0 ? Math.min(ms, duration) : ms);
        setPlayWhenReady(play);
    }

    /** Runs on the main thread when a playing song reaches its duration. */
    public void setOnCompletion(Runnable r) {
        onCompletion = r;
    }

    /** Stops playing and closes the source. */
    public void stop() {
        setPlayWhenReady(false);
        position = 0;
        if (source != null) {
            try {
                source.close();
            } catch (IOException ignored) {
            }
            source = null;
        }
    }

    public void release() {
        stop();
        onCompletion = null;
    }
}
