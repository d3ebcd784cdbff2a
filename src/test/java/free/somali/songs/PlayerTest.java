/*
 * Drives MainActivity and PlayerService under Robolectric, from a tapped song through the player
 * controls, notification, back navigation, audio interruptions, rating and offline start. Each
 * test calls start to build the activity and then taps its views. A tap only queues an intent for
 * PlayerService, so runSent must follow each one to hand that intent to the service before the
 * player is checked. The controllers are fields shared with close, which tears both down after
 * every test. The assertions read the static PlayerService.player and
 * AppState.currentSongs/currentIndex directly, so all of them see whatever the service last set.
 */
package free.somali.songs;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import app.model.Song;
import free.somali.utils.AppState;
import free.somali.utils.DatabaseHelper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: the main window's player, from a tapped song to the controls, interruptions and rating. */
public class PlayerTest extends AppTest {
    /**
     * Kept so close can run the pause, stop and destroy steps on the same activity instance the
     * test drove.
     */
    ActivityController<MainActivity> activity;
    MainActivity main;
    /**
     * Null until runSent sees its first command; later commands reuse it, so a test never has more
     * than one service instance.
     */
    ServiceController<PlayerService> service;

    void start() {
        // A null intent builds the activity the way a plain launch would, with no extras.
        start(null);
    }

    void start(Intent intent) {
        // setup() runs create, start and resume, so the views and listeners exist when the method
        // returns.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = activity.get();
    }

    @After
    public void close() {
        // The pushed-song test destroys the activity itself, and this check keeps it from being
        // destroyed a second time.
        if (!main.isDestroyed()) {
            activity.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
    }

    /** The row at position of the list, once it is shown. */
    View row(int listId, int position) {
        // The list fills only after its data arrives, so this waits until at least position + 1
        // rows are laid out; position 1 needs two children.
        waitFor(() -> {
            RecyclerView list = main.findViewById(listId);
            return list != null && list.getChildCount() > position;
        });
        // getChildAt counts laid-out children, so it matches the adapter position only while the
        // list is still scrolled to its top.
        return ((RecyclerView) main.findViewById(listId)).getChildAt(position);
    }

    /** Runs the service command the app sent last. */
    void runSent() {
        // getNextStartedService removes the intent it returns, so each call handles exactly one
        // command, and every tap that sends one needs its own runSent.
        Intent sent = shadowOf(main).getNextStartedService();
        assertNotNull("no command sent to PlayerService", sent);
        if (service == null) {
            // create() runs onCreate once, with the first command as the service's intent.
            service = Robolectric.buildService(PlayerService.class, sent).create();
        }
        // Every command is delivered with flags 0 and start id 1.
        service.withIntent(sent).startCommand(0, 1);
        waitFor(() -> true);
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    void assertPlaying(String title) {
        // The song counts as playing only when the player state, AppState's current song and both
        // the mini and full player titles all agree.
        assertTrue(PlayerService.player.getPlayWhenReady());
        assertEquals(title, AppState.currentSongs.get(AppState.currentIndex).getTitle());
        assertEquals(title, text(R.id.tv_min_title));
        assertEquals(title, text(R.id.tv_player_title));
    }

    void tapLatestSong(int position) {
        // Every child of R.id.space is cast to TextView, and each child whose text matches the
        // latest tab's label is clicked.
        ViewGroup tabs = main.findViewById(R.id.space);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(main.getString(R.string.latest))) {
                tabs.getChildAt(i).performClick();
            }
        }
        // The title is read before the click so the check does not depend on what the row shows
        // afterwards.
        View song = row(R.id.rv_latest, position);
        String title = ((TextView) song.findViewById(R.id.tv_item)).getText().toString();
        song.performClick();
        runSent();
        assertPlaying(title);
    }

