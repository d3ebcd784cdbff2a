/*
 * Shows one artist's albums in a two-column grid under the artist's name and loads further pages
 * as the user scrolls. The Artist comes from the fragment arguments, and its id goes into every
 * request. loadAlbums starts an AlbumListTask, and ArtistAlbumsCallback appends the results and
 * calls refreshList or showEmptyState. ArtistAlbumsScrollListener guards repeat loads with loading
 * and noResults, and through AlbumLoadMoreRunnable it sets adapterCreated before each later page.
 * Submitting a search hands off to a new AlbumSearchFragment through ArtistAlbumsSearchListener.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import app.adapter.AlbumGridAdapter;
import app.task.AlbumListTask;
import app.model.Album;
import app.model.Artist;
import free.somali.songs.R;
import free.somali.utils.ApiClient;
import free.somali.utils.RecyclerItemClickListener;

public class ArtistAlbumsFragment extends Fragment {
    ApiClient apiHelper;
    /**
     * Read from the arguments in onCreateView; its id is sent with each page request.
     */
    Artist artist;
    RecyclerView recyclerView;
    AlbumGridAdapter adapter;
    /**
     * Created once; the callback appends each page to it.
     */
    ArrayList<Album> albums;
    CircularProgressBar progressBar;
    TextView artistName;
    LinearLayout allSongsButton;
    FrameLayout emptyView;
    SearchView searchView;
    /**
     * Next page to request; it advances only after a non-empty result.
     */
    int page = 1;
    String errorMessage;
    /**
     * Once true, ArtistAlbumsScrollListener stops asking for more pages.
     */
    Boolean noResults = false;
    /**
     * Only AlbumLoadMoreRunnable sets this to true, so the first page builds the adapter and
     * scroll-triggered pages just notify it.
     */
    Boolean adapterCreated = false;
    /**
     * Kept as a field; the scroll listener is given the same instance.
     */
    GridLayoutManager layoutManager;
    /**
     * Set by the scroll listener when it starts a load and cleared by the callback, so scroll
     * events do not start a second load while one is pending.
     */
    Boolean loading = false;
    SearchView.OnQueryTextListener queryListener = new ArtistAlbumsSearchListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_albums_by_art, container, false);
        // Must exist before loadAlbums, which checks connectivity through it.
        this.apiHelper = new ApiClient(getActivity(), new ArtistClickListener(this));
        this.albums = new ArrayList();
        // The arguments must hold a serializable Artist under "item"; without it, setting the name
        // below fails.
        this.artist = (Artist) getArguments().getSerializable("item");
        this.progressBar = (CircularProgressBar) parentView.findViewById(R.id.pb_albums);
        this.emptyView = (FrameLayout) parentView.findViewById(R.id.fl_empty);
        this.artistName = (TextView) parentView.findViewById(R.id.tv_artist);
        this.allSongsButton = (LinearLayout) parentView.findViewById(R.id.ll_artist_all_songs);
        this.recyclerView = (RecyclerView) parentView.findViewById(R.id.rv_albums);
        this.layoutManager = new GridLayoutManager(getActivity(), 2);
        // ArtistAlbumsSpanLookup decides how many of the two columns each item spans.
        this.layoutManager.setSpanSizeLookup(new ArtistAlbumsSpanLookup(this));
        // With nested scrolling off, the grid does not pass nested scroll events to a scrolling
        // parent.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setHasFixedSize(true);
        this.artistName.setText(this.artist.getName());
        this.allSongsButton.setOnClickListener(new ShowAllClickListener(this));
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new ArtistAlbumsItemTapListener(this)));
        this.recyclerView.addOnScrollListener(new ArtistAlbumsScrollListener(this, this.layoutManager));
        // Loads page 1 right away; every view the callback touches is already bound above.
        loadAlbums();
        setHasOptionsMenu(true);
        return parentView;
    }

    final void loadAlbums() {
        if (this.apiHelper.isOnline()) {
            // Requests this page of the artist's albums and also passes the page number, as a
            // string, as the task argument.
            new AlbumListTask(new ArtistAlbumsCallback(this), this.apiHelper.getApiRequest("artist_album_list", this.page, "", this.artist.getId(), "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute(new String[]{String.valueOf(this.page)});
            return;
        }
        // When offline, no request is made and the retry button in the empty state can call this
        // method again.
        this.errorMessage = getString(R.string.err_internet_not_conn);
        showEmptyState();
    }

    /**
     * The first call creates an adapter over the shared albums list and updates the empty view.
     * Later calls only invoke notifyDataSetChanged() on the existing adapter.
     */
    final void refreshList() {
        // adapterCreated is not set here; until AlbumLoadMoreRunnable sets it, each call builds a
        // new adapter over the same list.
        if (!this.adapterCreated) {
            this.adapter = new AlbumGridAdapter(getActivity(), this.albums, true);
            this.recyclerView.setAdapter(this.adapter);
            showEmptyState();
            return;
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Empties the menu first, so only the search item remains after inflation.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        this.searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // Submitting here opens AlbumSearchFragment through ArtistAlbumsSearchListener.
        this.searchView.setOnQueryTextListener(this.queryListener);
    }

    public void showEmptyState() {
        // Once any albums are loaded, the grid stays visible; a later empty page only leaves
        // noResults set.
        if (this.albums.size() > 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            return;
        }
        this.recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        // Removes the previous error layout so that repeated calls do not stack layouts.
        this.emptyView.removeAllViews();
        View emptyStateView = null;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (this.errorMessage.equals(getString(R.string.err_no_albums_found))) {
            emptyStateView = inflater.inflate(R.layout.layout_err_nodata, null);
        } else if (this.errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            emptyStateView = inflater.inflate(R.layout.layout_err_internet, null);
        } else if (this.errorMessage.equals(getString(R.string.err_server))) {
            emptyStateView = inflater.inflate(R.layout.layout_err_server, null);
        }
        ((TextView) emptyStateView.findViewById(R.id.tv_empty_msg)).setText(this.errorMessage);
        // Retry reloads the same page number, because a failed load did not advance page.
        emptyStateView.findViewById(R.id.btn_empty_try).setOnClickListener(new ArtistAlbumsRetryListener(this));
        this.emptyView.addView(emptyStateView);
    }
}
