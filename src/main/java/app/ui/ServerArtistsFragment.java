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

import app.adapter.ArtistAdapter;
import app.model.Artist;
import app.task.ArtistListTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import free.somali.songs.R;

import free.somali.utils.ApiClient;
import free.somali.utils.RecyclerItemClickListener;

import java.util.ArrayList;

/*
 * This fragment lists the artists loaded from the server in a recycler view grid
 */
public class ServerArtistsFragment extends Fragment {

    ArtistAdapter adapter;
    FrameLayout emptyView;
    CircularProgressBar progress;
    RecyclerView recycler;
    GridLayoutManager layoutManager;

    ApiClient loader;

    ArrayList<Artist> items;
    int page = 1;
    String errorMessage;

    Boolean endReached = false;
    Boolean adapterCreated = false;
    Boolean loading = false;

    SearchView searchView;
    SearchView.OnQueryTextListener queryListener = new CategoriesSearchSubmitListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);

        // Artist taps are routed through this ApiClient to ServerArtistOpener.
        loader = new ApiClient(getActivity(), new ServerArtistOpener(this));

        // Initialize the artists list
        items = new ArrayList<>();

        // items is replaced before loadArtists runs, so a recreated view starts from an empty
        // list, and paging starts again from the first page.
        page = 1;
        endReached = false;
        adapterCreated = false;
        progress = (CircularProgressBar) view.findViewById(R.id.pb_cat);
        emptyView = (FrameLayout) view.findViewById(R.id.fl_empty);

        // Setup the recycler view
        recycler = (RecyclerView) view.findViewById(R.id.rv_cat);
        // Three columns; ServerArtistsSpanLookup decides how many of them each item takes.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new ServerArtistsSpanLookup(this));

        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setHasFixedSize(true);
        recycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new ItemTapListener(this)));
        recycler.addOnScrollListener(new ArtistScrollListener(this, layoutManager));

        // Load the artists from server
        loadArtists();

        // tell activity you want your fragment to manage activity's menu items
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the activity or other fragments, leaving only the
        // search item.
        menu.clear();
        // Setup the search menu item
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
        // The item shows in the bar when there is room, and its SearchView collapses back to an
        // icon.
        MenuItemCompat.setShowAsAction(searchMenuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // The same listener instance, created at field initialization, is attached each time the
        // menu is rebuilt.
        searchView.setOnQueryTextListener(queryListener);
    }

    /*
     * This function loads all artists from the server
     */
    final void loadArtists(){
        // If there is an internet connection
                // Parse and load artists using ArtistListTask class, callback ServerArtistsCallback
            if (loader.isOnline()) {
                // Only the action name and page are set; the other string arguments are empty and
                // the last is null. When offline, no task starts and the error state shows at
                // once.
                new ArtistListTask(new ServerArtistsCallback(this), loader.getApiRequest("artist_list", page, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute(String.valueOf(page));
          } else{ // inform the user if there is no internet connection
                // errorMessage must be set before updateEmptyState, which picks its layout from
                // this text.
                errorMessage = getString(R.string.err_internet_not_conn);
                updateEmptyState();
            }

    }

    /*
     * This function shows all loaded artists
     * if there are no artists loaded from server
     * the user will be informed
     */
    final void showArtists(){
        // If the adapter has not been created
        if(!adapterCreated) {
            // Create the adapter
            adapter = new ArtistAdapter(getActivity(), items, true);
            // Set the adapter to recycler view
            recycler.setAdapter(adapter);
            updateEmptyState();
        }else {
            // Once the adapter exists no new one is made; the current one is kept and only
            // notifyDataSetChanged() is called on it.
            adapter.notifyDataSetChanged();
        }
    }

    /*
     * This function shows the correct empty view to the user
     * based on the error found
     */
   public void updateEmptyState() {
       // Check if any artists are returned
       if (items.size() > 0) {
           recycler.setVisibility(View.VISIBLE);
           emptyView.setVisibility(View.GONE);
       } else {
           // No artists to show, so update and show the correct empty view to inform the user
           recycler.setVisibility(View.GONE);
           emptyView.setVisibility(View.VISIBLE);
           // Old views are removed so only one error layout is shown and the retry listener is
           // attached once.
           emptyView.removeAllViews();

           // When items is empty, errorMessage must be non-null and equal one of the three strings
           // below, because the layout is chosen by comparing text.
           View contentView = null;
           LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE);

           // Check the cause of the error
           if (errorMessage.equals(getString(R.string.err_no_artist_found))) {
               contentView = inflater.inflate(R.layout.layout_err_nodata, null);
           } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
               contentView = inflater.inflate(R.layout.layout_err_internet, null);
           } else if (errorMessage.equals(getString(R.string.err_server))) {
               contentView = inflater.inflate(R.layout.layout_err_server, null);
           }
           TextView textMsg = (TextView) contentView.findViewById(R.id.tv_empty_msg);
           textMsg.setText(errorMessage);
           contentView.findViewById(R.id.btn_empty_try).setOnClickListener(new ServerArtistsRetryListener(this));
           emptyView.addView(contentView);
       }
    }
}
