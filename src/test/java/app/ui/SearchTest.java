/*
 * Drives search through the toolbar SearchView of MainActivity. search and fromHome submit a query
 * and wait for a newly stacked SearchFragment; seeAll opens the full songs, artists or albums list
 * for the same query; requery checks that an offline query keeps the rows shown and an online one
 * replaces them; songMenu picks an item from a song card's popup. top, count, tap, empty, online,
 * toast, shows and the other unqualified helpers come from DashboardTest, and DrawerListsTest
 * reuses submit.
 */
package app.ui;

import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.model.Artist;
import free.somali.songs.AppTest;
import free.somali.songs.MainActivity;
import free.somali.songs.R;
import free.somali.songs.SongByCatActivity;
import free.somali.utils.AppState;
import free.somali.utils.DatabaseHelper;

import static app.ui.DashboardTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: search from the dashboard, its "see all" lists, and the per-song menu. */
public class SearchTest extends AppTest {

    /** The search screen stacked by submitting the query, once it has answered. */
    static SearchFragment search(MainActivity a, String query) {
        // before is compared by identity, so a result counts only once a new fragment has been
        // stacked on top.
        Object before = top(a);
        submit(a, query);
        // The search has answered when it shows either an empty message or its songs section.
        waitFor(() -> top(a) != before && (empty(top(a)) != null || ((SearchFragment) top(a)).searchSection.isShown()));
        return (SearchFragment) top(a);
    }

    static SearchFragment fromHome(MainActivity a, String query) {
        HomeFragment home = (HomeFragment) top(a);
        // Waiting for the home songs ensures the dashboard and its toolbar menu have loaded before
        // the query is typed.
        waitFor(() -> count(home.songsRecycler) > 0);
        return search(a, query);
    }

