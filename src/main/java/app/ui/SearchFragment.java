/*
 * Shows search results for AppState.searchQuery in three horizontal rows: songs, artists and
 * albums. onCreateView wires the views and taps, then calls searchSongs, which sends one
 * "song_search" request through SearchTask. SearchCallback copies the result lists and totals into
 * the fragment, then either builds the adapters through setupAdapters or shows an empty layout
 * through updateEmptyState. Each all button and each new submit hides this fragment and adds
 * another one to the back stack, so Back returns here. Playing a song replaces the shared AppState
 * queue only when the queue came from another category.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.AlbumCardAdapter;
import app.adapter.ArtistCardAdapter;
import app.adapter.SongAdapter;
import app.model.Album;
import app.model.Artist;
import app.model.Song;
import app.task.SearchTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import free.somali.songs.MainActivity;
import free.somali.songs.PlayerService;
import free.somali.songs.R;
import free.somali.songs.SongByCatActivity;
import free.somali.utils.ApiClient;
import free.somali.utils.AppState;
import free.somali.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class SearchFragment extends Fragment {

    /**
     * Category key recorded in AppState when playback starts from these results. It names the
     * query (set before this fragment is made), so another search's results replace the queue.
     */
    String searchQuery = "search:" + AppState.searchQuery;
    ApiClient apiClient;
    RecyclerView songsList, artistsList, albumsList;
    SongAdapter songAdapter;
    ArtistCardAdapter artistAdapter;
    AlbumCardAdapter albumAdapter;
    /**
     * Filled only by SearchCallback on a 200 answer. Each list is cleared first, so a retry
     * replaces the old results and does not append to them.
     */
    ArrayList<Song> songs;
    ArrayList<Artist> artists;
    ArrayList<Album> albums;
    LinearLayout songsSection, artistsSection, albumsSection;
    /**
     * The all buttons open the full result lists; the three total views show counts in
     * parentheses.
     */
    TextView songsAllButton, albumsAllButton, artistsAllButton, artistsTotal,
            albumsTotal, songsTotal;
    /**
     * updateEmptyState makes this visible once any result exists.
     */
    LinearLayout searchSection;

    CircularProgressBar progressBar;

    FrameLayout emptyContainer;
    /**
     * Ad containers: both are loaded in onCreateView and also passed to SongMenu for each song's
     * more menu.
     */
    LinearLayout adLayout1, adLayout2;
    String errorMessage;
    SearchView searchView;

    /**
     * Submitting a query here hides this fragment and adds a new SearchFragment, so each further
     * search adds a back stack entry and Back steps through the earlier results.
     */
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // perform query here
            AppState.searchQuery = query.replace(" ","%20");
            // Created only after AppState.searchQuery is set with spaces as %20, because the new
            // fragment builds its searchQuery key from it at construction.
            SearchFragment nextFrag = new SearchFragment();
            FragmentManager manager = getFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.hide(SearchFragment.this);
            ft.add(R.id.fragment, nextFrag, getString(R.string.search));
            ft.addToBackStack(getString(R.string.search));
            ft.commit();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    };


    /**
     * Fragments need a public no-argument constructor so the framework can create them again.
     */
    public SearchFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.activity_search, container, false);
        // The callback body is empty. Right after this, the host activity is cast to MainActivity
        // to set the action bar title to the search string, so this fragment requires that host.
        apiClient = new ApiClient(getActivity(), new ApiClient.ApiClientCallback() {
            @Override
            public void onLoadCategories(HashMap<String, String> itemList) {

            }
        });
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.search));
        songs = new ArrayList<>();
        artists = new ArrayList<>();
        albums = new ArrayList<>();
        adLayout1 = (LinearLayout) v.findViewById(R.id.ll_adView);
        adLayout2 = (LinearLayout) v.findViewById(R.id.ll_adView2);
        // Both ad containers are passed to apiClient.loadAds when the view is created.
        apiClient.loadAds(adLayout1);
        apiClient.loadAds(adLayout2);

        emptyContainer = (FrameLayout) v.findViewById(R.id.fl_empty);
        progressBar = (CircularProgressBar) v.findViewById(R.id.pb_search);
        artistsList = (RecyclerView) v.findViewById(R.id.rv_search_artist);
        // Each of the three rows uses a horizontal LinearLayoutManager, the default item animator
        // and a fixed size.
        LinearLayoutManager artistsLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                        false);
        artistsList.setLayoutManager(artistsLayoutManager);
        artistsList.setItemAnimator(new DefaultItemAnimator());
        artistsList.setHasFixedSize(true);

        albumsList = (RecyclerView) v.findViewById(R.id.rv_search_albums);
        LinearLayoutManager albumsLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        albumsList.setLayoutManager(albumsLayoutManager);
        albumsList.setItemAnimator(new DefaultItemAnimator());
        albumsList.setHasFixedSize(true);


        songsList = (RecyclerView) v.findViewById(R.id.rv_search_songs);
        LinearLayoutManager songsLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        songsList.setLayoutManager(songsLayoutManager);
        songsList.setItemAnimator(new DefaultItemAnimator());
        songsList.setHasFixedSize(true);

        searchSection = (LinearLayout) v.findViewById(R.id.ll_search);
        songsSection = (LinearLayout) v.findViewById(R.id.ll_search_song);
        artistsSection = (LinearLayout) v.findViewById(R.id.ll_search_artist);
        albumsSection = (LinearLayout) v.findViewById(R.id.ll_search_albums);
        artistsTotal = (TextView) v.findViewById(R.id.tv_search_artist_tot);
        albumsTotal = (TextView) v.findViewById(R.id.tv_search_albums_tot);
        songsTotal = (TextView) v.findViewById(R.id.tv_search_songs_tot);

        artistsAllButton = (TextView) v.findViewById(R.id.tv_search_artist);
        songsAllButton = (TextView) v.findViewById(R.id.tv_search_songs_all);
        albumsAllButton = (TextView) v.findViewById(R.id.tv_search_albums);

        // Artist and album taps read from the fragment's lists by position and open
        // SongByCatActivity with the artist or albums type string plus that item's id and name.
        artistsList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(getActivity(), SongByCatActivity.class);
                mIntent.putExtra("type", getString(R.string.artist));
                mIntent.putExtra("id", artists.get(position).getId());
                mIntent.putExtra("name", artists.get(position).getName());
                startActivity(mIntent);
            }
        }));
        albumsList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(getActivity(), SongByCatActivity.class);
                mIntent.putExtra("type", getString(R.string.albums));
                mIntent.putExtra("id", albums.get(position).getId());
                mIntent.putExtra("name", albums.get(position).getName());
                startActivity(mIntent);
            }
        }));
        // The three all buttons follow one pattern: hide this fragment, add a results fragment in
        // R.id.fragment tagged with the songs, artist or albums string, and push the same tag onto
        // the back stack.
        songsAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager manager = getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.hide(SearchFragment.this);
                ft.add(R.id.fragment, new SearchResultsFragment(), getString(R.string.songs));
                ft.addToBackStack(getString(R.string.songs));
                ft.commit();
            }
        });
        artistsAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager manager = getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.hide(SearchFragment.this);
                ft.add(R.id.fragment, new ArtistSearchFragment(), getString(R.string.artist));
                ft.addToBackStack(getString(R.string.artist));
                ft.commit();
            }
        });
        albumsAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager manager = getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.hide(SearchFragment.this);
                ft.add(R.id.fragment, new AlbumSearchFragment(), getString(R.string.albums));
                ft.addToBackStack(getString(R.string.albums));
                ft.commit();
            }
        });
        // Runs only after every view and listener is set, because both the success and the error
        // paths write into these views.
        searchSongs();
        setHasOptionsMenu(true);
        return v;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();

        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search),
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView)  menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }



    /**
     * When online, sends page 1 of "song_search" with AppState.searchQuery as the fifth argument;
     * that one request returns songs, artists and albums to SearchCallback. When offline, the
     * no-connection message goes through updateEmptyState, which shows the internet layout while
     * all three lists are empty, and the spinner is hidden.
     */
    final void searchSongs() {
        if (apiClient.isOnline()) {
            SearchTask task = new SearchTask(new SearchCallback(), apiClient
                    .getApiRequest("song_search", 1, "", "", AppState.searchQuery, "",
                            "", "", "", "", "", "", "", "",
                            "", "", "", null));
            task.execute();
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called only after a 200 answer with at least one result. It builds a new adapter for each
     * row over the shared lists, then updates which sections are visible.
     */
    final void setupAdapters() {
        songAdapter = new SongAdapter(getActivity(), songs, new SongAdapter.SongAdapterCallback() {
            @Override
            public void onItemClick(View view, String action, int mPosition) {
                // The "more" action opens a SongMenu for the song at mPosition, with its id, its
                // title and the type "song", anchored on the tapped view.
                if (action.equals("more")) {
                    SongMenu menu = new SongMenu(getActivity(), adLayout1, adLayout2,
                            songs.get(mPosition).id, songs.get(mPosition).title, "song");
                    menu.showPopupMenu(view);
                } else if (action.equals("play")) {
                    // Playing marks AppState as online playback, then rebuilds the shared queue
                    // only when the queue came from another category.
                    AppState.isOnline = true;
                    // For example, after a song is played from the results for "rock",
                    // currentCategory is "search:rock". Tapping another song in those same results
                    // keeps the queue and only moves currentIndex, while results for "pop" use the
                    // key "search:pop" and replace the queue with their songs.
                    if (!AppState.currentCategory.equals(searchQuery)) {
                        AppState.currentSongs.clear();
                        AppState.currentSongs.addAll(songs);
                        AppState.currentCategory = searchQuery;
                        AppState.queueChanged = true;
                    }
                    AppState.currentIndex = mPosition;
                    // currentSongs and currentIndex are set before PlayerService is started with
                    // action.ACTION_PLAY.
                    Intent intent = new Intent(getActivity(), PlayerService.class);
                    intent.setAction("action.ACTION_PLAY");
                    getActivity().startService(intent);
                }
            }
        });
        songsList.setAdapter(songAdapter);

        artistAdapter = new ArtistCardAdapter(getActivity(), artists);
        artistsList.setAdapter(artistAdapter);

        albumAdapter = new AlbumCardAdapter(getActivity(), albums);
        albumsList.setAdapter(albumAdapter);

        updateEmptyState();
    }



    public void updateEmptyState() {
        // The layout counts as empty only when all three lists are empty; a single result in any
        // row shows the results view instead.
        if (songs.size() <= 0 && albums.size() <= 0 && artists.size() <= 0) {
            emptyContainer.setVisibility(View.VISIBLE);
            // The container is cleared first, so a retry that fails again does not add a second
            // layout.
            emptyContainer.removeAllViews();
            LayoutInflater inflater =
                    (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View emptyLayout = null;
            // The layout is chosen by matching errorMessage against known string resources; any
            // other message (e.g. the server's) gets the server layout. The text is shown in it.
            if (errorMessage.equals(getString(R.string.err_no_data_found))) {
                emptyLayout = inflater.inflate(R.layout.layout_err_nodata, null);

            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                emptyLayout = inflater.inflate(R.layout.layout_err_internet, null);
            } else {
                emptyLayout = inflater.inflate(R.layout.layout_err_server, null);
            }
            TextView msg = (TextView) emptyLayout.findViewById(R.id.tv_empty_msg);
            msg.setText(errorMessage);
            // Retry calls searchSongs again with the same stored query.
            emptyLayout.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchSongs();
                }
            });
            emptyContainer.addView(emptyLayout);
        } else {
            // Each row's section is shown only when its own list has items; for example, songs and
            // albums with no artists hide only the artist row.
            searchSection.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            if (songs.size() > 0) {
                songsSection.setVisibility(View.VISIBLE);
            } else {
                songsSection.setVisibility(View.GONE);
            }
            if (artists.size() > 0) {
                artistsSection.setVisibility(View.VISIBLE);
            } else {
                artistsSection.setVisibility(View.GONE);
            }
            if (albums.size() > 0) {
                albumsSection.setVisibility(View.VISIBLE);
            } else {
                albumsSection.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Receives the single SearchTask result. onSearchError handles a failed request, and any
     * status other than 200, 401 and 402 shows the server's message.
     */
    class SearchCallback implements SearchTask.SearchTaskCallback {

        @Override
        public void onSearchComplete(SearchResults results) {
            switch (results.getStatus()) {
                case 200:
                    // Each list is cleared before the new items are added, so a repeated search
                    // replaces the earlier results.
                    artists.clear();
                    artists.addAll(results.getArtists());
                    albums.clear();
                    albums.addAll(results.getAlbums());
                    songs.clear();
                    songs.addAll(results.getSongs());
                    // The totals come from the server, not from the list sizes, and are shown in
                    // parentheses; a total of 12 becomes "(12)".
                    String artistTotalText = "(" + String.valueOf(results.getArtistTotal())
                            + ")";
                    String albumTotalText = "(" + String.valueOf(results.getAlbumTotal()) +
                            ")";
                    String songTotalText = "(" + String.valueOf(results.getSongTotal()) + ")";
                    artistsTotal.setText(artistTotalText);
                    albumsTotal.setText(albumTotalText);
                    songsTotal.setText(songTotalText);
                    // When nothing is found, the no-data message selects the nodata layout;
                    // otherwise setupAdapters attaches the adapters and calls updateEmptyState
                    // itself.
                    if (songs.size() <= 0 && albums.size() <= 0 && artists.size() <= 0) {
                        errorMessage = getString(R.string.err_no_data_found);
                        updateEmptyState();
                    } else {
                        setupAdapters();
                    }
                    break;
                // On 401, opens AuthActivity with the server message, then calls finish on getActivity().
                case 401:
                    Intent authIntent = new Intent(getActivity(), AuthActivity.class);
                    authIntent.putExtra("message", results.getMsg());
                    startActivity(authIntent);
                    getActivity().finish();
                    break;
                // Status 402 passes the message to apiClient.updateStatus and changes no view
                // except the spinner.
                case 402:
                    apiClient.updateStatus(results.getMsg());
                    break;
                default:
                    errorMessage = results.getMsg();
                    updateEmptyState();
                    break;
            }
            // The spinner is hidden after every status.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onSearchError() {
            // The err_server text matches neither of the messages updateEmptyState checks first,
            // so the server layout is shown with it when there are no results.
            errorMessage = getString(R.string.err_server);
            updateEmptyState();
            progressBar.setVisibility(View.GONE);
        }
    }
}
