/*
 * Pages playlists from the server into a two-column grid and shows a layout matching the error
 * when there are none. onCreateView sets up the grid with HeaderSpanLookup, item clicks and
 * ServerPlaylistScrollListener, then calls loadPlaylists. That call starts a PlaylistTask for the
 * current page when online, or records the offline message otherwise. Results go to
 * ServerPlaylistsCallback, which receives this fragment. showPlaylists creates the adapter once
 * and afterwards only notifies it, and updateEmptyView picks a layout by comparing errorMessage
 * with three strings.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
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

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import app.adapter.ServerPlaylistAdapter;
import app.model.Playlist;
import app.task.PlaylistTask;
import free.somali.songs.R;
import free.somali.utils.ApiClient;
import free.somali.utils.RecyclerItemClickListener;

public class ServerPlaylistsFragment extends Fragment {

    ServerPlaylistAdapter playlistAdapter;
    ArrayList<Playlist> playlists;
    ApiClient serviceClient;
    CircularProgressBar progressBar;
    RecyclerView recyclerView;
    FrameLayout emptyView;
    SearchView searchView;

    GridLayoutManager layoutManager;
    /**
     * Page sent with each request. It starts at 1, and this class only reads it.
     */
    int page = 1;
    String errorMessage;
    /**
     * This class reads adapterCreated and never writes any of the three flags after their initial
     * values.
     */
    Boolean endReached = false, adapterCreated = false, loading = false;


    /**
     * Created together with the field, before onCreateView, and attached to every searchView that
     * onCreateOptionsMenu inflates.
     */
    SearchView.OnQueryTextListener queryListener = new ServerPlaylistSearchListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_albums, container, false);
        serviceClient = new ApiClient(getActivity(), new ServerPlaylistOpener(this));
        playlists = new ArrayList<>();
        emptyView = rootView.findViewById(R.id.fl_empty);
        progressBar = rootView.findViewById(R.id.pb_albums);
        recyclerView = rootView.findViewById(R.id.rv_albums);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new HeaderSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new PlaylistItemClickListener(this)));
        recyclerView.addOnScrollListener(new ServerPlaylistScrollListener(this, layoutManager));
        loadPlaylists();
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    //Get Data Section
    final void loadPlaylists() {
        // Sends the "playlist" request for the current page with every other field empty and a
        // null last argument. The page is also passed to execute as text, so page 1 becomes "1".
        if (serviceClient.isOnline()) {
            new PlaylistTask(new ServerPlaylistsCallback(this),
                    serviceClient.getApiRequest("playlist", page, "", "", "",
                            "", "", "", "", "", "", "",
                            "", "", "", "", "", null))
                    .execute(String.valueOf(page));
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            updateEmptyView();
        }
    }


    final void showPlaylists() {
        // The first call builds the adapter over playlists, and later calls only notify it. So playlists
        // must stay the same list instance.
        if (!adapterCreated) {
            playlistAdapter = new ServerPlaylistAdapter(getActivity(), playlists);
            recyclerView.setAdapter(playlistAdapter);
            updateEmptyView();
        } else {
            playlistAdapter.notifyDataSetChanged();
        }
    }

    //Update UI Section
    public void updateEmptyView() {
        // errorMessage is read only when playlists is empty. It must then be non-null, because it is
        // compared with equals.
        if (playlists.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Old children are removed first, so repeated calls do not stack message views.
            emptyView.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = null;
            // Each known message picks its own layout (no data, no internet or server error), and
            // the text is then set from that same message.
            if (errorMessage.equals(getString(R.string.err_no_playlist_found))) {
                view = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                view = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                view = inflater.inflate(R.layout.layout_err_server, null);
            }

            TextView textView = view.findViewById(R.id.tv_empty_msg);
            textView.setText(errorMessage);
            View button = view.findViewById(R.id.btn_empty_try);
            // The retry button is wired for every layout, and ServerPlaylistsRetryListener
            // receives this fragment.
            button.setOnClickListener(new ServerPlaylistsRetryListener(this));
            emptyView.addView(view);
        }
    }
}
