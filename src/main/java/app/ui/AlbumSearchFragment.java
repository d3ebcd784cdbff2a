/*
 * Album search screen that shows the results for AppState.searchQuery in a two-column grid, loaded
 * one page at a time. loadAlbums starts an AlbumListTask whose AlbumSearchCallback appends each
 * page to the albums list and then calls refreshList or showEmptyState. AlbumSearchSubmitListener
 * resets page, adapterCreated and the list before loading a new query. The package-private fields
 * page, loading, noResults, adapterCreated and errorMessage are state that these helper classes
 * read and write directly.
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
import app.adapter.AlbumGridAdapter;
import app.task.AlbumListTask;
import app.model.Album;

import java.util.ArrayList;

public class AlbumSearchFragment extends Fragment {
    ApiClient apiHelper;
    RecyclerView recyclerView;
    AlbumGridAdapter adapter;
    /**
     * Created once in onCreateView; the callback appends pages to it and the submit listener
     * clears it in place.
     */
    ArrayList<Album> albums;
    CircularProgressBar progressBar;
    FrameLayout emptyView;
    String searchType = "search";
    SearchView searchView;
    /**
     * Next page to request. It starts at 1, goes up by one after each non-empty result and is
     * reset to 1 for a new query.
     */
    int page = 1;
    /**
     * Set before showEmptyState runs, which picks its layout by comparing this text with the error
     * string resources.
     */
    String errorMessage;
    /**
     * Set once a page comes back empty.
     */
    Boolean noResults = false;
    /**
     * While false, refreshList builds a new adapter instead of notifying the existing one; the
     * submit listener sets it back to false for each new query.
     */
    Boolean adapterCreated = false;
    /**
     * Cleared by AlbumSearchCallback when a response arrives for an attached fragment.
     */
    Boolean loading = false;
    SearchView.OnQueryTextListener queryListener = new AlbumSearchSubmitListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_albums, container, false);
        // Must exist before loadAlbums runs, because loadAlbums asks it whether the device is
        // online.
        this.apiHelper = new ApiClient(getActivity(), new AlbumClickListener(this));
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.search_albums));
        // Must exist before the first load, because the callback and showEmptyState both read it.
        this.albums = new ArrayList();
        this.emptyView = (FrameLayout) parentView.findViewById(R.id.fl_empty);
        this.progressBar = (CircularProgressBar) parentView.findViewById(R.id.pb_albums);
        this.recyclerView = (RecyclerView) parentView.findViewById(R.id.rv_albums);
        // Two columns; the scroll listener receives this same manager.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        this.recyclerView.setLayoutManager(mLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.addOnScrollListener(new AlbumSearchScrollListener(this, mLayoutManager));
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new AlbumSearchItemClickListener(this)));
        loadAlbums();
        // Without this, onCreateOptionsMenu is not called and the search view is never installed.
        setHasOptionsMenu(true);
        return parentView;
    }

    final void loadAlbums() {
        // When offline, no request is made and the internet-error empty state is shown; its retry
        // button calls this method again.
        if (this.apiHelper.isOnline()) {
            // Requests the current page for the query stored in AppState.searchQuery, with the
            // type string "album"; the result arrives through AlbumSearchCallback.
            AlbumListTask task = new AlbumListTask(new AlbumSearchCallback(this), this.apiHelper.getApiRequest("song_search", this.page, "", "", AppState.searchQuery, "album", "", "", "", "", "", "", "", "", "", "", "", null));
            task.execute();
            return;
        }
        this.errorMessage = getString(R.string.err_internet_not_conn);
        showEmptyState();
    }

    /**
     * The first call creates an adapter over the shared albums list and updates the empty view.
     * Later calls only invoke notifyDataSetChanged() on the existing adapter.
     */
    final void refreshList() {
        // adapterCreated is not changed here, so while it stays false every call sets a new
        // adapter over the same list.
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
        // Empties the menu first, so only the inflated search item remains.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        // The item shows in the bar when there is room, and its search view can collapse back into
        // the icon.
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        this.searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        this.searchView.setOnQueryTextListener(this.queryListener);
    }

    public void showEmptyState() {
        // Once any albums are loaded the grid is shown, even if the latest page failed or was
        // empty.
        if (this.albums.size() > 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            return;
        }
        this.recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        // Drops the previous error layout so that repeated calls do not stack layouts.
        this.emptyView.removeAllViews();
        View emptyStateView = null;
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Example: after an empty first page, errorMessage is err_no_albums_found, so the no-data
        // layout is inflated.
        if (this.errorMessage.equals(getString(R.string.err_no_albums_found))) {
            emptyStateView = inflater.inflate(R.layout.layout_err_nodata, null);
        } else if (this.errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            emptyStateView = inflater.inflate(R.layout.layout_err_internet, null);
        } else if (this.errorMessage.equals(getString(R.string.err_server))) {
            emptyStateView = inflater.inflate(R.layout.layout_err_server, null);
        }
        ((TextView) emptyStateView.findViewById(R.id.tv_empty_msg)).setText(this.errorMessage);
        // Retry reloads the current page number through AlbumSearchRetryListener.
        emptyStateView.findViewById(R.id.btn_empty_try).setOnClickListener(new AlbumSearchRetryListener(this));
        this.emptyView.addView(emptyStateView);
    }
}