    @Test
    public void homeSongRowTapPlaysThatSongAndPostsNotification() throws Exception {
        start();
        // Position 1 is the second row of the home song list.
        View song = row(R.id.rv_home_songs, 1);
        String title = ((TextView) song.findViewById(R.id.tv_item)).getText().toString();
        song.performClick();
        runSent();
        assertPlaying(title);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first active notification must carry the tapped song's title as its content title.
        assertEquals(title, shadowOf(nm.getActiveNotifications()[0].getNotification()).getContentTitle());
        // a tap on it brings the running main window to the front, not a second one
        nm.getActiveNotifications()[0].getNotification().contentIntent.send();
        // The PendingIntent starts from the application context, so the started activity is read
        // from the app's shadow, not from main's.
        int flags = shadowOf(app).getNextStartedActivity().getFlags();
        assertTrue((flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The tapped song must also be first among the recent online songs for the current
        // language.
        assertEquals(title, new DatabaseHelper(app).getRecentSongs(true, AppState.languageCode).get(0).getTitle());
    }

    @Test
    public void seekBarFollowsThePlayingSongWhileTheWindowIsShown() {
        start();
        tapLatestSong(0);
        // With the seek bar measured in percent of the song, a quarter of the duration should read
        // as 25 (plus or minus 1).
        Duration quarter = Duration.ofMillis(PlayerService.player.getDuration() / 4);
        shadowOf(getMainLooper()).idleFor(quarter);
        assertEquals(25, main.seekBar.getProgress(), 1);
        // While stopped, the bar must stay at 25 even though another quarter of playback passes.
        activity.pause().stop();
        shadowOf(getMainLooper()).idleFor(quarter);
        assertEquals(25, main.seekBar.getProgress(), 1);
        activity.start().resume();
        // On resume it catches up to the two quarters played, 25 + 25 = 50.
        assertEquals(50, main.seekBar.getProgress(), 1);
    }

    @Test
    public void latestTabTapPlaysAndControlsActOnQueue() {
        start();
        tapLatestSong(0);
        // Index of the last song in the queue, which previous must wrap to from index 0.
        int last = AppState.currentSongs.size() - 1;
        main.findViewById(R.id.iv_player_previous).performClick();
        runSent();
        assertEquals(last, AppState.currentIndex);
        assertPlaying(AppState.currentSongs.get(last).getTitle());
        // Next from the last index wraps back to song 0.
        main.findViewById(R.id.iv_player_next).performClick();
        runSent();
        assertPlaying(AppState.currentSongs.get(0).getTitle());

        main.seekBar.setProgress(50);
        // Only onStopTrackingTouch sends the seek, so setting the progress alone does nothing; 50
        // of 100 seeks to half the duration, within 1000 ms.
        shadowOf(main.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(main.seekBar);
        runSent();
        assertEquals(PlayerService.player.getDuration() / 2, PlayerService.player.getCurrentPosition(), 1000);
        // The full player's play button pauses here and the mini player's button resumes, so both
        // send the same toggle.
        main.findViewById(R.id.iv_player_play).performClick();
        runSent();
        assertFalse(PlayerService.player.getPlayWhenReady());
        main.findViewById(R.id.iv_min_play).performClick();
        runSent();
        assertTrue(PlayerService.player.getPlayWhenReady());

        main.viewPager.setCurrentItem(2);
        waitFor(() -> main.viewPager.findViewWithTag("myview2") != null);
        // Swiping the pager shows song 2 in the full player, while the mini player keeps the song
        // still playing, song 0.
        assertEquals(AppState.currentSongs.get(2).getTitle(), text(R.id.tv_player_title));
        assertEquals(AppState.currentSongs.get(0).getTitle(), text(R.id.tv_min_title));
        // Only the page's own play button switches playback to song 2.
        main.viewPager.findViewWithTag("myview2").findViewById(R.id.iv_vp_play).performClick();
        runSent();
        assertPlaying(AppState.currentSongs.get(2).getTitle());

        SeekBar volume = main.findViewById(R.id.sb_player_volume);
        // Progress 3 must become stream volume 3, so the bar's steps map one to one onto
        // STREAM_MUSIC volume.
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 3, true);
        assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** Runs the drawer's and the panel's slides as frames would. */
    void settle() {
        // Twenty 50 ms steps make one second of frames. Nothing is drawn here, so computeScroll is
        // called by hand to move the drawer's and the panel's scrollers forward.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            main.findViewById(R.id.drawer_layout).computeScroll();
            main.slidingPanel.computeScroll();
        }
    }

    @Test
    public void pushedSongPlaysAndBackUndoesOneLayerThenExitDialog() {
        // The splash gets a launcher intent plus the push extras, the way a tapped push
        // notification would start it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(AccountTest.launcher())
                .putExtra("ispushnoti", true).putExtra("song_id", "3")).setup().get();
        // Two seconds of looper time let the splash hand off to the next activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built with the forwarded intent so it receives the push extras.
        start(next);
        // No tap happens here, so the play command must come from MainActivity reading the pushed
        // song id.
        waitFor(() -> shadowOf(main).peekNextStartedService() != null);
        runSent();
        assertPlaying("Waaberi Gaar");
        settle();
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, main.slidingPanel.getPanelState());

        // Kept so the last back press can be checked for returning to the home title.
        CharSequence home = main.getSupportActionBar().getTitle();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation, so the drawer is open at once.
        drawer.openDrawer(Gravity.START, false);
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_artist, 0);
        assertEquals(main.getString(R.string.artist), main.getSupportActionBar().getTitle());
        settle();
        // Picking an item must also close the drawer.
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        drawer.openDrawer(Gravity.START, false);
        // With the drawer open, back only closes the drawer.
        main.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        main.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        settle();
        // When the panel is expanded, the mini player is hidden.
        assertEquals(View.INVISIBLE, main.miniPlayer.getVisibility());
        main.onBackPressed();
        settle();
        // The next back only collapses the panel, and the artist screen stays, as its title shows.
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, main.slidingPanel.getPanelState());
        assertEquals(main.getString(R.string.artist), main.getSupportActionBar().getTitle());
        main.onBackPressed();
        // The next back pops the artist fragment, which brings back the home title.
        waitFor(() -> main.fragmentManager.getBackStackEntryCount() == 0);
        assertEquals(home, main.getSupportActionBar().getTitle());

        // At home with no layer left, back asks for confirmation instead of leaving.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.sure_exit), ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // The negative button dismisses the dialog and keeps the activity alive.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !exit.isShowing());
        assertFalse(main.isFinishing());
        // One more play-button command is sent and run before the exit is confirmed.
        main.findViewById(R.id.iv_min_play).performClick();
        runSent();
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button finishes the activity.
        waitFor(() -> main.isFinishing());
        activity.pause().stop().destroy();
        // Destroying the activity sends one more command, and running it must make the service
        // stop itself.
        runSent();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** The player's overflow menu, as shown: its item with the given title is tapped. */
    void popupItem(int title) {
        // The overflow popup is a separate window, not part of main's view tree.
        main.findViewById(R.id.iv_player_more).performClick();
        waitFor(() -> true);
        // The private mViews list of WindowManagerGlobal holds every window's root view; the last
        // one is the popup just shown, and its first child's first child is taken as the item
        // list.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        ListView items = (ListView) ((ViewGroup) ((ViewGroup) roots.get(roots.size() - 1)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            // Items are matched by title against the given string resource, and each match is
            // clicked with its position as both position and id.
            if (((MenuItem) items.getItemAtPosition(i)).getTitle().equals(main.getString(title))) {
                items.performItemClick(items.getChildAt(i), i, i);
            }
        }
        waitFor(() -> true);
    }

    @Test
    public void popupShowsDescriptionAndOpensReport() {
        start();
        tapLatestSong(0);
        popupItem(R.string.description);
        assertTrue(main.dialog.isShowing());
        // The description dialog must show the current song's description text.
        assertEquals(AppState.currentSongs.get(0).getDescription(), ((TextView) main.dialog.findViewById(R.id.tv_desc)).getText().toString());
        // Back must dismiss the dialog, not leave the activity.
        main.onBackPressed();
        assertFalse(main.dialog.isShowing());
        popupItem(R.string.report);
        assertEquals(ReportActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void focusLossCallAndNoisyPause() {
        start();
        tapLatestSong(0);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The loss is delivered straight to the listener of the last focus request, as the system
        // would deliver it.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(PlayerService.player.getPlayWhenReady());
        // Pausing must also switch the play button to the system play icon.
        assertEquals(android.R.drawable.ic_media_play, shadowOf(main.playButton.getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.iv_player_play).performClick();
        runSent();
        // Each interruption starts from playback resumed by a tap; a phone starting to ring must
        // pause it.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra("state", TelephonyManager.EXTRA_STATE_RINGING));
        waitFor(() -> !PlayerService.player.getPlayWhenReady());

        main.findViewById(R.id.iv_player_play).performClick();
        runSent();
        // Audio becoming noisy, as when headphones are unplugged, must pause as well.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        waitFor(() -> !PlayerService.player.getPlayWhenReady());
    }

    @Test
    public void ratingIsStoredAndSecondIsAnsweredAlready() {
        start();
        tapLatestSong(0);
        main.findViewById(R.id.iv_player_rate).performClick();
        // The dialog opens with one star already set.
        waitFor(() -> main.ratingBar.getRating() == 1);
        // Zero stars are rejected with a toast, and nothing is sent.
        main.ratingBar.setRating(0);
        main.ratingDialog.findViewById(R.id.btn_rate_submit).performClick();
        assertEquals(main.getString(R.string.select_rating), ShadowToast.getTextOfLatestToast());

        main.ratingBar.setRating(4);
        main.ratingDialog.findViewById(R.id.btn_rate_submit).performClick();
        // The accepted rating closes the dialog and updates the current song to "4"; its rating
        // count is kept for the next check.
        waitFor(() -> "Thank you for rating".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.ratingDialog.isShowing());
        Song song = AppState.currentSongs.get(AppState.currentIndex);
        assertEquals("4", song.getRating());
        String count = song.getRatingCount();

        main.findViewById(R.id.iv_player_rate).performClick();
        TextView msg = main.ratingDialog.findViewById(R.id.tv_rate_msg);
        // The second opening shows the earlier rating and a thanks message.
        waitFor(() -> main.ratingBar.getRating() == 4);
        assertEquals(main.getString(R.string.thanks_for_rating), msg.getText().toString());
        main.ratingBar.setRating(2);
        // Another rating is answered with an "already" toast, and neither the song's rating nor
        // its count changes.
        main.ratingDialog.findViewById(R.id.btn_rate_submit).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("already"));
        assertEquals("4", song.getRating());
        assertEquals(count, song.getRatingCount());

        // With the server stopped, the submit fails; the dialog closes and the not-connected toast
        // is shown.
        server.stop();
        main.findViewById(R.id.iv_player_rate).performClick();
        main.ratingBar.setRating(3);
        main.ratingDialog.findViewById(R.id.btn_rate_submit).performClick();
        waitFor(() -> !main.ratingDialog.isShowing());
        assertEquals(main.getString(R.string.err_internet_not_conn), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineStartPlaysDeviceSongsAndRecoversWhenNetworkReturns() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info means the app starts offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        waitFor(() -> !AppState.currentSongs.isEmpty());
        // Rating is hidden while offline.
        assertEquals(View.GONE, main.rateButton.getVisibility());
        main.findViewById(R.id.iv_min_play).performClick();
        runSent();
        assertPlaying(AppState.currentSongs.get(0).getTitle());
        // The queued songs come from the device, so the player's source is a file URI.
        assertEquals("file", PlayerService.player.getSource().getUri().getScheme());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity broadcast is what makes the app notice the restored network; the home
        // list reappearing shows it reloaded online.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        row(R.id.rv_home_songs, 0);
        assertEquals(View.VISIBLE, main.rateButton.getVisibility());
    }
}
