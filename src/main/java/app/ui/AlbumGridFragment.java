/*
 * Shows albums in a two-column grid and loads more pages as the user scrolls. loadAlbums sends an
 * "album_list" request for the current page through AlbumListTask. AlbumListCallback appends the
 * returned albums, advances page and calls refreshAlbums, which builds the adapter on the first
 * load and only notifies it afterwards. The page, noResults, isLoading and adapterCreate fields
 * are shared by the scroll listener and the callback, and together they decide whether another
 * page may be requested. When albums is empty, updateEmptyState shows an error layout chosen by
 * errorMessage, and its retry button calls loadAlbums again.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import app.task.AlbumListTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import free.somali.songs.R;
import free.somali.songs.SongByCatActivity;
import free.somali.utils.ApiClient;
import free.somali.utils.EndlessScrollListener;
import free.somali.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class AlbumGridFragment extends Fragment {

    /**
     * The adapter and the click handler both read this list; each loaded page is appended to it
     * with addAll.
     */
    ArrayList<Album> albums;

    String errorMessage;
    ApiClient apiClient;
    AlbumGridAdapter albumAdapter;

    CircularProgressBar progressBar;
    FrameLayout emptyContainer;
    /**
     * Next page to request, starting at 1. It is advanced only after a 200 answer, so a failed
     * request is retried with the same page; after the first success it is 2, and the next scroll
     * asks for page 2.
     */
    int page = 1;
    /**
     * noResults stops paging once a page comes back empty; isLoading blocks another
     * scroll-triggered request while one is running; adapterCreate tells refreshAlbums whether the
     * adapter already exists.
     */
    Boolean noResults = false, adapterCreate = false, isLoading = false;
    RecyclerView albumsRecycler;
    GridLayoutManager layoutManager;
    SearchView searchView;

    /**
     * Created together with the fragment and attached to the search view each time the options
     * menu is built.
     */
    SearchView.OnQueryTextListener queryListener = new AlbumGridSearchListener(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_albums, container, false);
        // The callback body is empty; this client is used here for the online check, for building
        // requests and for updateStatus.
        apiClient = new ApiClient(getActivity(), new ApiClient.ApiClientCallback() {
            @Override
            public void onLoadCategories(HashMap<String, String> itemList) {

            }
        });
        albums = new ArrayList<>();

        progressBar = (CircularProgressBar) v.findViewById(R.id.pb_albums);
        emptyContainer = (FrameLayout) v.findViewById(R.id.fl_empty);
        albumsRecycler = (RecyclerView) v.findViewById(R.id.rv_albums);
        // Two columns. Header positions get layoutManager.getSpanCount() spans and every other item takes
        // one.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return albumAdapter.isHeader(position) ?
                        layoutManager.getSpanCount()
                        : 1;
            }
        });
        albumsRecycler.setLayoutManager(layoutManager);
        albumsRecycler.setItemAnimator(new DefaultItemAnimator());
        albumsRecycler.setHasFixedSize(true);
        // Opens SongByCatActivity with the albums type string and the id and name of the album at
        // the clicked position in albums.
        albumsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(getActivity(), SongByCatActivity.class);
                mIntent.putExtra("type", getString(R.string.albums));
                mIntent.putExtra("id", albums.get(position).getId());
                mIntent.putExtra("name", albums.get(position).getName());
                startActivity(mIntent);
            }
        }));
        // The page and totalItemsCount arguments are not used; the fragment's own page field
        // decides what is fetched.
        albumsRecycler.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!noResults && !isLoading) {
                    // Set before posting, so scroll events that arrive before the load starts find
                    // the request already claimed and skip.
                    isLoading = true;
                    // A zero delay still posts the load, so it runs on a later pass of the main
                    // thread's message loop, after the scroll callback has returned.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Marks the adapter as existing, so the answer to this page is shown
                            // with notifyDataSetChanged and no new adapter is built.
                            adapterCreate = true;
                            loadAlbums();
                        }
                    }, 0);

                }
            }
        });

        // First page load. adapterCreate is still false here, so its answer creates the adapter
        // and attaches it.
        loadAlbums();
        setHasOptionsMenu(true);
        return v;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the menu first, so the search item is not added on top of
        // them.
        menu.clear();

        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search),
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView)  menu.findItem(R.id.menu_search).getActionView();
        // Submitted queries go to AlbumGridSearchListener, which was created with this fragment.
        searchView.setOnQueryTextListener(queryListener);
    }


    /**
     * When offline, no request is sent: errorMessage is set to the no-connection string, and
     * updateEmptyState shows the internet layout if albums is still empty.
     */
    final void loadAlbums() {
        if (apiClient.isOnline()) {

            AlbumListTask task = new AlbumListTask(new AlbumListCallback(), apiClient
                    .getApiRequest("album_list", page, "", "", "", "",
                            "", "", "", "", "", "", "", "",
                            "", "", "", null));
            task.execute(String.valueOf(page));
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyState();
        }
    }

    final void refreshAlbums() {
        // On the first answer, the adapter is built over the shared albums list and the empty
        // state is checked. On later answers the list has already been changed in place, so a
        // change notification is enough; this path does not check the empty state again.
        if (!adapterCreate) {
            albumAdapter = new AlbumGridAdapter(getActivity(), albums, true);
            albumsRecycler.setAdapter(albumAdapter);
            updateEmptyState();
        } else {
            albumAdapter.notifyDataSetChanged();
        }
    }


    public void updateEmptyState() {
        // Any album at all keeps the grid visible, so an error on a later page leaves the albums
        // already loaded on screen.
        if (albums.size() > 0) {
            albumsRecycler.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            albumsRecycler.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // The container is cleared on each call, so repeated errors do not pile up layouts.
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View emptyLayout = null;
            // The layout is chosen by comparing errorMessage with three resource strings; the
            // message text is then written into that layout's tv_empty_msg.
            if (errorMessage.equals(getString(R.string.err_no_albums_found))) {
                emptyLayout = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                emptyLayout = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                emptyLayout = inflater.inflate(R.layout.layout_err_server, null);
            }
            TextView msg = (TextView) emptyLayout.findViewById(R.id.tv_empty_msg);
            msg.setText(errorMessage);
            emptyLayout.findViewById(R.id.btn_empty_try).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry calls loadAlbums with the current page, which a failure does not
                    // advance.
                    loadAlbums();
                }
            });
            emptyContainer.addView(emptyLayout);
        }
    }



    /**
     * Handles each AlbumListTask answer: status 200 appends data, 402 passes the message to
     * apiClient.updateStatus, and any other status except 401 shows the message through
     * updateEmptyState.
     */
    class AlbumListCallback implements AlbumListTask.AlbumListTaskCallback {

        @Override
        public void onLoadAlbums(ArrayList<Album> newAlbums, int status, String message) {
            // An answer that arrives after the grid has left the screen is dropped.
            if (getActivity() == null) {
                return;
            }
            switch (status) {
                case 200:
                    // An empty 200 page ends paging: noResults stops further scroll loads, and
                    // errorMessage is set so that, when this is the first page, refreshAlbums goes
                    // on to show the no-albums layout.
                    if (newAlbums.isEmpty()) {
                        noResults = true;
                        errorMessage = getString(R.string.err_no_albums_found);
                    }
                    albums.addAll(newAlbums);
                    // Advanced even for an empty page; noResults already stops that page from
                    // being requested.
                    page++;
                    refreshAlbums();
                    break;
                // On 401, opens AuthActivity with the message, then calls finish on getActivity().
                case 401:
                    Intent intent = new Intent(getActivity(), AuthActivity.class);
                    intent.putExtra("message", message);
                    startActivity(intent);
                    getActivity().finish();
                    break;
                case 402:
                    apiClient.updateStatus(message);
                    break;
                default:
                    errorMessage = message;
                    updateEmptyState();
                    break;
            }
            // Runs for every status, so the spinner is hidden and isLoading is cleared even after
            // an error, which lets a later scroll try again.
            progressBar.setVisibility(View.GONE);
            isLoading = false;
        }

    }

}
