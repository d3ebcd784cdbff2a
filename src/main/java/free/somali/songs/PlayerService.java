/*
 * Runs music playback as a started Android service over the shared queue AppState.currentSongs and
 * AppState.currentIndex. onStartCommand turns each action string into play, toggle, skip, seek or
 * stop. play prepares the player from a URL or a local file, then resume takes audio focus and
 * starts it. Every state change ends in changed(), which posts the bus events and rebuilds
 * notification 101. The notification buttons are PendingIntents that start this same service with
 * those actions, so taps come back through onStartCommand. The static player and instance are set
 * in onCreate and cleared in onDestroy.
 */
package free.somali.songs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DataSource;
import com.squareup.picasso.Picasso;

import app.model.Album;
import app.model.MessageEvent;
import app.model.Song;
import free.somali.utils.ApiClient;
import free.somali.utils.AppState;
import free.somali.utils.BusProvider;
import free.somali.utils.DatabaseHelper;

/**
 * Plays AppState.currentSongs at AppState.currentIndex, started with the actions below. Each change is
 * posted on the bus: a MessageEvent for the player panel, a sticky Album for the song lists.
 */
public class PlayerService extends Service {

    /**
     * Matched in onStartCommand and set on the PendingIntents built by action(). A start intent
     * with any other action only returns.
     */
    public static final String ACTION_PLAY = "action.ACTION_PLAY";
    public static final String ACTION_TOGGLE = "action.ACTION_TOGGLE";
    public static final String ACTION_NEXT = "action.ACTION_NEXT";
    public static final String ACTION_PREVIOUS = "action.ACTION_PREVIOUS";
    public static final String ACTION_SEEKTO = "action.ACTION_SEEKTO";
    public static final String ACTION_STOP = "action.ACTION_STOP";
    /**
     * Channel id created in onCreate on Android O and later, and passed to every
     * NotificationCompat.Builder.
     */
    static final String CHANNEL = "player";

    /**
     * Static so it can be read without binding, since onBind returns null. It is null before
     * onCreate and after onDestroy, which is why isPlaying checks for null.
     */
    public static SimpleExoPlayer player;
    public static PlayerService instance;

