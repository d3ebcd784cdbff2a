/*
 * Drives MainActivity under Robolectric the way a user would. Helpers switch the shadow network on
 * and off, press bottom-bar buttons, tap rows with real touch events and read each screen's error
 * layout. The tests check paging, filtering, playing, error layouts and retries against the test
 * server. The screen on top is the last fragment the manager holds, and most checks poll with
 * waitFor until the UI matches.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import free.somali.songs.AppTest;
import free.somali.songs.MainActivity;
import free.somali.songs.OfflineMusicActivity;
import free.somali.songs.PlayerService;
import free.somali.songs.R;
import free.somali.songs.SongByCatActivity;
import free.somali.utils.AppState;
import free.somali.utils.DatabaseHelper;
import standin.SongServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the dashboard's bottom navigation and its Home (with "see all"), Categories, Latest and Recent tabs. */
public class DashboardTest extends AppTest {
    /**
     * The first active network seen is kept in a static field so that online(true) can put it back
     * after online(false) replaced it with null.
     */
    static NetworkInfo network;

    static MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        return a;
    }

    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) AppState.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) network = cm.getActiveNetworkInfo();
        // With no active network the screens show the no-internet message, as the tests below
        // expect.
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    /** The screen added last (a dashboard tab or a screen stacked on it). */
    static Fragment top(MainActivity a) {
        // This fails with an index error when no fragment has been added yet.
        List<Fragment> all = a.getSupportFragmentManager().getFragments();
        return all.get(all.size() - 1);
    }

    /** The message of the screen's error layout, null while it is hidden. */
    static String empty(Fragment f) {
        View v = f.getView().findViewById(R.id.fl_empty);
        // isShown() also requires every parent to be visible, so a layout hidden higher up counts
        // as hidden.
        return v.isShown() ? ((TextView) v.findViewById(R.id.tv_empty_msg)).getText().toString() : null;
    }

    /** Waits until the screen's error layout shows this message. */
    static void shows(Fragment f, int message) {
        waitFor(() -> f.getString(message).equals(empty(f)));
    }

    static int count(RecyclerView rv) {
        // A hidden list, or one without an adapter, counts as empty, so waiting on a count also
        // waits for the list to appear.
        return rv.isShown() && rv.getAdapter() != null ? rv.getAdapter().getItemCount() : 0;
    }

    /**
     * Searches the view tree depth-first and returns the first RecyclerView found, or null when
     * there is none.
     */
    static RecyclerView rows(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = rows(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A finger tap on row `pos`. */
    static void tap(RecyclerView rv, int pos) {
        // The list is scrolled first and the wait runs until the row is laid out, because only an
        // attached row has a view to aim at.
        rv.scrollToPosition(pos);
        waitFor(() -> rv.getLayoutManager().findViewByPosition(pos) != null);
        View c = rv.getLayoutManager().findViewByPosition(pos);
        // getX and getY of a direct child are in RecyclerView coordinates, so this point is the
        // row's centre as the list sees it.
        float x = c.getX() + c.getWidth() / 2f, y = c.getY() + c.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP 20 ms apart at the same point form a single tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    /** Taps button i of the bottom bar: Home, Recent, the centre button, Categories, Latest. */
    static void tab(MainActivity a, int i) {
        ((ViewGroup) a.findViewById(R.id.space)).getChildAt(i).performClick();
        waitFor(() -> true);
    }

    static String title(MainActivity a) {
        return a.getSupportActionBar().getTitle().toString();
    }

    /** The tap started the player on song `id` of the queue. */
    static void played(MainActivity a, String id) {
        // getNextStartedService() takes the oldest unchecked service start from Robolectric's
        // record, so each check consumes one.
        assertEquals(PlayerService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        // The playing queue and its index are global AppState, set by the screen that was tapped.
        assertEquals(id, AppState.currentSongs.get(AppState.currentIndex).getId());
    }

    static void toast(MainActivity a, int message) {
        waitFor(() -> a.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The stand-in then has none of these (songs, categories). */
    void clearServer(String list) throws Exception {
        // Reflection reaches the server's list by field name. Clearing it makes later answers for
        // that list come back empty.
        Field f = SongServer.class.getDeclaredField(list);
        f.setAccessible(true);
        ((List<?>) f.get(server)).clear();
    }

    /**
     * Buttons 1, 3 and 4 each replace the fragment in fragment_dash and set the action-bar title.
     * Home, already showing at start, comes last to check the switch back. Button 2 opens
     * OfflineMusicActivity instead of a tab.
     */
    @Test
    public void bottomNavigationSwitchesTabsAndCentreOpensLibrary() {
        MainActivity a = main();
        Class<?>[] tabs = {RecentFragment.class, ServerCategoriesFragment.class, LatestSongsFragment.class, HomeFragment.class};
        int[] buttons = {1, 3, 4, 0};
        int[] titles = {R.string.recently_played, R.string.categories, R.string.latest, R.string.home};
        for (int i = 0; i < 4; i++) {
            tab(a, buttons[i]);
            assertEquals(tabs[i], a.getSupportFragmentManager().findFragmentById(R.id.fragment_dash).getClass());
            assertEquals(a.getString(titles[i]), title(a));
        }
        tab(a, 2);
        next(a, OfflineMusicActivity.class);
    }

    /**
     * The test starts offline to show the error layout. A retry then loads five songs, four
     * artists, four albums and two banner pages. The recent row stays hidden until songs have been
     * played.
     */
    @Test
    public void homeFeedShowsRowsPlaysAndOpensItems() {
        online(false);
        MainActivity a = main();
        HomeFragment home = (HomeFragment) top(a);
        shows(home, R.string.err_internet_not_conn);
        online(true);
        home.emptyContainer.findViewById(R.id.btn_empty_try).performClick();
        waitFor(() -> count(home.songsRecycler) == 5);
        assertEquals(null, empty(home));
        assertEquals(4, count(home.artistsRecycler));
        assertEquals(4, count(home.albumsRecycler));
        assertEquals(2, home.banner.getAdapter().getCount());
        assertFalse(home.recentSection.isShown());
        // Row 1 of the songs row is song 3, because the server lists home songs as 5,3,10,9,1.
        tap(home.songsRecycler, 1);
        played(a, "3");
        tap(home.artistsRecycler, 2);
        assertEquals("3", next(a, SongByCatActivity.class).getIntent().getStringExtra("id"));

        // three songs played: the recent row shows and plays its own list
        DatabaseHelper store = new DatabaseHelper(a);
        // Songs 5, 3 and 10 are stored in that order, and recent songs read newest first, so
        // recent row 0 is song 10.
        for (int i = 0; i < 3; i++) store.addRecent(home.songs.get(i), true);
        tab(a, 1);
        tab(a, 0);
        // Switching away and back builds a new HomeFragment, which reads the stored recent songs.
        waitFor(() -> top(a) != home && count(((HomeFragment) top(a)).recentRecycler) == 3);
        HomeFragment again = (HomeFragment) top(a);
        // Offline, a tap on a recent row only shows the no-internet toast; once online, the same
        // tap plays the song.
        online(false);
        tap(again.recentRecycler, 0);
        toast(a, R.string.err_internet_not_conn);
        online(true);
        tap(again.recentRecycler, 0);
        played(a, "10");
        // The recent row queues its songs under its own key, not the songs row's key.
        assertEquals("home_recent", AppState.currentCategory);

        // With the server down, reloading puts the server error in the error layout.
        server.stop();
        again.loadHome();
        shows(again, R.string.err_server);
    }

    /**
     * Offline, the album grid shows the no-internet layout. Online, each "see all" button opens
     * its full list with the expected row count and shows the screen's tag as the title. Recent
     * has 0 rows because nothing was played.
     */
    @Test
    public void homeSeeAllButtonsOpenTheFullLists() {
        MainActivity a = main();
        HomeFragment home = (HomeFragment) top(a);
        waitFor(() -> count(home.songsRecycler) == 5);
        online(false);
        home.albumsAllButton.performClick();
        waitFor(() -> top(a) instanceof AlbumGridFragment);
        shows(top(a), R.string.err_internet_not_conn);
        a.onBackPressed();
        online(true);
        TextView[] buttons = {home.recentAllButton, home.artistsAllButton, home.songsAllButton, home.albumsAllButton};
        Class<?>[] screens = {RecentFragment.class, ServerArtistsFragment.class, LatestSongsFragment.class, AlbumGridFragment.class};
        int[] sizes = {0, 4, 10, 4};
        for (int i = 0; i < 4; i++) {
            waitFor(() -> top(a) == home);
            buttons[i].performClick();
            int n = i;
            // n copies i because a lambda may capture only an effectively final variable.
            waitFor(() -> screens[n].isInstance(top(a)) && count(rows(top(a).getView())) == sizes[n]);
            assertEquals(top(a).getTag(), title(a));
            // The album grid stays open after the last step.
            if (i < 3) a.onBackPressed();
        }
    }

    /**
     * The grid is left with Back, and then its callback is called directly with an empty list and
     * code 200. The home screen must stay on top with its five songs.
     */
    @Test
    public void albumsGridLeftWithBackDropsItsLateAnswer() {
        MainActivity a = main();
        HomeFragment home = (HomeFragment) top(a);
        waitFor(() -> count(home.songsRecycler) == 5);
        home.albumsAllButton.performClick();
        waitFor(() -> top(a) instanceof AlbumGridFragment && count(rows(top(a).getView())) == 4);
        AlbumGridFragment grid = (AlbumGridFragment) top(a);
        a.onBackPressed();
        waitFor(() -> top(a) == home);
        grid.new AlbumListCallback().onLoadAlbums(new ArrayList<>(), 200, "");
        assertEquals(home, top(a));
        assertEquals(5, count(home.songsRecycler));
    }

    /**
     * Starts offline, retries online, and then filters the three categories. "dh" leaves only
     * Dhaanto, whose row opens the category screen with id "3". A later visit with the categories
     * cleared shows the no-category message.
     */
    @Test
    public void categoriesTabPagesFiltersAndOpensACategory() throws Exception {
        online(false);
        MainActivity a = main();
        tab(a, 3);
        ServerCategoriesFragment cats = (ServerCategoriesFragment) top(a);
        shows(cats, R.string.err_internet_not_conn);
        online(true);
        cats.emptyContainer.findViewById(R.id.btn_empty_try).performClick();
        // page 1 holds all three, page 2 is empty: paging ends, the grid stays
        waitFor(() -> cats.endReached && count(cats.recyclerView) == 3);
        cats.searchView.setIconified(false);
        cats.searchView.setQuery("dh", false);
        waitFor(() -> count(cats.recyclerView) == 1);
        tap(cats.recyclerView, 0);
        assertEquals("3", next(a, SongByCatActivity.class).getIntent().getStringExtra("id"));

        // Leaving the tab and coming back builds a new screen, which asks the server again and now
        // gets no categories.
        clearServer("categories");
        tab(a, 4);
        tab(a, 3);
        waitFor(() -> top(a) != cats);
        shows(top(a), R.string.err_no_cat_found);
    }

    /**
     * Page 1 brings ten songs, and row 1 plays song 11. Scrolling loads page 2 with two more. The
     * empty page 3 sets noResults without showing the error layout. The queue grows to 12 as the
     * loaded songs join it.
     */
    @Test
    public void latestTabPagesPlaysAndRetries() throws Exception {
        online(false);
        MainActivity a = main();
        tab(a, 4);
        LatestSongsFragment latest = (LatestSongsFragment) top(a);
        shows(latest, R.string.err_internet_not_conn);
        online(true);
        latest.emptyView.findViewById(R.id.btn_empty_try).performClick();
        waitFor(() -> count(latest.recyclerView) == 10);
        tap(latest.recyclerView, 1);
        played(a, "11");
        // page 2 comes as the list scrolls, and joins the playing queue; an empty page 3 ends paging
        latest.recyclerView.scrollBy(0, 9999);
        waitFor(() -> count(latest.recyclerView) == 12);
        latest.recyclerView.scrollBy(0, 9999);
        waitFor(() -> latest.noResults);
        assertEquals(null, empty(latest));
        assertEquals(12, AppState.currentSongs.size());

        // With songs cleared, a fresh Latest tab shows the no-songs message.
        clearServer("songs");
        tab(a, 3);
        tab(a, 4);
        waitFor(() -> top(a) != latest);
        shows(top(a), R.string.err_no_songs_found);
    }

    /**
     * With nothing played, the recent tab shows no songs and no retry button. Once three songs are
     * stored, it lists them even offline. Filtering by "waaberi" leaves one row, which plays song
     * 3 under the "recent" key.
     */
    @Test
    public void recentTabListsFiltersAndPlaysPlayedSongs() {
        MainActivity a = main();
        HomeFragment home = (HomeFragment) top(a);
        waitFor(() -> home.songs.size() == 5);
        tab(a, 1);
        RecentFragment none = (RecentFragment) top(a);
        shows(none, R.string.err_no_songs_found);
        assertFalse(none.emptyView.findViewById(R.id.btn_empty_try).isShown());

        DatabaseHelper store = new DatabaseHelper(a);
        for (int i = 0; i < 3; i++) store.addRecent(home.songs.get(i), true);
        tab(a, 0);
        online(false);
        tab(a, 1);
        waitFor(() -> top(a) instanceof RecentFragment && count(((RecentFragment) top(a)).recyclerView) == 3);
        RecentFragment recent = (RecentFragment) top(a);
        recent.searchView.setIconified(false);
        recent.searchView.setQuery("waaberi", false);
        waitFor(() -> count(recent.recyclerView) == 1);
        tap(recent.recyclerView, 0);
        played(a, "3");
        assertEquals("recent", AppState.currentCategory);
    }
}
