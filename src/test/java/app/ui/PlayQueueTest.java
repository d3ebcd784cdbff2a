/*
 * Checks which list a play tap queues, on the dashboard's Recent tab and on Favourites. Songs are
 * stored in DatabaseHelper before the activity starts. Each tap's intent is run through one
 * PlayerService controller, and the song at AppState's index is then read back.
 */
package app.ui;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import app.model.Song;
import free.somali.songs.AppTest;
import free.somali.songs.MainActivity;
import free.somali.songs.PlayerService;
import free.somali.songs.R;
import free.somali.utils.AppState;
import free.somali.utils.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: the queue rule of the play listeners (a tap queues the list shown unless its key is queued already). */
public class PlayQueueTest extends AppTest {
    MainActivity main;
    /**
     * Built from the first play intent and reused, so every later command goes to the same service
     * instance.
     */
    ServiceController<PlayerService> service;

    /**
     * The media and image URLs point at the test server by song id; the other fields are fixed.
     */
    Song song(String id, String title) {
        return new Song(id, "1", "Hees", "Magool", server.url() + "mp3/" + id + ".mp3",
                server.url() + "image/song" + id + ".png", server.url() + "image/song" + id + "_s.png", title, "03:00",
                "", "0", "0", "0", "0");
    }

    void tab(int name) {
        ViewGroup tabs = main.findViewById(R.id.space);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Tabs are matched by their text, so the test does not depend on the order of the tab
            // strip.
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(main.getString(name))) {
                tabs.getChildAt(i).performClick();
            }
        }
    }

    /** Taps the row of the list, lets the player run the command the tap sent, and returns the song played. */
    String play(int listId, int position) {
        waitFor(() -> {
            // The list is looked up on each poll because leaving a tab can drop its view and
            // reopening it builds a new one.
            RecyclerView list = main.findViewById(listId);
            return list != null && list.getChildCount() > position;
        });
        ((RecyclerView) main.findViewById(listId)).getChildAt(position).performClick();
        Intent sent = shadowOf(main).getNextStartedService();
        assertEquals("action.ACTION_PLAY", sent.getAction());
        if (service == null) {
            service = Robolectric.buildService(PlayerService.class, sent).create();
        }
        // withIntent hands this tap's intent to the command, so a reused controller does not
        // replay the first one.
        service.withIntent(sent).startCommand(0, 1);
        return AppState.currentSongs.get(AppState.currentIndex).getTitle();
    }

    @Test
    public void tapPlaysTheTappedSongOfTheListShown() {
        DatabaseHelper store = new DatabaseHelper(app);
        store.addRecent(song("1", "Jacayl Dhab"), true);
        store.addRecent(song("2", "Rajo"), true);
        store.addRecent(song("3", "Waaberi Gaar"), true);
        store.addFavorite(song("5", "Hooyo Macaan"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        tab(R.string.recent);
        // Recent lists the newest first (Waaberi Gaar, Rajo, Jacayl Dhab), so position 2 is Jacayl
        // Dhab, and all 3 rows become the queue.
        assertEquals("Jacayl Dhab", play(R.id.rv_recent, 2));
        assertEquals(3, AppState.currentSongs.size());

        // playing moved the song to the top of the recent list; the reopened list is queued as shown
        tab(R.string.home);
        // Waiting until rv_recent leaves the view makes the reopened tab build a fresh list.
        waitFor(() -> main.findViewById(R.id.rv_recent) == null);
        tab(R.string.recent);
        // Playing Jacayl Dhab moved it to the top, giving Jacayl Dhab, Waaberi Gaar, Rajo, so
        // position 1 is Waaberi Gaar.
        assertEquals("Waaberi Gaar", play(R.id.rv_recent, 1));

        NavigationView drawer = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_favourite));
        assertEquals("Hooyo Macaan", play(R.id.rv_song_by_cat, 0));
        // The favourites list is queued under the category key "fav", replacing the recent queue
        // with its single song.
        assertEquals("fav", AppState.currentCategory);
        assertEquals(1, AppState.currentSongs.size());
    }
}
