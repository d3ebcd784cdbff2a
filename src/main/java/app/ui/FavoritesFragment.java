/*
 * Shows the favorite songs stored in the local database in a searchable list. onCreateView reads
 * the favorites synchronously from DatabaseHelper into one list. That list goes to a
 * SongListAdapter in "fav" mode, or a no-data layout is shown when it is empty. Row requests from
 * the adapter go through FavoritesPageListener to the ApiClient, whose callback
 * FavoritesPlayListener can copy the same list into the shared AppState play queue. Between
 * onStart and onStop the fragment is on the event bus, where a sticky Album event refreshes the
 * rows.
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

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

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

public class FavoritesFragment extends Fragment {
    SongListAdapter adapter;
    /**
     * Filled once in onCreateView; the adapter and FavoritesPlayListener both read this list.
     */
    ArrayList<Song> favorites;
    FrameLayout emptyView;
    DatabaseHelper store;
    ApiClient loader;
    /**
     * Compared with AppState.currentCategory by FavoritesPlayListener to decide whether the play
     * queue is replaced.
     */
    String type = "fav";
    /**
     * Built during field initialisation with this fragment as owner; it reads adapter and
     * searchView only when text changes, so both may still be unset here.
     */
    SearchView.OnQueryTextListener queryListener = new FavoritesQueryListener(this);
    CircularProgressBar progressBar;
    RecyclerView recyclerView;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_song_by_cat, container, false);
        this.store = new DatabaseHelper(getActivity());
        this.loader = new ApiClient(getActivity(), new FavoritesPlayListener(this));
        this.favorites = new ArrayList<>();
        this.favorites.addAll(this.store.getFavorites());
        this.emptyView = (FrameLayout) view.findViewById(R.id.fl_empty);
        this.progressBar = (CircularProgressBar) view.findViewById(R.id.pb_song_by_cat);
        // There is no load to wait for.
        this.progressBar.setVisibility(View.GONE);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.adapter = new SongListAdapter(getActivity(), this.favorites, new FavoritesPageListener(this), "fav");
        this.recyclerView.setAdapter(this.adapter);
        // An empty list hides the RecyclerView and shows the no-data layout in its place.
        if (this.favorites.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            // The frame is cleared first so it never holds more than one inflated error layout.
            this.emptyView.removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View emptyLayout = layoutInflater.inflate(R.layout.layout_err_nodata, null);
            // The retry button is hidden; no click listener is attached to it.
            emptyLayout.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            this.emptyView.addView(emptyLayout);
        }
        // Without this, onCreateOptionsMenu is not called for this fragment and no search field
        // appears.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Items already in the menu are removed so only the item from menu_search remains.
        menu.clear();
        menuInflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        this.searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        this.searchView.setOnQueryTextListener(this.queryListener);
        // super.onCreateOptionsMenu() is called after this fragment has set up its menu.
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album album) {
        // The adapter is set in onCreateView, which runs before onStart registers this subscriber,
        // so it is not null here. Removing the sticky event stops it from being delivered again at
        // the next registration.
        this.adapter.notifyDataSetChanged();
        BusProvider.get().removeStickyEvent(album);
    }
}
