package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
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

import app.adapter.ArtistAdapter;
import app.model.Artist;
import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import free.somali.songs.R;
import free.somali.utils.ApiClient;
import free.somali.utils.AppState;
import free.somali.utils.RecyclerItemClickListener;

/**
 * Lists device artists from the media store in a three-column grid. The artists live in the shared
 * list AppState.allArtists, which the adapter is handed directly.
 */
public class ArtistsFragment extends Fragment {
    ArtistAdapter adapter;
    ApiClient apiClient;
    FrameLayout emptyContainer;
    String emptyMessage = "";
    /**
     * Set once the adapter exists; after that setUserVisibleHint(true) no longer starts a load.
     */
    Boolean loaded = false;
    CircularProgressBar progressBar;
    RecyclerView recyclerView;
    SearchView searchView;
    SearchView.OnQueryTextListener searchListener = new ArtistSearchListener(this);

    /**
     * position is ignored; every call returns a new fragment with no arguments.
     */
    public static ArtistsFragment newInstance(int position) {
        return new ArtistsFragment();
    }

    /**
     * Builds the adapter only on the first call; later calls just refresh the empty view.
     */
    private void setupAdapter() {
        if (this.adapter == null) {
            this.adapter = new ArtistAdapter(getActivity(), AppState.allArtists, false);
            this.recyclerView.setAdapter(this.adapter);
            this.loaded = true;
        }
        updateEmptyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        // A recreated view has a new, empty grid, so the adapter is built again when it shows.
        this.adapter = null;
        this.loaded = false;
        this.apiClient = new ApiClient(getActivity(), new ArtistClickCallback(this));
        this.emptyMessage = getString(R.string.err_no_artist_found);
        this.progressBar = (CircularProgressBar) view.findViewById(R.id.pb_cat);
        this.emptyContainer = (FrameLayout) view.findViewById(R.id.fl_empty);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_cat);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new ArtistItemTapListener(this)));
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        this.searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        this.searchView.setOnQueryTextListener(this.searchListener);
    }

    /**
     * Runs on the background thread of LoadArtistsTask and appends to AppState.allArtists without clearing
     * it. The last two Artist fields get the literal text "null". Any exception is printed, and
     * rows added before it stay in the list.
     */
    public void loadArtistsFromStore() {
        try {
            Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{"_id","artist"};
            Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AppState.allArtists.add(new Artist(String.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))), cursor.getString(cursor.getColumnIndex("artist")), "null", "null"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With at least one artist the grid shows; otherwise
     * the no-data layout shows emptyMessage with its retry button hidden and no click handler
     * attached.
     */
    public void updateEmptyView() {
        if (AppState.allArtists.size() > 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyContainer.setVisibility(View.GONE);
            return;
        }
        this.recyclerView.setVisibility(View.GONE);
        this.emptyContainer.setVisibility(View.VISIBLE);
        this.emptyContainer.removeAllViews();
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_err_nodata, null);
        ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(this.emptyMessage);
        view.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
        this.emptyContainer.addView(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Artists are read once, the first time this is called with true after the view exists
        if (isVisibleToUser && this.recyclerView != null && !this.loaded) {
            new LoadArtistsTask().execute(new String[0]);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    class LoadArtistsTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Both the grid and the empty view are hidden while the progress bar shows.
            ArtistsFragment.this.emptyContainer.setVisibility(View.GONE);
            ArtistsFragment.this.recyclerView.setVisibility(View.GONE);
            ArtistsFragment.this.progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The store is only queried while the shared list is empty, so a later fragment reuses
            // what an earlier one read.
            if (AppState.allArtists.size() == 0) {
                ArtistsFragment.this.loadArtistsFromStore();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // When getActivity() returns null the result is dropped, leaving the progress bar visible and
            // loaded false.
            if (ArtistsFragment.this.getActivity() != null) {
                ArtistsFragment.this.setupAdapter();
                ArtistsFragment.this.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
