package app.ui;

import android.content.Context;
import android.content.Intent;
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
import java.util.List;

import app.model.Song;
import free.somali.songs.AppTest;
import free.somali.songs.MainActivity;
import free.somali.songs.OfflineMusicActivity;
import free.somali.songs.PlayerService;
import free.somali.songs.R;
import free.somali.songs.SongByCatActivity;
import free.somali.utils.AdLoader;
import free.somali.utils.AppState;
import standin.SongServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the dashboard's bottom navigation, home feed and its "see all" rows, and the Categories, Latest, Recent tabs. */
public class DashboardTest extends AppTest {
    static NetworkInfo network;

    static MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        return a;
    }

    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) AppState.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    /** The screen stacked last in the activity (or shown in the dashboard). */
    static Fragment top(MainActivity a) {
        List<Fragment> all = a.getSupportFragmentManager().getFragments();
        return all.get(all.size() - 1);
    }

    static String empty(Fragment f) {
        View v = f.getView().findViewById(R.id.fl_empty);
        return v.getVisibility() != View.VISIBLE ? null : ((TextView) v.findViewById(R.id.tv_empty_msg)).getText().toString();
    }

    static RecyclerView list(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    static int count(RecyclerView rv) {
        return rv.isShown() && rv.getAdapter() != null ? rv.getAdapter().getItemCount() : 0;
    }

    /** A finger tap on row `pos` (rows with a click listener and grids with a RecyclerItemClickListener). */
    static void tap(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        waitFor(() -> rv.getLayoutManager().findViewByPosition(pos) != null);
        View c = rv.getLayoutManager().findViewByPosition(pos);
        float x = c.getX() + c.getWidth() / 2f, y = c.getY() + c.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    static void scrollDown(RecyclerView rv) {
        rv.scrollBy(0, 100000);
        waitFor(() -> true);
    }

    static String title(MainActivity a) {
        return a.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void bottomNavigationSwitchesTabsAndCentreOpensLibrary() {
        MainActivity a = main();
        ViewGroup bar = a.findViewById(R.id.space);
        Class<?>[] tabs = {RecentFragment.class, CategoriesFragment2.class, LatestSongsFragment.class, HomeFragment.class};
        int[] buttons = {1, 3, 4, 0};
        int[] titles = {R.string.recently_played, R.string.categories, R.string.latest, R.string.home};
        for (int i = 0; i < 4; i++) {
            bar.getChildAt(buttons[i]).performClick();
            waitFor(() -> true);
            assertEquals(tabs[i], a.getSupportFragmentManager().findFragmentById(R.id.fragment_dash).getClass());
            assertEquals(a.getString(titles[i]), title(a));
        }
        bar.getChildAt(2).performClick();
        next(a, OfflineMusicActivity.class);
    }

    @Test
    public void homeFeedShowsRowsPlaysAndOpensItems() {
        online(false);
        MainActivity a = main();
        HomeFragment home = (HomeFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_dash);
        assertEquals(a.getString(R.string.err_internet_not_conn), empty(home));
        online(true);
        home.emptyContainer.findViewById(R.id.btn_empty_try).performClick();
        waitFor(() -> count(home.songsRecycler) == 5);
        assertEquals(null, empty(home));
        assertEquals(4, count(home.artistsRecycler));
        assertEquals(4, count(home.albumsRecycler));
        assertEquals(2, home.banner.getAdapter().getCount());
        assertTrue(!home.recentSection.isShown());

        tap(home.songsRecycler, 1);
        assertEquals(PlayerService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        assertEquals(5, AppState.currentSongs.size());
        assertEquals("3", AppState.currentSongs.get(AppState.currentIndex).getId());
        tap(home.artistsRecycler, 2);
        assertEquals("3", next(a, SongByCatActivity.class).getIntent().getStringExtra("id"));

        // three songs played before: the recent row shows and plays its own list
        AdLoader store = new AdLoader(a);
        for (Song s : home.songs.subList(0, 3)) store.addRecent(s, true);
        ViewGroup bar = a.findViewById(R.id.space);
        bar.getChildAt(1).performClick();
        bar.getChildAt(0).performClick();
        waitFor(() -> top(a) instanceof HomeFragment && count(((HomeFragment) top(a)).recentRecycler) == 3);
        HomeFragment home2 = (HomeFragment) top(a);
        online(false);
        tap(home2.recentRecycler, 0);
        assertEquals(a.getString(R.string.err_internet_not_conn), ShadowToast.getTextOfLatestToast());
        online(true);
        tap(home2.recentRecycler, 0);
        assertEquals(3, AppState.currentSongs.size());
        assertEquals("home_recent", AppState.currentCategory);

        server.stop();
        home2.loadHome();
        waitFor(() -> a.getString(R.string.err_server).equals(empty(home2)));
    }

    /** Empties one of the stand-in's data lists (songs, categories, ...): the server then has none. */
    void clearServer(String list) throws Exception {
        Field f = SongServer.class.getDeclaredField(list);
        f.setAccessible(true);
        ((List<?>) f.get(server)).clear();
    }

    /** The first list in a view tree. */
    static RecyclerView rows(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = rows(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void homeSeeAllButtonsOpenTheFullLists() {
        MainActivity a = main();
        HomeFragment home = (HomeFragment) top(a);
        waitFor(() -> count(home.songsRecycler) == 5);
        online(false);
        home.albumsAllButton.performClick();
        waitFor(() -> top(a) instanceof AlbumGridFragment && empty(top(a)) != null);
        assertEquals(a.getString(R.string.err_internet_not_conn), empty(top(a)));
        a.onBackPressed();
        online(true);
        home.recentAllButton.performClick();
        waitFor(() -> top(a) instanceof RecentFragment && empty(top(a)) != null);
        assertEquals(a.getString(R.string.err_no_songs_found), empty(top(a)));
        a.onBackPressed();
        TextView[] buttons = {home.artistsAllButton, home.songsAllButton, home.albumsAllButton};
        Class<?>[] screens = {CategoriesFragment.class, LatestSongsFragment.class, AlbumGridFragment.class};
        int[] sizes = {4, 10, 4};
        for (int i = 0; i < 3; i++) {
            waitFor(() -> top(a) == home);
            buttons[i].performClick();
            int n = i;
            waitFor(() -> screens[n].isInstance(top(a)) && count(rows(top(a).getView())) == sizes[n]);
            assertEquals(top(a).getTag(), title(a));
            if (i < 2) a.onBackPressed();
        }
    }

    @Test
    public void categoriesTabPagesFiltersAndOpensACategory() throws Exception {
        online(false);
        MainActivity a = main();
        ((ViewGroup) a.findViewById(R.id.space)).getChildAt(3).performClick();
        waitFor(() -> top(a) instanceof CategoriesFragment2);
        CategoriesFragment2 cats = (CategoriesFragment2) top(a);
        assertEquals(a.getString(R.string.err_internet_not_conn), empty(cats));
        online(true);
        cats.emptyContainer.findViewById(R.id.btn_empty_try).performClick();
        // page 1 holds all three, page 2 is empty: paging ends and the grid stays
        waitFor(() -> cats.endReached && count(cats.recyclerView) == 3);
        assertEquals(2, cats.page);
        cats.searchView.setIconified(false);
        cats.searchView.setQuery("dh", false);
        waitFor(() -> count(cats.recyclerView) == 1);
        tap(cats.recyclerView, 0);
        Intent open = next(a, SongByCatActivity.class).getIntent();
        assertEquals("3", open.getStringExtra("id"));
        assertEquals(a.getString(R.string.categories), open.getStringExtra("type"));

        clearServer("categories");
        ((ViewGroup) a.findViewById(R.id.space)).getChildAt(4).performClick();
        ((ViewGroup) a.findViewById(R.id.space)).getChildAt(3).performClick();
        waitFor(() -> top(a) != cats && empty(top(a)) != null);
        assertEquals(a.getString(R.string.err_no_cat_found), empty(top(a)));
    }

    @Test
    public void latestTabPagesPlaysAndRetries() throws Exception {
        online(false);
        MainActivity a = main();
        ((ViewGroup) a.findViewById(R.id.space)).getChildAt(4).performClick();
        waitFor(() -> top(a) instanceof LatestSongsFragment);
        LatestSongsFragment latest = (LatestSongsFragment) top(a);
        assertEquals(a.getString(R.string.err_internet_not_conn), empty(latest));
        online(true);
        latest.emptyView.findViewById(R.id.btn_empty_try).performClick();
        // pages 1 and 2 (10 + 2 songs, newest first) as the list scrolls, then page 3 is empty
        waitFor(() -> count(latest.recyclerView) == 10);
        assertEquals("12", latest.songs.get(0).getId());
        tap(latest.recyclerView, 1);
        assertEquals(PlayerService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        assertEquals("11", AppState.currentSongs.get(AppState.currentIndex).getId());
        scrollDown(latest.recyclerView);
        waitFor(() -> count(latest.recyclerView) == 12);
        scrollDown(latest.recyclerView);
        waitFor(() -> latest.noResults);
        assertEquals(null, empty(latest));
        // the playing queue grew with the page
        assertEquals(12, AppState.currentSongs.size());

        clearServer("songs");
        ((ViewGroup) a.findViewById(R.id.space)).getChildAt(3).performClick();
        ((ViewGroup) a.findViewById(R.id.space)).getChildAt(4).performClick();
        waitFor(() -> top(a) != latest && empty(top(a)) != null);
        assertEquals(a.getString(R.string.err_no_songs_found), empty(top(a)));
    }

    @Test
    public void recentTabListsFiltersAndPlaysPlayedSongs() {
        online(false);
        MainActivity a = main();
        ViewGroup bar = a.findViewById(R.id.space);
        bar.getChildAt(1).performClick();
        waitFor(() -> top(a) instanceof RecentFragment && empty(top(a)) != null);
        RecentFragment none = (RecentFragment) top(a);
        assertEquals(a.getString(R.string.err_no_songs_found), empty(none));
        assertTrue(!none.emptyView.findViewById(R.id.btn_empty_try).isShown());

        AdLoader store = new AdLoader(a);
        for (String[] s : new String[][]{{"1", "Jacayl Dhab"}, {"5", "Hooyo Macaan"}, {"9", "Caashaq"}}) {
            Song song = new Song(s[0], "1", "", "Maryam Mursal", server.url() + "mp3/" + s[0] + ".mp3", "", "", s[1], "03:00", "", "0", "0", "0", "0");
            store.addRecent(song, true);
        }
        bar.getChildAt(0).performClick();
        bar.getChildAt(1).performClick();
        waitFor(() -> top(a) != none && count(((RecentFragment) top(a)).recyclerView) == 3);
        RecentFragment recent = (RecentFragment) top(a);
        assertEquals("9", recent.recentSongs.get(0).getId());
        recent.searchView.setIconified(false);
        recent.searchView.setQuery("hooyo", false);
        waitFor(() -> count(recent.recyclerView) == 1);
        tap(recent.recyclerView, 0);
        assertEquals("recent", AppState.currentCategory);
        assertEquals("5", AppState.currentSongs.get(AppState.currentIndex).getId());
    }
}
