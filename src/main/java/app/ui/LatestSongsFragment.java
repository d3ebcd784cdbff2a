/*
 * Lists the latest songs one page at a time in a single-column list that can be filtered in place.
 * loadSongs starts a SongsTask with LatestSongsCallback, which appends songs, advances page and
 * calls refreshList or showEmptyState; a PagingScrollListener is attached to the list. Between
 * onStart and onStop the fragment is registered on the BusProvider event bus and redraws the list
 * when an Album event arrives. The category field links loaded pages to the shared play queue in
 * AppState.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import app.adapter.SongListAdapter;
import app.task.SongsTask;
import app.model.Album;
import app.model.Song;
import free.somali.songs.R;
import free.somali.utils.ApiClient;
import free.somali.utils.BusProvider;

public class LatestSongsFragment extends Fragment {
    ApiClient apiHelper;
    RecyclerView recyclerView;
    SongListAdapter adapter;
    /**
     * Created in onCreateView and appended to by the callback; its contents are copied into
     * AppState.currentSongs when the categories match.
     */
    ArrayList<Song> songs;
    CircularProgressBar progressBar;
    FrameLayout emptyView;
    /**
     * Compared with AppState.currentCategory. When they match, each newly loaded page also replaces the
     * play queue.
     */
    String category = "lat";
    String errorMessage;
    /**
     * Next page to fetch; it starts at 1 and rises after each non-empty page.
     */
    int page = 1;
    SearchView searchView;
    /**
     * Set when a page returns no songs.
     */
    Boolean noResults = Boolean.valueOf(false);
    /**
     * While false, refreshList builds a new adapter and the callback leaves the play queue alone.
     */
    Boolean adapterCreated = Boolean.valueOf(false);
    /**
     * Cleared by LatestSongsCallback after each response to an attached fragment.
     */
    Boolean loading = Boolean.valueOf(false);
    SearchView.OnQueryTextListener queryListener = new LatestSearchListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View parentView = inflater.inflate(R.layout.fragment_latest, container, false);
        setHasOptionsMenu(true);
        // Must exist before loadSongs, which checks connectivity through it.
        this.apiHelper = new ApiClient(getActivity(), new SongPlayClickListener(this));
        this.songs = new ArrayList();
        this.progressBar = (CircularProgressBar) parentView.findViewById(R.id.pb_latest);
        this.recyclerView = (RecyclerView) parentView.findViewById(R.id.rv_latest);
        // Single column; the scroll listener receives the same manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass nested scroll events to a scrolling
        // parent.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.emptyView = (FrameLayout) parentView.findViewById(R.id.fl_empty);
        this.recyclerView.addOnScrollListener(new PagingScrollListener(this, layoutManager));
        // Loads page 1; every view the callback touches is already bound above.
        loadSongs();
        return parentView;
    }

    final void loadSongs() {
        if (this.apiHelper.isOnline()) {
            // Requests the current page of the "latest" list; the result arrives through
            // LatestSongsCallback.
            SongsTask task = new SongsTask(new LatestSongsCallback(this), this.apiHelper.getApiRequest("latest", this.page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null));
            task.execute();
            return;
        }
        // When offline, no request is made and the internet-error layout offers a retry.
        this.errorMessage = getString(R.string.err_internet_not_conn);
        showEmptyState();
    }

    /**
     * The first call creates an adapter over the shared songs list and updates the empty view.
     * Later calls only invoke notifyDataSetChanged() on the existing adapter.
     */
    final void refreshList() {
        // adapterCreated is left unchanged here, so each call made while it is false builds a
        // fresh adapter over songs.
        if (!this.adapterCreated.booleanValue()) {
            // LatestItemClickListener routes row taps back to apiHelper.selectItem.
            this.adapter = new SongListAdapter(getActivity(), this.songs, new LatestItemClickListener(this), "online");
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
        android.support.v4.view.MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        this.searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // Text typed here filters the adapter through LatestSearchListener.
        this.searchView.setOnQueryTextListener(this.queryListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events reach this fragment only while it is
        // started.
        BusProvider.get().register(this);
    }

    @Override
    public void onStop() {
        BusProvider.get().unregister(this);
        super.onStop();
    }

    /**
     * Because the subscription is sticky, the most recently posted Album is delivered on the main
     * thread when this fragment registers, even if it was posted before, possibly before the
     * first page has built the adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album event) {
        // The null check covers an Album delivered before the first page has built the adapter.
        // Removing the sticky event stops it from being delivered again at the next registration.
        if (this.adapter != null) this.adapter.notifyDataSetChanged();
        BusProvider.get().removeStickyEvent(event);
    }

    /**
     * If any songs exist, the list is shown. Otherwise the empty area is rebuilt. errorMessage
     * must equal one of the three error strings, because only those choose a layout. Its retry
     * button requests the current page again.
     */
    public void showEmptyState() {
        if (this.songs.size() > 0) {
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
        // Example: after an empty first page, errorMessage is err_no_songs_found, so the no-data
        // layout is inflated.
        if (this.errorMessage.equals(getString(R.string.err_no_songs_found))) {
            emptyStateView = inflater.inflate(R.layout.layout_err_nodata, null);
        } else if (this.errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            emptyStateView = inflater.inflate(R.layout.layout_err_internet, null);
        } else if (this.errorMessage.equals(getString(R.string.err_server))) {
            emptyStateView = inflater.inflate(R.layout.layout_err_server, null);
        }
        ((TextView) emptyStateView.findViewById(R.id.tv_empty_msg)).setText(this.errorMessage);
        emptyStateView.findViewById(R.id.btn_empty_try).setOnClickListener(new LatestRetryListener(this));
        this.emptyView.addView(emptyStateView);
    }
}
