/*
 * Shows song results for AppState.searchQuery one page at a time. onCreateView builds the list and
 * its adapter, attaches a scroll listener that asks for further pages, and makes the first request
 * through loadResults. Each answer goes to SongsResultCallback. The action bar's SearchView
 * submits new queries through SearchResultsQueryListener, which resets to page 1. updateEmptyState
 * switches between the list and an error layout whose retry button calls retry.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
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

import app.adapter.SongListAdapter;
import app.model.Song;
import app.task.SongsTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import free.somali.songs.MainActivity;
import free.somali.songs.R;
import free.somali.utils.ApiClient;
import free.somali.utils.AppState;

import java.util.ArrayList;

/**
 * Song results of AppState.searchQuery, page by page; a tap plays the result list.
 */
public class SearchResultsFragment extends Fragment {
    /** Queue key (AppState.currentCategory) of this list; it names the query it was loaded for. */
    String query;
    ArrayList<Song> songs = new ArrayList<>();
    SongListAdapter adapter;
    ApiClient apiClient;
    /**
     * Page numbers start at 1, and page 1 marks the start of a new result list in loadResults.
     */
    int page = 1;
    /** noResults: the last page was reached; needsRefresh: the next answer is a further page. */
    Boolean loading = false, noResults = false, needsRefresh = false;
    String errorMessage;
    FrameLayout emptyView;
    RecyclerView recycler;
    CircularProgressBar progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_results, container, false);
        setHasOptionsMenu(true);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.search));
        apiClient = new ApiClient(getActivity());
        emptyView = (FrameLayout) v.findViewById(R.id.fl_empty);
        progress = (CircularProgressBar) v.findViewById(R.id.pb_search_results);
        recycler = (RecyclerView) v.findViewById(R.id.rv_search_results);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
        adapter = new SongListAdapter(getActivity(), songs, new PlayCallback(this), "online");
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new SearchResultsScrollListener(this, layoutManager));
        // The first request uses page 1 and whatever AppState.searchQuery held when this fragment
        // was created.
        loadResults();
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the search item from menu_search in the bar.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search),
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SearchResultsQueryListener(this));
    }

    /** Requests page `page` of the song results; page 1 starts a new result list. */
    final void loadResults() {
        if (page == 1) {
            noResults = false;
            // The key is rebuilt only on page 1, so later pages keep the key of the search that
            // started the list, for example "search_songs:old%20songs".
            query = "search_songs:" + AppState.searchQuery;
        }
        // When offline, no task starts. The spinner hides and loading goes false so the scroll
        // listener can try again, and the internet error shows if the list is empty.
        if (apiClient.isOnline()) {
            new SongsTask(new SongsResultCallback(this), apiClient.getApiRequest("song_search", page, "", "",
                    AppState.searchQuery, "songs", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            progress.setVisibility(View.GONE);
            loading = false;
            updateEmptyState();
        }
    }

    /** Shows the pages loaded so far and requests the next one. */
    final void loadSongs() {
        // updateEmptyState runs first, so the songs already loaded are shown before the next page
        // is requested with needsRefresh set.
        updateEmptyState();
        needsRefresh = true;
        loadResults();
    }

    final void retry() {
        loadResults();
    }

    public void updateEmptyState() {
        // With any songs loaded the list is shown instead of an error, so a failed further page
        // keeps the earlier results visible.
        if (songs.size() > 0) {
            adapter.notifyDataSetChanged();
            recycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            return;
        }
        recycler.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.removeAllViews();
        int layout = R.layout.layout_err_server;
        // The layout is chosen by comparing errorMessage with resource strings, so errorMessage
        // must be set before this runs on an empty list. Any text other than the two checked gives
        // the server error layout.
        if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            layout = R.layout.layout_err_internet;
        } else if (errorMessage.equals(getString(R.string.err_no_songs_found))) {
            layout = R.layout.layout_err_nodata;
        }
        View view = LayoutInflater.from(getActivity()).inflate(layout, emptyView, false);
        ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
        view.findViewById(R.id.btn_empty_try).setOnClickListener(new SearchResultsRetryListener(this));
        emptyView.addView(view);
    }
}
