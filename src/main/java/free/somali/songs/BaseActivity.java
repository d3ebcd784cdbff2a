/*
 * Hosts the shared chrome of the app's screens: onCreate wires the drawer, the sliding player
 * panel, the seek and volume bars and a banner ad, then registers on the bus and calls
 * refreshPlayer once. The queue and the playing index live in AppState and the player in
 * PlayerService's static field; refreshPlayer rebuilds the pager and mini player from them, and
 * bus events queue a PlayerRefreshRunnable on the UI thread. The play, next and previous buttons
 * start PlayerService with an action instead of touching the player. A Runnable on the seek bar
 * polls progress only between onStart and onStop.
 */
package free.somali.songs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import app.model.MessageEvent;
import app.model.Song;
import app.task.RatingTask;
import free.somali.utils.ApiClient;
import free.somali.utils.AppState;
import free.somali.utils.BusProvider;

/**
 * The drawer and toolbar around content_frame, and the sliding player panel over it: the mini player
 * when collapsed, the queue pager with the song's controls when expanded. It follows PlayerService
 * through the bus (MessageEvent).
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    NavigationView navigationView;
    SlidingUpPanelLayout slidingPanel;
    /**
     * activeDialog points at whichever of the rating or description dialog was opened last.
     */
    Dialog activeDialog, ratingDialog, dialog;
    PageChangeListener pageChangeListener;
    View miniPlayer, expandedPlayer, rateButton;
    /**
     * panelExpanded decides in refreshPlayer whether the banner is hidden (expanded panel) or
     * shown.
     */
    boolean panelExpanded, adLoaded;
    ViewPager viewPager;
    SongPagerAdapter pagerAdapter;
    ApiClient playerHelper;
    RatingBar ratingBar;
    AdView adView;
    LinearLayout adContainer;
    TextView titleView, artistView, miniTitle, miniArtist;
    ImageView playButton, miniPlayButton, miniArt;
    SeekBar seekBar;
    /**
     * True between onStart and onStop; once it is false the seek follower stops rescheduling
     * itself.
     */
    boolean shown;

    public abstract Boolean checkStoragePermission();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Used here for the online check and for building the rating requests.
        playerHelper = new ApiClient(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle gives the toolbar its drawer icon; syncState matches that icon to the
        // drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);

        slidingPanel = findViewById(R.id.sliding_layout);
        slidingPanel.addPanelSlideListener(new PlayerPanelSlideListener(this));
        miniPlayer = findViewById(R.id.ll_mini_player);
        expandedPlayer = findViewById(R.id.ll_expanded_player);
        // taps on the expanded player must not reach the panel, which would collapse
        expandedPlayer.setOnClickListener(new BaseActivityClickListener(this));

        viewPager = findViewById(R.id.vp_player);
        pagerAdapter = new SongPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        pageChangeListener = new PageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);

        titleView = findViewById(R.id.tv_player_title);
        artistView = findViewById(R.id.tv_player_artist);
        miniTitle = findViewById(R.id.tv_min_title);
        miniArtist = findViewById(R.id.tv_min_artist);
        miniArt = findViewById(R.id.iv_min_art);
        playButton = findViewById(R.id.iv_player_play);
        miniPlayButton = findViewById(R.id.iv_min_play);
        rateButton = findViewById(R.id.iv_player_rate);
        // All six controls share this activity's onClick, which tells them apart by view id.
        for (View button : new View[]{playButton, miniPlayButton, rateButton, findViewById(R.id.iv_player_next),
                findViewById(R.id.iv_player_previous), findViewById(R.id.iv_player_more)}) {
            button.setOnClickListener(this);
        }

        seekBar = findViewById(R.id.sb_player);
        seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(this));
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        SeekBar volumeBar = findViewById(R.id.sb_player_volume);
        // The volume bar works in the music stream's own steps, from 0 to the stream's maximum,
        // and starts at the current level.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, audioManager));

        adContainer = findViewById(R.id.ll_ad);
        adView = new AdView(this);
        // SMART_BANNER sizes the ad to the screen width; loading starts at once and BaseAdListener
        // receives the outcome.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new BaseAdListener(this));
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        // Registered only after every view is assigned, so an arriving event finds them;
        // refreshPlayer then shows whatever queue already exists.
        BusProvider.get().register(this);
        refreshPlayer();
    }

    /** While a song plays and the window is shown, the seek bar follows the player about once a second. */
    final Runnable seekFollower = new Runnable() {
        @Override
        public void run() {
            SimpleExoPlayer player = PlayerService.player;
            // Progress is a percentage of the duration: at 30000 ms of 120000 ms the bar shows 25;
            // with no player, or a duration of 0 or less, it shows 0.
            seekBar.setProgress(player != null && player.getDuration() > 0 ? (int) (player.getCurrentPosition() * 100 / player.getDuration()) : 0);
            // Any pending run is dropped first, so calls from onStart and refreshPlayer never
            // start a second one-second chain.
            seekBar.removeCallbacks(this);
            // Reschedules only while the screen is visible and the player is set to play; a paused
            // player leaves the bar where it is until the next refresh.
            if (shown && player != null && player.getPlayWhenReady()) {
                seekBar.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Set before the first run so that run is allowed to schedule the next one.
        shown = true;
        seekFollower.run();
    }

    @Override
    protected void onStop() {
        // Clearing the flag and the pending run stops all ticks while the screen is hidden.
        shown = false;
        seekBar.removeCallbacks(seekFollower);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops later events from reaching this destroyed screen; the ad view is
        // released as well.
        BusProvider.get().unregister(this);
        adView.destroy();
        super.onDestroy();
    }

    /** PlayerService or a list changed the queue or the playback state. */
    @Subscribe
    public void onPlayerEvent(MessageEvent event) {
        // Events can be posted from another thread, so the refresh, which touches views, is moved
        // to the UI thread.
        runOnUiThread(new PlayerRefreshRunnable(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_player_play:
            case R.id.iv_min_play:
                sendAction(PlayerService.ACTION_TOGGLE);
                break;
            case R.id.iv_player_next:
                sendAction(PlayerService.ACTION_NEXT);
                break;
            case R.id.iv_player_previous:
                sendAction(PlayerService.ACTION_PREVIOUS);
                break;
            case R.id.iv_vp_play:
                // A page's play icon makes the swiped-to song the current one before the service
                // is asked to play it.
                AppState.currentIndex = viewPager.getCurrentItem();
                sendAction(PlayerService.ACTION_PLAY);
                break;
            case R.id.iv_player_rate:
                showRatingDialog();
                break;
            case R.id.iv_player_more:
                PopupMenu popup = new PopupMenu(this, view);
                popup.getMenuInflater().inflate(R.menu.popup_base, popup.getMenu());
                popup.setOnMenuItemClickListener(new BasePopupMenuClickListener(this));
                popup.show();
                break;
        }
    }

    void sendAction(String action) {
        // Each control becomes one intent to PlayerService, which handles the action.
        startService(new Intent(this, PlayerService.class).setAction(action));
    }

    /** The song of the pager's page (the playing one unless the user swiped). */
    void showSong(Song song) {
        titleView.setText(song.getTitle());
        artistView.setText(song.getArtist());
    }

    /** Brings the panel in line with the queue and the player. */
    void refreshPlayer() {
        // The pager is refilled first so the setCurrentItem call below finds its page; an index
        // past the queue, including any index on an empty queue (0 >= 0), hides the panel.
        pagerAdapter.reset();
        if (AppState.currentIndex >= AppState.currentSongs.size()) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            return;
        }
        Song song = AppState.currentSongs.get(AppState.currentIndex);
        miniTitle.setText(song.getTitle());
        miniArtist.setText(song.getArtist());
        loadImage(song.getImage(), miniArt, null);
        SimpleExoPlayer player = PlayerService.player;
        // Both play buttons show pause while the player is set to play, and play otherwise, also
        // when there is no player.
        int icon = player != null && player.getPlayWhenReady() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
        playButton.setImageResource(icon);
        miniPlayButton.setImageResource(icon);
        // Restarting the seek follower lets it pick up a song that has just started.
        seekFollower.run();
        // Jumps without animation to the playing song, then the page listener refreshes the
        // controls for that page.
        viewPager.setCurrentItem(AppState.currentIndex, false);
        pageChangeListener.refresh();
        // Only a hidden panel is raised to collapsed; an expanded panel stays open.
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        // Posted so it runs after the panel's state change: an expanded panel hides the banner, a
        // collapsed one shows it.
        slidingPanel.post(panelExpanded ? new AdHideRunnable(this) : new AdShowRunnable(this));
    }

    void loadImage(String url, ImageView view, ProgressBar progress) {
        // A null or empty URL gets the placeholder and no spinner; otherwise Picasso shows the
        // placeholder until the image arrives, and a progress callback is attached only when a
        // spinner was passed.
        if (url == null || url.isEmpty()) {
            view.setImageResource(R.drawable.placeholder_song);
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
        } else {
            Picasso.get().load(url).placeholder(R.drawable.placeholder_song).into(view,
                    progress == null ? null : new ImageLoadProgressListener(pagerAdapter, progress));
        }
    }

    void setAdVisible(boolean visible) {
        // Showing is immediate; hiding fades out, and only when the banner is visible right now,
        // with AdFadeOutListener handling the end of the fade.
        if (visible) {
            adContainer.setVisibility(View.VISIBLE);
        } else if (adContainer.getVisibility() == View.VISIBLE) {
            Animation fade = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            fade.setAnimationListener(new AdFadeOutListener(this));
            adContainer.startAnimation(fade);
        }
    }

    /** Started offline: the player plays the device's songs, and rating needs the server. */
    void showOfflineViews() {
        rateButton.setVisibility(View.GONE);
    }

    void loadOfflineData() {
        // The loader touches the queue only if it is still empty when the query returns.
        new DeviceSongsLoader(this).load();
    }

    String deviceId() {
        // Sent with the rating and song requests to identify this device.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The rating dialog for the song on the pager's page, showing the rating given to it before. */
    void showRatingDialog() {
        // Nothing opens for a page past the end of the queue, which covers an empty queue.
        if (viewPager.getCurrentItem() >= AppState.currentSongs.size()) {
            return;
        }
        String songId = AppState.currentSongs.get(viewPager.getCurrentItem()).getId();
        ratingDialog = new Dialog(this);
        ratingDialog.setContentView(R.layout.layout_dialog_rating);
        ratingBar = ratingDialog.findViewById(R.id.rb_rate);
        ratingDialog.findViewById(R.id.btn_rate_submit).setOnClickListener(new RatingClickListener(this, ratingBar));
        ratingDialog.findViewById(R.id.btn_rate_cancel).setOnClickListener(new BaseDialogCancelClickListener(this));
        ratingDialog.findViewById(R.id.iv_rate_close).setOnClickListener(new BaseDialogDismissClickListener(this));
        activeDialog = ratingDialog;
        ratingDialog.show();
        // The dialog is already open; the earlier rating is fetched only when online, otherwise
        // the bar keeps its default.
        if (playerHelper.isOnline()) {
            new RatingTask(new RatingResultCallback(this, ratingBar, (TextView) ratingDialog.findViewById(R.id.tv_rate_msg)),
                    playerHelper.getApiRequest("get_rating", 0, deviceId(), songId, "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        }
    }

    void submitRating(String rating) {
        // Rates the song on the current page; the rating text fills its own slot of the request
        // and the other slots stay empty.
        String songId = AppState.currentSongs.get(viewPager.getCurrentItem()).getId();
        // The progress dialog is not shown here; it is handed to the callback along with the song
        // id.
        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.loading));
        new RatingTask(new RatingCallback(this, progress, songId),
                playerHelper.getApiRequest("song_rating", 0, deviceId(), songId, "", "", rating, "", "", "", "", "", "", "", "", "", "", null)).execute();
    }

    void showSongDescription() {
        // Clamped to the last song, so a page index beyond the queue still picks a song.
        Song song = AppState.currentSongs.get(Math.min(viewPager.getCurrentItem(), AppState.currentSongs.size() - 1));
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_dialog_desc);
        ((TextView) dialog.findViewById(R.id.tv_desc_title)).setText(song.getTitle());
        ((TextView) dialog.findViewById(R.id.tv_desc)).setText(song.getDescription());
        dialog.findViewById(R.id.btn_desc_close).setOnClickListener(new DismissClickListener(this));
        activeDialog = dialog;
        dialog.show();
    }

    /** The queue's pages: the song's art, and a play icon on every page but the current song's. */
    class SongPagerAdapter extends PagerAdapter {
        /** The queue as last shown: the pager may only see it change through reset(). */
        final ArrayList<Song> songs = new ArrayList<>();

        @Override
        public int getCount() {
            return songs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged rebuild every page, so the play icons
            // follow a changed current index.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = getLayoutInflater().inflate(R.layout.item_player_page, container, false);
            page.setTag("myview" + position);
            View play = page.findViewById(R.id.iv_vp_play);
            // The current song's page hides its play icon; clicks on the other pages' icons go to
            // the activity's onClick.
            play.setVisibility(position == AppState.currentIndex ? View.GONE : View.VISIBLE);
            play.setOnClickListener(BaseActivity.this);
            loadImage(songs.get(position).getImage(), (ImageView) page.findViewById(R.id.iv_vp_art),
                    (ProgressBar) page.findViewById(R.id.pb_vp));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        void reset() {
            // The copy changes only here, together with the notify call, so the pager's count and
            // its data never disagree.
            songs.clear();
            songs.addAll(AppState.currentSongs);
            notifyDataSetChanged();
        }
    }
}
