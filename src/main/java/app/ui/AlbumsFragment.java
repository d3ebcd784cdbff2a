/*
 * Shows the albums found in the device's media store as a two-column grid with search filtering.
 * The first time the page becomes visible after its view exists, LoadAlbumsTask queries the media
 * store on a worker thread into the shared AppState.albums list. It then builds the adapter once
 * on the UI thread and switches between the grid and an empty-state view. Taps go through a
 * RecyclerItemClickListener to an ApiClient, and search text goes to SearchQueryListener, which
 * filters the adapter.
 */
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

import app.adapter.AlbumGridAdapter;
import app.model.Album;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import free.somali.songs.R;

import free.somali.utils.ApiClient;
import free.somali.utils.AppState;
import free.somali.utils.RecyclerItemClickListener;

/*
 * this class fetches and list all albums on the device
 */
public class AlbumsFragment extends Fragment {

    AlbumGridAdapter adapter;
    FrameLayout emptyView;
    CircularProgressBar progress;
    RecyclerView recycler;
    GridLayoutManager layoutManager;

    ApiClient loader;

    /**
     * Filled from resources in onCreateView and shown only when no albums exist.
     */
    String emptyMessage = "";

    /**
     * Set once the adapter is attached, which stops later visibility changes from starting another
     * load.
     */
    Boolean loaded = false;

    SearchView searchView;
    /**
     * Created along with the field, before onCreateView, and attached to the search view each time
     * the options menu is built.
     */
    SearchView.OnQueryTextListener queryListener = new SearchQueryListener(this);

    public static AlbumsFragment newInstance(int page){
        return new AlbumsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_albums, container, false);

        // Album taps are routed through this ApiClient's OfflineAlbumClickListener.
        loader = new ApiClient(getActivity(), new OfflineAlbumClickListener(this));
        emptyMessage = getString(R.string.err_no_albums_found);

        progress = (CircularProgressBar) view.findViewById(R.id.pb_albums);
        emptyView = (FrameLayout) view.findViewById(R.id.fl_empty);

        // Setup the recycler view
        recycler = (RecyclerView) view.findViewById(R.id.rv_albums);
        // Two columns, so five albums, for example, fill three rows.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);
        recycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new OfflineItemTapListener(this)));

        // tell activity you want your fragment to manage activity's menu items
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Items left in the menu by other fragments are cleared, so only this fragment's search
        // item shows.
        menu.clear();
        // Setup the search menu item
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
        MenuItemCompat.setShowAsAction(searchMenuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // If the hint arrives before onCreateView, recycler is still null and no load starts for
        // that call.
        if(isVisibleToUser){
            if(recycler != null && !loaded){
                // A new task is made per call; after a successful load, loaded is true and later
                // visible hints do nothing.
                new LoadAlbumsTask().execute();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /*
     * this class loads all the albums on the device asynchronously
     */
    class LoadAlbumsTask extends AsyncTask<String, String, String>{

        @Override
        protected String doInBackground(String... strings) {
            // AppState.albums outlives this fragment, so a list filled by an earlier load is
            // reused without a new query; a device with no albums is queried again on each load.
            if(AppState.albums.size() == 0) {
                loadAlbums();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Hides both the grid and the empty view so only the spinner shows while the query
            // runs.
            emptyView.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            // If getActivity() is null, the result is dropped and the spinner stays visible.
            if(getActivity() == null){
                return;
            }
            setupAdapter();
            progress.setVisibility(View.GONE);
        }
    }

    private void setupAdapter(){
        // The adapter is built only once and reads AppState.albums directly; later calls only
        // refresh the empty state.
        if(adapter == null) {
            // Create the adapter
            adapter = new AlbumGridAdapter(getActivity(), AppState.albums, false);
            // Set the adapter to recycler view
            recycler.setAdapter(adapter);
            loaded = true;
        }
        updateEmptyState();
    }

    /*
     * This function retrieves all albums on the device
     * and stores them in list.
     */
    public void loadAlbums() {

        //instantiate album variable
        Uri albumUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;

        //columns to retrieve
        String[] albumProjection = {MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS};

        //create the cursor
        Cursor albumCursor = AppState.context.getContentResolver().query(albumUri, albumProjection, null, null, null);

        //parse albums into Album
        if(albumCursor != null && albumCursor.moveToFirst()){
            do {
                // Column indexes are looked up for each row; the long ID is turned into text, e.g.
                // 42 becomes "42".
                String album_id = String.valueOf(albumCursor.getLong(albumCursor.getColumnIndex(MediaStore.Audio.Albums._ID)));
                String name = albumCursor.getString(albumCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
                String imageLarge = "file://"+albumCursor.getString(albumCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
                String imageThumb = "file://"+albumCursor.getString(albumCursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
                String artist = albumCursor.getString(albumCursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST));

                Album album = new Album(album_id, name, imageLarge, imageThumb ,artist);

                // Runs on the LoadAlbumsTask worker thread and appends to the shared list that the
                // adapter later shows.
                AppState.albums.add(album);

            }while (albumCursor.moveToNext());
        }
        // The cursor is closed whether or not it had rows; a null cursor leaves the list
        // unchanged.
        if (albumCursor != null) {
            albumCursor.close();
        }
    }

    /*
     * This function shows the correct empty view to the user
     * based on the error found
     */
   public void updateEmptyState() {
       // Check if any albums are returned
       if (AppState.albums.size() > 0) {
           recycler.setVisibility(View.VISIBLE);
           emptyView.setVisibility(View.GONE);
       } else {
           // No albums to show, so update and show the correct empty view to inform the user
           recycler.setVisibility(View.GONE);
           emptyView.setVisibility(View.VISIBLE);
           emptyView.removeAllViews();

           View contentView;
           // getContext() must be non-null here, which holds while the fragment is attached.
           LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);

           contentView = inflater.inflate(R.layout.layout_err_nodata, null);

           TextView textMsg = (TextView) contentView.findViewById(R.id.tv_empty_msg);
           textMsg.setText(emptyMessage);
           // The retry button of the no-data layout is hidden, so this view offers no retry.
           contentView.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
           emptyView.addView(contentView);
       }
    }
}
