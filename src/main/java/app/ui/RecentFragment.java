/*
 * Lists recent songs from the local database for AppState.languageCode, with search filtering.
 * onCreateView only sets up the views and starts RecentLoadTask. That task fills recentSongs off
 * the main thread, then creates the adapter and calls updateEmptyView, so adapter stays null until
 * it finishes. Taps reach RecentPlayListener through the ApiClient, which can copy recentSongs
 * into the shared play queue under the "recent" category. Between onStart and onStop, a sticky
 * Album event refreshes the rows.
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

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapter.SongListAdapter;
import app.model.Album;
import app.model.Song;

import free.somali.songs.R;
import free.somali.utils.ApiClient;
import free.somali.utils.BusProvider;
import free.somali.utils.DatabaseHelper;

public class RecentFragment extends Fragment {
    SongListAdapter adapter;
    FrameLayout emptyView;
    DatabaseHelper store;
    ApiClient loader;
    RecyclerView recyclerView;
    /**
     * Filled by RecentLoadTask on a background thread; read by the adapter and by
     * RecentPlayListener.
     */
    ArrayList<Song> recentSongs;
    /**
     * Compared with AppState.currentCategory by RecentPlayListener to decide whether the play
     * queue is replaced.
     */
    String type = "recent";
    SearchView.OnQueryTextListener queryListener = new RecentQueryListener(this);
    SearchView searchView;

    @Override
    public void onStart() {
        super.onStart();
        // Event bus registration here is paired with unregistration in onStop().
        BusProvider.get().register(this);
    }

    @Override
    public void onStop() {
        BusProvider.get().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_recent_songs, viewGroup, false);
        // The menu can be built before the adapter exists; RecentQueryListener skips filtering
        // while adapter is null.
        setHasOptionsMenu(true);
        this.store = new DatabaseHelper(getActivity());
        this.loader = new ApiClient(getActivity(), new RecentPlayListener(this));
        this.recentSongs = new ArrayList<>();
        this.emptyView = (FrameLayout) rootView.findViewById(R.id.fl_empty);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_recent);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        // The load runs asynchronously, so the view is returned before any songs are listed.
        new RecentLoadTask(this).execute(new String[0]);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        menuInflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        this.searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        this.searchView.setOnQueryTextListener(this.queryListener);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * With songs, the list is shown. Otherwise the frame is cleared and one no-data layout is
     * added, with the no-songs message and the retry button hidden.
     */
    public void updateEmptyView() {
        if (this.recentSongs.size() > 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            return;
        }
        this.recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        this.emptyView.removeAllViews();
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View errorView = layoutInflater.inflate(R.layout.layout_err_nodata, null);
        ((TextView) errorView.findViewById(R.id.tv_empty_msg)).setText(R.string.err_no_songs_found);
        errorView.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
        this.emptyView.addView(errorView);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album album) {
        // The null check covers an event delivered before RecentLoadTask has built the adapter.
        // The sticky event is removed either way, so it is not delivered again on the next
        // registration.
        if (this.adapter != null) this.adapter.notifyDataSetChanged();
        BusProvider.get().removeStickyEvent(album);
    }
}
