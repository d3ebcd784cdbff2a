/*
 * Shows artist search results for AppState.searchQuery in a three-column grid, fetched one page at
 * a time through LoadTask. loadArtists starts a request for the current page, and
 * ArtistSearchCallback fills items and then calls refreshList or updateEmptyState. The search box
 * (ArtistSearchSubmitListener) and the retry button (ArtistSearchRetryListener) start loadArtists
 * again. The helper classes in this package read and write page, items, loading, needsRefresh,
 * endReached and errorMessage directly. onCreateView must run before any load, because it creates
 * apiClient, items and the views that the load path uses.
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
import android.widget.TextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import free.somali.songs.MainActivity;
import free.somali.songs.R;

import free.somali.utils.ApiClient;
import free.somali.utils.AppState;
import free.somali.utils.RecyclerItemClickListener;

import app.task.LoadTask;

import app.adapter.ArtistAdapter;
import app.model.Artist;

import java.util.ArrayList;

public class ArtistSearchFragment extends Fragment {
    ApiClient apiClient;
    ArtistAdapter adapter;
    /**
     * Holds the last error text; updateEmptyState picks its layout by comparing this text with
     * three resource strings, so it is set before an empty state is shown.
     */
    String errorMessage;
    /**
     * The Boolean flags are boxed, but the constructor assigns each of them, so reading them never
     * unboxes null.
     */
    Boolean loading;
    RecyclerView recyclerView;
    SearchView searchView;
    ArrayList<Artist> items;
    FrameLayout emptyView;
    /**
     * When true, refreshList only notifies the existing adapter; when false it builds a new
     * ArtistAdapter. A new query sets it back to false.
     */
    Boolean needsRefresh;
    Boolean endReached;
    CircularProgressBar progressBar;
    String searchType;
    /**
     * Page number sent to the API, starting at 1; a new query resets it and each non-empty result
     * increments it.
     */
    int page;
    /**
     * Created once in the constructor, so every rebuild of the options menu reattaches the same
     * listener.
     */
    SearchView.OnQueryTextListener queryListener;

    public ArtistSearchFragment() {
        this.searchType = "search";
        this.page = 1;
        this.endReached = false;
        this.needsRefresh = false;
        this.loading = false;
        this.queryListener = new ArtistSearchSubmitListener(this);
    }

    /**
     * When online, starts a LoadTask for the "song_search" request with the current page, the
     * stored query and the type "artist", and the results arrive on ArtistSearchCallback. When
     * offline, it sets the no-internet message and shows the empty state without sending a
     * request.
     */
    final void loadArtists() {
        if (this.apiClient.isOnline()) {
            new LoadTask(new ArtistSearchCallback(this), this.apiClient.getApiRequest("song_search", this.page, "", "", AppState.searchQuery, "artist", "", "", "", "", "", "", "", "", "", "", "", null)).execute(new String[0]);
            return;
        }
        this.errorMessage = getString(R.string.err_internet_not_conn);
        updateEmptyState();
    }

    /**
     * For a fresh query it installs a new adapter over items and updates the empty state. When
     * needsRefresh is true it only tells the existing adapter that rows were appended.
     */
    final void refreshList() {
        if (this.needsRefresh) {
            this.adapter.notifyDataSetChanged();
            return;
        }
        this.adapter = new ArtistAdapter(getActivity(), this.items, true);
        this.recyclerView.setAdapter(this.adapter);
        updateEmptyState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        this.apiClient = new ApiClient(getActivity(), new ArtistSearchResultOpener(this));
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.search_artist));
        // items must exist before loadArtists runs, because the callback's onStart reads its size.
        this.items = new ArrayList();
        this.emptyView = (FrameLayout) view.findViewById(R.id.fl_empty);
        this.progressBar = (CircularProgressBar) view.findViewById(R.id.pb_cat);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_cat);
        // Three columns; the same layout manager is passed to ArtistSearchScrollListener.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.addOnScrollListener(new ArtistSearchScrollListener(this, layoutManager));
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new ArtistSearchItemClickListener(this)));
        // The first load starts as soon as the views exist and uses the query that
        // CategoriesSearchSubmitListener stored in AppState before adding this fragment.
        loadArtists();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the menu, so this screen shows only its search item.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        // The item shows in the action bar when there is room, and it expands in place into its
        // SearchView.
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        this.searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        this.searchView.setOnQueryTextListener(this.queryListener);
    }

    /**
     * With results it shows the grid. Otherwise it rebuilds the empty view from scratch, choosing
     * the no-data, no-internet or server-error layout from errorMessage, and wires that layout's
     * try button to retry the load.
     */
    public void updateEmptyState() {
        if (this.items.size() > 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            return;
        }
        this.recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        // Removing the old children keeps repeated calls from stacking several error layouts.
        this.emptyView.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View emptyStateView = null;
        // The layout is chosen by exact text match against the resource strings, not by an error
        // code.
        if (this.errorMessage.equals(getString(R.string.err_no_artist_found))) {
            emptyStateView = inflater.inflate(R.layout.layout_err_nodata, null);
        } else if (this.errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            emptyStateView = inflater.inflate(R.layout.layout_err_internet, null);
        } else if (this.errorMessage.equals(getString(R.string.err_server))) {
            emptyStateView = inflater.inflate(R.layout.layout_err_server, null);
        }
        ((TextView) emptyStateView.findViewById(R.id.tv_empty_msg)).setText(this.errorMessage);
        emptyStateView.findViewById(R.id.btn_empty_try).setOnClickListener(new ArtistSearchRetryListener(this));
        this.emptyView.addView(emptyStateView);
    }
}