    ApiClient apiHelper;
    NotificationCompat.Builder builder;
    /**
     * Reset to null at each play and set by loadAlbumArt. changed() passes it to the builder even
     * while it is null.
     */
    Bitmap albumArt;
    RemoteViews notificationLayout, statusBarLayout;
    NotificationManager notificationManager;
    AudioManager audioManager;
    AudioFocusListener focusListener;
    PhoneStateReceiver phoneStateReceiver;
    PlaybackReceiver playbackReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppState.context = getApplicationContext();
        apiHelper = new ApiClient(this);
        player = new SimpleExoPlayer();
        // When a song ends the queue moves on by one and wraps to the first song after the last.
        player.setOnCompletion(() -> skip(1));
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, so older versions skip creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        focusListener = new AudioFocusListener(this);
        phoneStateReceiver = new PhoneStateReceiver(this);
        // Both receivers are unregistered in onDestroy, which keeps registration paired with the
        // service's lifetime.
        registerReceiver(phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        playbackReceiver = new PlaybackReceiver(this);
        registerReceiver(playbackReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without an action, becomes the empty string, which matches no
        // case.
        String action = intent == null || intent.getAction() == null ? "" : intent.getAction();
        switch (action) {
            case ACTION_PLAY:
                play();
                break;
            case ACTION_TOGGLE:
                // If playing, pause. If not playing and nothing is prepared, start the current
                // song through play. Otherwise resume the prepared source.
                if (player.getPlayWhenReady()) {
                    pausePlayback();
                } else if (player.getSource() == null) {
                    play();
                } else {
                    resume();
                }
                break;
            case ACTION_NEXT:
                skip(1);
                break;
            case ACTION_PREVIOUS:
                skip(-1);
                break;
            case ACTION_SEEKTO:
                // A missing "seekto" extra seeks to 0. changed() then refreshes the panel and
                // notification.
                player.seekTo(intent.getIntExtra("seekto", 0));
                changed();
                break;
            case ACTION_STOP:
                // Pausing first lets changed() post a final update. stopSelf then leads to
                // onDestroy, which cancels notification 101.
                pausePlayback();
                stopSelf();
                break;
        }
        // START_NOT_STICKY tells the system not to recreate the service after it is killed.
        return START_NOT_STICKY;
    }

    /** Prepares and plays the song at currentIndex: its URL when online, else its local file. */
    void play() {
        // An out-of-range index, including any index into an empty queue, leaves the player
        // untouched and posts nothing.
        if (AppState.currentIndex < 0 || AppState.currentIndex >= AppState.currentSongs.size()) {
            return;
        }
        Song song = AppState.currentSongs.get(AppState.currentIndex);
        // Only a positive duration is passed to prepare; zero or less becomes -1.
        int duration = apiHelper.toSeekDuration(song.getDuration());
        try {
            // AppState.isOnline decides the source. Online, the song streams from its URL;
            // offline, the same getUrl value goes to SongFileSourceFactory.
            DataSource source = AppState.isOnline ? DataSource.of(Uri.parse(song.getUrl()))
                    : new SongFileSourceFactory(this, song.getUrl()).createDataSource();
            player.prepare(source, duration > 0 ? duration : -1);
        } catch (Exception e) {
            e.printStackTrace();
            changed();
            return;
        }
        // Clearing the art before resume keeps the first notification from showing the previous
        // song's art. The art appears once it has loaded.
        albumArt = null;
        resume();
        // The song is recorded as recent only after prepare succeeds, together with the online
        // flag.
        new DatabaseHelper(this).addRecent(song, AppState.isOnline);
        new NotificationUpdateTask(this).execute();
    }

    void resume() {
        // Focus is requested on every resume and abandoned in onDestroy.
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        player.setPlayWhenReady(true);
        changed();
    }

    void skip(int step) {
        int size = AppState.currentSongs.size();
        // With an empty queue, skip does nothing.
        if (size > 0) {
            // The double modulo keeps negative steps in range. For example, index 0, step -1, size
            // 5 gives (-1 % 5 + 5) % 5 = 4, and index 4, step 1 gives 0.
            AppState.currentIndex = ((AppState.currentIndex + step) % size + size) % size;
            play();
        }
    }

    public void pausePlayback() {
        player.setPlayWhenReady(false);
        changed();
    }

    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    /** Runs off the main thread (NotificationUpdateTask); a failed load leaves the art as it was. */
    void loadAlbumArt(String imageUrl) {
        try {
            // Picasso's get() loads synchronously, which is why this runs off the main thread.
            albumArt = Picasso.get().load(imageUrl).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Tells the player panel and the song lists, and re-posts notification 101. */
    void changed() {
        // These are posted before the early return, so the UI hears of every change even when
        // nothing is prepared.
        BusProvider.get().post(new MessageEvent("", "", null));
        BusProvider.get().postSticky(new Album("", "", "", ""));
        // No notification is built when nothing is prepared or the index is past the end of the
        // queue.
        if (player.getSource() == null || AppState.currentIndex >= AppState.currentSongs.size()) {
            return;
        }
        Song song = AppState.currentSongs.get(AppState.currentIndex);
        // Both layouts come from controls and differ only in the layout and the id of the art
        // view.
        notificationLayout = controls(R.layout.layout_notification, R.id.imageView_noti, song);
        statusBarLayout = controls(R.layout.layout_notification_small, R.id.status_bar_album_art, song);
        // The content intent brings an existing MainActivity to the front. Swiping the
        // notification away sends ACTION_STOP.
        builder = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(song.getTitle())
                .setContentText(song.getArtist())
                .setLargeIcon(albumArt)
                .setCustomContentView(statusBarLayout)
                .setCustomBigContentView(notificationLayout)
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), flags()))
                .setDeleteIntent(action(ACTION_STOP));
        // Reusing id 101 replaces the previous notification instead of adding another.
        notificationManager.notify(101, builder.build());
    }

    RemoteViews controls(int layout, int artId, Song song) {
        RemoteViews views = new RemoteViews(getPackageName(), layout);
        views.setTextViewText(R.id.tv_noti_title, song.getTitle());
        views.setTextViewText(R.id.tv_noti_artist, song.getArtist());
        if (albumArt != null) {
            views.setImageViewBitmap(artId, albumArt);
        }
        // While playing, the button shows the pause icon; otherwise it shows the play icon.
        views.setImageViewResource(R.id.iv_noti_play, player.getPlayWhenReady() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        views.setOnClickPendingIntent(R.id.iv_noti_prev, action(ACTION_PREVIOUS));
        views.setOnClickPendingIntent(R.id.iv_noti_play, action(ACTION_TOGGLE));
        views.setOnClickPendingIntent(R.id.iv_noti_next, action(ACTION_NEXT));
        views.setOnClickPendingIntent(R.id.iv_noti_close, action(ACTION_STOP));
        return views;
    }

    PendingIntent action(String action) {
        // Each action gets its own request code from action.hashCode(), which keeps the four
        // button PendingIntents apart.
        return PendingIntent.getService(this, action.hashCode(), new Intent(this, PlayerService.class).setAction(action), flags());
    }

    static int flags() {
        // FLAG_IMMUTABLE is added from API 23, where it exists. FLAG_UPDATE_CURRENT updates any
        // matching PendingIntent that already exists.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    @Override
    public void onDestroy() {
        // The player is released before the static references are cleared, so later isPlaying
        // calls see null.
        player.release();
        player = null;
        instance = null;
        audioManager.abandonAudioFocus(focusListener);
        unregisterReceiver(phoneStateReceiver);
        unregisterReceiver(playbackReceiver);
        notificationManager.cancel(101);
        // A last MessageEvent after the cancel lets the panel refresh now that the service is
        // gone.
        BusProvider.get().post(new MessageEvent("", "", null));
        super.onDestroy();
    }
}
