/*
 * Pages all songs from the server into a searchable list. loadSongs starts a SongsTask for the
 * current page when online. SongPageCallback then appends the result to songs, advances page and
 * calls showSongs, or sets errorMessage and calls updateEmptyView. showSongs builds the adapter
 * while hasFooter is false and afterwards only refreshes it. When songs is empty, updateEmptyView
 * picks an error layout from errorMessage, and its retry button calls loadSongs. The fragment is
 * on the event bus between onStart and onStop.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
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

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.task.SongsTask;

import app.adapter.SongListAdapter;
import app.model.Album;
import app.model.Song;

import free.somali.songs.R;
import free.somali.utils.ApiClient;
import free.somali.utils.BusProvider;

public class SongByCategoryFragment extends Fragment {
    SongListAdapter adapter;
    ApiClient apiClient;
    /**
     * Compared with AppState.currentCategory in SongPageCallback before the shared play queue is
     * rebuilt from songs.
     */
    String category = "all";
    /**
     * When updateEmptyView runs with no songs, this must equal one of the err_no_songs_found,
     * err_internet_not_conn or err_server strings, because that match picks the layout.
     */
    String errorMessage;
    FrameLayout emptyView;
    /**
     * When true, SongPageCallback.onStart drops the last element of songs before the next load,
     * and showSongs only notifies the existing adapter.
     */
    Boolean hasFooter = Boolean.valueOf(false);
    Boolean loading = Boolean.valueOf(false);
    /**
     * Next page to request. It starts at 1 and rises by one after each non-empty result, so 1
     * becomes 2 once the first page arrives.
     */
    int page = 1;
    CircularProgressBar progressBar;
    SearchView.OnQueryTextListener queryListener = new SearchSubmitListener(this);
    RecyclerView recyclerView;
    Boolean noSongsFound = Boolean.valueOf(false);
    SearchView searchView;
    ArrayList<Song> songs;

    final void loadSongs() {
        // Offline, nothing is requested. The internet error appears only if songs is still empty,
        // because updateEmptyView otherwise keeps the list.
        if (this.apiClient.isOnline()) {
            new SongsTask(new SongPageCallback(this), this.apiClient.getApiRequest("all_songs", this.page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute(new String[0]);
            return;
        }
        this.errorMessage = getString(R.string.err_internet_not_conn);
        updateEmptyView();
    }

    final void showSongs() {
        // Without a footer, a new adapter is built over songs and the empty view updated; with
        // one, the existing adapter is only notified.
        if (!this.hasFooter.booleanValue()) {
            this.adapter = new SongListAdapter(getActivity(), this.songs, new SongByCatPageListener(this), "online");
            this.recyclerView.setAdapter(this.adapter);
            updateEmptyView();
            return;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Event bus registration here is paired with unregistration in onStop().
     */
    @Override
    public void onStart() {
        super.onStart();
        BusProvider.get().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop(), the reverse order of onStart().
        BusProvider.get().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.activity_song_by_cat, viewGroup, false);
        this.apiClient = new ApiClient(getActivity(), new SongByCatPlayListener(this));
        this.songs = new ArrayList<>();
        this.emptyView = (FrameLayout) rootView.findViewById(R.id.fl_empty);
        this.progressBar = (CircularProgressBar) rootView.findViewById(R.id.pb_song_by_cat);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, linearLayoutManager));
        // The first request, for page 1, goes out as soon as the views are wired.
        loadSongs();
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        menuInflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        this.searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        this.searchView.setOnQueryTextListener(this.queryListener);
    }

    public void updateEmptyView() {
        if (this.songs.size() > 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            return;
        }
        this.recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        this.emptyView.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout follows errorMessage: no-data, no-internet or server error, matched against
        // the string resources.
        View errorView = this.errorMessage.equals(getString(R.string.err_no_songs_found)) ? layoutInflater.inflate(R.layout.layout_err_nodata, null) : this.errorMessage.equals(getString(R.string.err_internet_not_conn)) ? layoutInflater.inflate(R.layout.layout_err_internet, null) : this.errorMessage.equals(getString(R.string.err_server)) ? layoutInflater.inflate(R.layout.layout_err_server, null) : null;
        ((TextView) errorView.findViewById(R.id.tv_empty_msg)).setText(this.errorMessage);
        // Every error layout gets the same retry handler, which calls loadSongs again.
        errorView.findViewById(R.id.btn_empty_try).setOnClickListener(new SongByCatRetryListener(this));
        this.emptyView.addView(errorView);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album album) {
        // The adapter is created only after the first non-empty page, so it can still be null
        // here. Removing the sticky event stops redelivery at the next registration.
        if (this.adapter != null) this.adapter.notifyDataSetChanged();
        BusProvider.get().removeStickyEvent(album);
    }
}
