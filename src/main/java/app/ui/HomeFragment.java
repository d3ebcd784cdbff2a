/*
 * Builds the home screen: a banner pager plus horizontal rows for trending songs, artists, albums
 * and recent songs, each inside a section that can be hidden. onCreateView finds the views, wires
 * the listeners and calls loadHome. When online, loadHome sends a "home" request through HomeTask
 * and passes the answer to HomeCallback, which is given this fragment. When offline, it reuses the
 * internet-error layout placed in emptyContainer during onCreateView. updateSectionVisibility
 * hides or shows each row's section by the size of its list.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tiagosantos.enchantedviewpager.EnchantedViewPager;

import app.adapter.AlbumCardAdapter;
import app.adapter.ArtistCardAdapter;
import app.adapter.BannerAdapter;
import app.adapter.SongAdapter;
import app.model.Album;
import app.model.Artist;
import app.model.Playlist;
import app.model.Song;
import app.task.HomeTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import free.somali.songs.R;
import free.somali.utils.ApiClient;
import free.somali.utils.DatabaseHelper;
import free.somali.utils.RecyclerItemClickListener;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends Fragment {


    /**
     * query starts empty; errorMessage is set when the offline message is shown.
     */
    String query = "", errorMessage;

    SearchView searchView;

    ApiClient apiClient;
    DatabaseHelper database;
    EnchantedViewPager banner;
    BannerAdapter bannerAdapter;
    SongAdapter songAdapter, recentAdapter;
    ArtistCardAdapter artistAdapter;
    AlbumCardAdapter albumAdapter;
    RecyclerView artistsRecycler, songsRecycler, albumsRecycler, recentRecycler;
    /**
     * These lists are created empty in onCreateView, and their sizes drive
     * updateSectionVisibility.
     */
    ArrayList<Playlist> featured;
    ArrayList<Song> songs, recent;
    ArrayList<Artist> artists;
    ArrayList<Album> albums;
    CircularProgressBar progressBar;

    /**
     * Each section wraps one row and is hidden or shown as a whole by updateSectionVisibility.
     */
    LinearLayout trendingSection, artistsSection, albumsSection, recentSection;
    LinearLayout adLayout1, adLayout2;

    TextView songsAllButton, albumsAllButton, artistsAllButton, recentAllButton;

    FrameLayout emptyContainer;

    /**
     * Search submits from the home screen go through HomeSearchListener, which opens
     * SearchFragment.
     */
    SearchView.OnQueryTextListener queryListener = new HomeSearchListener(this);


    LinearLayout homeSection;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        //setup fragment
        setHasOptionsMenu(true);

        // API callbacks are routed to HomePlayListener, which holds this fragment.
        apiClient = new ApiClient(getActivity(), new HomePlayListener(this));
        database = new DatabaseHelper(getActivity());

        adLayout1 = (LinearLayout) v.findViewById(R.id.ll_adView);
        adLayout2 = (LinearLayout) v.findViewById(R.id.ll_adView2);

        //initialize arrays
        recent = new ArrayList<>();
        // The lists are created before loadHome is called below, so they exist by the time results
        // or visibility checks read them.
        artists = new ArrayList<>();
        featured = new ArrayList<>();
        albums = new ArrayList<>();
        songs = new ArrayList<>();


        progressBar = (CircularProgressBar) v.findViewById(R.id.pb_home);
        emptyContainer = (FrameLayout) v.findViewById(R.id.fl_empty);
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The internet-error layout is inflated once here and kept in emptyContainer; the offline
        // branch of loadHome only rewrites its tv_empty_msg text and shows the container.
        View emptyLayout = layoutInflater.inflate(R.layout.layout_err_internet, null);
        emptyContainer.addView(emptyLayout);

        // Retry taps go to HomeRetryListener, which is given this fragment.
        emptyLayout.findViewById(R.id.btn_empty_try).setOnClickListener(new HomeRetryListener(this));

        banner = (EnchantedViewPager) v.findViewById(R.id.viewPager_home);
        // Turns on the pager's alpha and scale page effects.
        banner.useAlpha();
        banner.useScale();
        artistsRecycler = (RecyclerView) v.findViewById(R.id.rv_home_artist);
        // All four rows use the same setup: a horizontal, non-reversed LinearLayoutManager, the
        // default item animator and a fixed size.
        LinearLayoutManager artistsLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        artistsRecycler.setLayoutManager(artistsLayoutManager);
        artistsRecycler.setItemAnimator(new DefaultItemAnimator());
        artistsRecycler.setHasFixedSize(true);

        albumsRecycler = (RecyclerView) v.findViewById(R.id.rv_home_albums);
        LinearLayoutManager albumsLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        albumsRecycler.setLayoutManager(albumsLayoutManager);
        albumsRecycler.setItemAnimator(new DefaultItemAnimator());
        albumsRecycler.setHasFixedSize(true);


        songsRecycler = (RecyclerView) v.findViewById(R.id.rv_home_songs);
        LinearLayoutManager songsLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        songsRecycler.setLayoutManager(songsLayoutManager);
        songsRecycler.setItemAnimator(new DefaultItemAnimator());
        songsRecycler.setHasFixedSize(true);


        recentRecycler = (RecyclerView) v.findViewById(R.id.rv_home_recent);
        LinearLayoutManager recentLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager
                .HORIZONTAL, false);
        recentRecycler.setLayoutManager(recentLayoutManager);
        recentRecycler.setItemAnimator(new DefaultItemAnimator());
        recentRecycler.setHasFixedSize(true);

        homeSection = (LinearLayout) v.findViewById(R.id.ll_home);
        trendingSection = (LinearLayout) v.findViewById(R.id.ll_trending);
        artistsSection = (LinearLayout) v.findViewById(R.id.ll_artist);
        albumsSection = (LinearLayout) v.findViewById(R.id.ll_albums);
        recentSection = (LinearLayout) v.findViewById(R.id.ll_recent);

        artistsAllButton = (TextView) v.findViewById(R.id.tv_home_artist_all);
        songsAllButton = (TextView) v.findViewById(R.id.tv_home_songs_all);
        albumsAllButton = (TextView) v.findViewById(R.id.tv_home_albums_all);
        recentAllButton = (TextView) v.findViewById(R.id.tv_home_recent_all);

        // Called only after every view has been found, because the offline branch writes into
        // emptyContainer and progressBar.
        loadHome();

        // Artist and album taps each go to their own listener class built with this fragment; the
        // songs and recent rows get no touch listener here.
        artistsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new HomeArtistItemListener(this)));
        albumsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new HomeAlbumItemListener(this)));

        // Each all button has its own listener class, and each is given this fragment.
        artistsAllButton.setOnClickListener(new HomeArtistsAllClickListener(this));
        albumsAllButton.setOnClickListener(new HomeAlbumsAllClickListener(this));
        songsAllButton.setOnClickListener(new HomeSongsAllClickListener(this));
        recentAllButton.setOnClickListener(new HomeRecentAllClickListener(this));

        return v;
    }

    /**
     * The recent section needs at least three songs, while each other section needs just one. For
     * example, two recent songs hide the recent section and three show it. Every section is set
     * both ways, so calling this again after the data changes shows sections that were hidden.
     */
    final void updateSectionVisibility() {

        if (recent.size() < 3) {
            recentSection.setVisibility(View.GONE);
        } else {
            recentSection.setVisibility(View.VISIBLE);
        }

        if (songs.size() == 0) {
            trendingSection.setVisibility(View.GONE);
        } else {
            trendingSection.setVisibility(View.VISIBLE);
        }
        if (artists.size() == 0) {
            artistsSection.setVisibility(View.GONE);
        } else {
            artistsSection.setVisibility(View.VISIBLE);
        }
        if (albums.size() == 0) {
            albumsSection.setVisibility(View.GONE);
        } else {
            albumsSection.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any existing items, so the inflated search menu takes their place.
        menu.clear();

        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        searchView = (SearchView)  menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * When online, builds a "home" request with page 0 and every string argument empty, and sends
     * the result to HomeCallback. When offline, it shows the no-connection text in the layout
     * inflated earlier and hides the spinner; the other views are left unchanged.
     */
    final void loadHome() {
        if (apiClient.isOnline()) {
            HomeTask task;
            task = new HomeTask(new HomeCallback(this), apiClient.getApiRequest("home", 0, "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "", "", null));
            task.execute();
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            ((TextView) emptyContainer.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            emptyContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }


}
