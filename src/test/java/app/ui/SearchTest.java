package app.ui;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import free.somali.songs.AppTest;
import free.somali.songs.MainActivity;
import free.somali.songs.PlayerService;
import free.somali.songs.R;
import free.somali.songs.SongByCatActivity;
import free.somali.utils.AdLoader;
import free.somali.utils.AppState;

import static app.ui.DashboardTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: search from the dashboard, its "see all" lists, and the per-song menu. */
public class SearchTest extends AppTest {

    /** Submits the query in the search box of the screen on top; the new search screen once it has answered. */
    static SearchFragment search(MainActivity a, String query) {
        Object before = top(a);
        submit(a, query);
        waitFor(() -> top(a) != before && (empty(top(a)) != null || ((SearchFragment) top(a)).searchSection.isShown()));
        return (SearchFragment) top(a);
    }

    static SearchFragment fromHome(MainActivity a, String query) {
        HomeFragment home = (HomeFragment) top(a);
        waitFor(() -> count(home.songsRecycler) > 0);
        return search(a, query);
    }

    /** Types the query into the action bar's search box of the screen on top and submits it. */
    static void submit(MainActivity a, String query) {
        waitFor(() -> true);
        Toolbar bar = a.findViewById(R.id.toolbar);
        ((SearchView) bar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery(query, true);
        waitFor(() -> true);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void searchShowsTheRowsOfEachQueryAndStacksNewOnes() {
        MainActivity a = main();
        SearchFragment maryam = fromHome(a, "maryam");
        assertEquals(a.getString(R.string.search), title(a));
        assertEquals("(3)", maryam.songsTotal.getText().toString());
        assertEquals(3, count(maryam.songsList));
        assertEquals(1, count(maryam.artistsList));
        assertTrue(!maryam.albumsSection.isShown());

        SearchFragment hooyo = search(a, "hooyo");
        assertEquals(1, count(hooyo.songsList));
        assertEquals(1, count(hooyo.albumsList));
        assertTrue(!hooyo.artistsSection.isShown());
        tap(hooyo.songsList, 0);
        assertEquals(PlayerService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        assertEquals("5", AppState.currentSongs.get(AppState.currentIndex).getId());
        tap(hooyo.albumsList, 0);
        assertEquals("3", next(a, SongByCatActivity.class).getIntent().getStringExtra("id"));

        assertEquals(a.getString(R.string.err_no_data_found), empty(search(a, "zzz")));
        online(false);
        SearchFragment off = search(a, "caashaq");
        assertEquals(a.getString(R.string.err_internet_not_conn), empty(off));
        online(true);
        off.emptyContainer.findViewById(R.id.btn_empty_try).performClick();
        waitFor(() -> count(off.songsList) == 1);
        System.out.println("DBG " + empty(off) + " sect=" + off.searchSection.isShown());
        assertEquals(null, empty(off));
    }

    @Test
    public void seeAllOpensTheFullListOfEachTypeForTheQuery() {
        MainActivity a = main();
        SearchFragment all = fromHome(a, "a");
        View[] buttons = {all.songsAllButton, all.artistsAllButton, all.albumsAllButton};
        Class<?>[] screens = {SearchResultsFragment.class, ArtistSearchFragment.class, AlbumSearchFragment.class};
        int[] titles = {R.string.search, R.string.search_artist, R.string.search_albums};
        int[] sizes = {12, 4, 3};
        for (int i = 0; i < 3; i++) {
            buttons[i].performClick();
            int n = i;
            waitFor(() -> screens[n].isInstance(top(a)) && count(rows(top(a).getView())) == sizes[n]);
            assertEquals(a.getString(titles[i]), title(a));
            a.onBackPressed();
            waitFor(() -> top(a) == all);
        }
    }

    @Test
    public void songResultsPageRequeryPlayAndEmpty() {
        MainActivity a = main();
        fromHome(a, "a").songsAllButton.performClick();
        waitFor(() -> top(a) instanceof SearchResultsFragment);
        SearchResultsFragment r = (SearchResultsFragment) top(a);
        // pages 1 (10) and 2 (2), then an empty page 3 ends paging
        waitFor(() -> r.noResults && count(r.recycler) == 12);
        tap(r.recycler, 11);
        assertEquals(12, AppState.currentSongs.size());
        assertEquals("12", AppState.currentSongs.get(AppState.currentIndex).getId());

        online(false);
        submit(a, "hooyo");
        assertEquals(a.getString(R.string.err_internet_not_conn), toast());
        assertEquals(12, count(r.recycler));
        online(true);
        submit(a, "hooyo");
        waitFor(() -> r.noResults && count(r.recycler) == 1);
        submit(a, "zzz");
        waitFor(() -> empty(r) != null);
        assertEquals(a.getString(R.string.err_no_songs_found), empty(r));
    }
}