    /** Types the query into the action bar's search box of the screen on top and submits it. */
    static void submit(MainActivity a, String query) {
        // The empty waits before and after let pending UI work settle, first so the toolbar menu
        // is ready, then so the submitted query's work runs.
        waitFor(() -> true);
        Toolbar bar = a.findViewById(R.id.toolbar);
        ((SearchView) bar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery(query, true);
        waitFor(() -> true);
    }

    @Test
    public void searchShowsTheRowsOfEachQueryAndStacksNewOnes() {
        MainActivity a = main();
        SearchFragment maryam = fromHome(a, "maryam");
        assertEquals(a.getString(R.string.search), title(a));
        // Three songs match, one artist matches and no album does, so the albums section stays
        // hidden.
        assertEquals("(3)", maryam.songsTotal.getText().toString());
        assertEquals(3, count(maryam.songsList));
        assertEquals(1, count(maryam.artistsList));
        assertFalse(maryam.albumsSection.isShown());

        SearchFragment hooyo = search(a, "hooyo");
        assertEquals(1, count(hooyo.songsList));
        assertEquals(1, count(hooyo.albumsList));
        assertFalse(hooyo.artistsSection.isShown());
        tap(hooyo.songsList, 0);
        played(a, "5");
        tap(hooyo.albumsList, 0);
        // The one album that matches hooyo has id 3, passed to the song screen as the "id" extra.
        assertEquals("3", next(a, SongByCatActivity.class).getIntent().getStringExtra("id"));

        assertEquals(a.getString(R.string.err_no_data_found), empty(search(a, "zzz")));
        online(false);
        SearchFragment off = search(a, "caashaq");
        shows(off, R.string.err_internet_not_conn);
        online(true);
        // The retry reloads the same fragment in place; once its one song shows, the empty message
        // is gone.
        off.emptyContainer.findViewById(R.id.btn_empty_try).performClick();
        waitFor(() -> count(off.songsList) == 1);
        assertEquals(null, empty(off));
    }

    /** Job 14: a "see all" button of the search stacks the full list of its type, for the same query. */
    static <T extends Fragment> T seeAll(MainActivity a, View button, Class<T> type, int title) {
        button.performClick();
        // Each see-all button stacks its own fragment type under its own title, checked against
        // the title string given.
        waitFor(() -> type.isInstance(top(a)));
        assertEquals(a.getString(title), title(a));
        return type.cast(top(a));
    }

    /** A new query offline only warns and keeps the list; online it replaces the list. */
    static void requery(MainActivity a, RecyclerView list, String query, int found) {
        int before = count(list);
        online(false);
        submit(a, query);
        toast(a, R.string.err_internet_not_conn);
        // Offline, the query only warns, so the row count must equal the count from before the
        // query.
        assertEquals(before, count(list));
        online(true);
        submit(a, query);
        waitFor(() -> count(list) == found);
    }

    @Test
    public void seeAllSongsPagesPlaysRequeriesAndFindsNone() {
        MainActivity a = main();
        SearchResultsFragment r = seeAll(a, fromHome(a, "a").songsAllButton, SearchResultsFragment.class, R.string.search);
        // pages 1 (10) and 2 (2), then an empty page 3 ends paging
        waitFor(() -> r.noResults && count(r.recycler) == 12);
        // Row 11 is the last of the 12, the song with id 12, and the whole paged list becomes the
        // queue.
        tap(r.recycler, 11);
        played(a, "12");
        assertEquals(12, AppState.currentSongs.size());
        requery(a, r.recycler, "hooyo", 1);
        submit(a, "zzz");
        shows(r, R.string.err_no_songs_found);
    }

    @Test
    public void seeAllArtistsRequeriesOpensAndFindsNone() {
        MainActivity a = main();
        ArtistSearchFragment r = seeAll(a, fromHome(a, "a").artistsAllButton, ArtistSearchFragment.class, R.string.search_artist);
        // endReached marks that paging stopped after all 4 matching artists loaded.
        waitFor(() -> r.endReached && count(r.recyclerView) == 4);
        requery(a, r.recyclerView, "magool", 1);
        tap(r.recyclerView, 0);
        waitFor(() -> top(a) instanceof ArtistAlbumsFragment);
        // The artist opened is passed as the serializable "item" argument; the one match for
        // magool has id 3.
        assertEquals("3", ((Artist) top(a).getArguments().getSerializable("item")).getId());
        // Back must return to the same results fragment instance, not a new one.
        a.onBackPressed();
        waitFor(() -> top(a) == r);
        submit(a, "zzz");
        shows(r, R.string.err_no_artist_found);
    }

    @Test
    public void seeAllAlbumsRequeriesOpensAndFindsNone() {
        MainActivity a = main();
        AlbumSearchFragment r = seeAll(a, fromHome(a, "a").albumsAllButton, AlbumSearchFragment.class, R.string.search_albums);
        waitFor(() -> r.noResults && count(r.recyclerView) == 3);
        requery(a, r.recyclerView, "hooyo", 1);
        tap(r.recyclerView, 0);
        assertEquals("3", next(a, SongByCatActivity.class).getIntent().getStringExtra("id"));
        submit(a, "zzz");
        shows(r, R.string.err_no_albums_found);
    }

    /** Opens the song menu of the first card of the search's songs row and picks item `item`. */
    static void songMenu(SearchFragment s, int item) {
        // Only the first card's more button is used, so the menu always acts on the first song of
        // the row, here id 5.
        s.songsList.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_item_more).performClick();
        waitFor(() -> true);
        ListView items = (ListView) shadowOf(s.getActivity().getApplication()).getLatestPopupWindow().getContentView();
        // Items are picked by position: 0 favourite, 1 add to playlist, 2 download, as the toasts
        // that follow show.
        items.performItemClick(null, item, item);
        waitFor(() -> true);
    }

    @Test
    public void songMenuStoresFavouritePlaylistSongAndDownload() {
        MainActivity a = main();
        SearchFragment s = fromHome(a, "hooyo");
        online(false);
        // Offline, adding a favourite is refused with the no-connection toast; the same pick
        // online succeeds.
        songMenu(s, 0);
        toast(a, R.string.err_internet_not_conn);
        online(true);
        songMenu(s, 0);
        toast(a, R.string.added_to_fav);
        songMenu(s, 1);
        // With no playlist stored yet, Add to playlist only shows a toast instead of a chooser.
        toast(a, R.string.err_no_playlist_found);
        DatabaseHelper store = new DatabaseHelper(a);
        // The id of the first playlist returned is kept, to check that the song lands in it.
        String mine = store.createPlaylist("Mine", true).get(0).getId();
        songMenu(s, 1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ListView lists = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        lists.performItemClick(null, 0, 0);
        assertEquals("5", store.getPlaylistSongs(mine).get(0).getId());
        songMenu(s, 2);
        toast(a, R.string.download_done);
        // The download is saved under the external cache directory as temp/5.mp3 and must not be
        // empty.
        assertTrue(new File(a.getExternalCacheDir(), "temp/5.mp3").length() > 0);

        NavigationView drawer = a.findViewById(R.id.nav_view);
        a.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_favourite));
        waitFor(() -> top(a) instanceof FavoritesFragment && count(rows(top(a).getView())) == 1);
        // The permission is granted so the downloads screen opens directly instead of asking for
        // it.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_downloads));
        waitFor(() -> top(a) instanceof DownloadsFragment && count(rows(top(a).getView())) == 1);
    }
}
