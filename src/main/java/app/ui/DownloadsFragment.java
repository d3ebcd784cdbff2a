/*
 * Lists songs recorded as downloads whose files still exist in the "temp" folder of the external
 * cache. onCreateView sets up the views and starts LoadDownloadsTask. That task clears the list
 * and shows the spinner, matches files to database rows on a background thread, and then builds a
 * DownloadAdapter and shows either the list or the empty view. Taps go through
 * DownloadSelectionCallback into an ApiClient built with DownloadPlayListener, and the search menu
 * filters the adapter through DownloadSearchListener. While the fragment is started it is
 * registered on the event bus, so an Album event refreshes the rows.
 */
package app.ui;

import android.content.Context;
import android.os.AsyncTask;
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

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.adapter.DownloadAdapter;
import app.model.Album;
import app.model.Song;
import free.somali.songs.R;
import free.somali.utils.ApiClient;
import free.somali.utils.BusProvider;
import free.somali.utils.DatabaseHelper;

public class DownloadsFragment extends Fragment {

    /**
     * Written on the background thread by loadDownloads and read on the main thread only after
     * onPostExecute. The adapter and DownloadPlayListener both use this same instance.
     */
    ArrayList<Song> downloads;
    DatabaseHelper database;
    ApiClient serviceClient;
    DownloadAdapter adapter;
    RecyclerView recyclerView;
    CircularProgressBar progressBar;
    FrameLayout emptyView;
    /**
     * Text shown by updateEmptyView; it is filled from a string resource in onCreateView.
     */
    String emptyMessage = "";
    SearchView searchView;

    /**
     * Queue key compared by DownloadPlayListener. The queue is rebuilt only when AppState.currentCategory
     * differs from this value.
     */
    String queueType = "download";

    /**
     * Created together with the field, before onCreateView, and attached to every searchView that
     * onCreateOptionsMenu inflates.
     */
    SearchView.OnQueryTextListener queryListener = new DownloadSearchListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_song_by_cat, container, false);
        database = new DatabaseHelper(getActivity());
        serviceClient = new ApiClient(getActivity(), new DownloadPlayListener(this));
        emptyMessage = getString(R.string.err_no_songs_found);
        downloads = new ArrayList<>();
        progressBar = view.findViewById(R.id.pb_song_by_cat);
        emptyView = view.findViewById(R.id.fl_empty);
        recyclerView = view.findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        new LoadDownloadsTask().execute();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items added by the activity or by other fragments from appearing
        // next to this search item.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so bus events reach the fragment only while it is
        // started.
        BusProvider.get().register(this);
    }

    @Override
    public void onStop() {
        BusProvider.get().unregister(this);
        super.onStop();
    }

    /**
     * Because the subscription is sticky, an Album posted while the fragment was stopped is still
     * delivered at the next registration. Removing the event afterwards keeps it from being
     * delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album album) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        BusProvider.get().removeStickyEvent(album);
    }

    // Collects the saved songs whose cached file exists in the "temp" folder
    private void loadDownloads() {
        try {
            ArrayList<Song> list = database.getDownloads();
            // If the activity or the cache directory is unavailable, this throws. The catch below
            // logs it, and the list stays empty or partly filled.
            File root = new File(getActivity().getExternalCacheDir().getAbsolutePath() + File.separator + "temp");
            // listFiles returns null when the folder does not exist, and downloads then stays
            // empty.
            File[] files = root.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Each file is compared with the saved songs until one matches, so the cost
                    // grows with files times songs. A file with no matching row is skipped, and a
                    // song without a file is never listed; for example, a song with id 42 is
                    // listed only if 42.mp3 exists.
                    for (int x = 0; x < list.size(); x++) {
                        File check = new File(file.getAbsolutePath());
                        // A file belongs to the song whose file it is, named ID.mp3 by SongMenu.
                        if (check.getName().equals(list.get(x).getId() + ".mp3")) {
                            Song song = list.get(x);
                            // The song's url is replaced with the local path, so later playback
                            // gets the file's location.
                            song.setUrl(file.getAbsolutePath());
                            downloads.add(song);
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs loadDownloads off the main thread. The String type parameters carry nothing:
     * doInBackground ignores its arguments and returns null.
     */
    class LoadDownloadsTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Clearing here, on the main thread before the background step, makes a repeated run
            // start from an empty list instead of appending duplicates.
            downloads.clear();
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            loadDownloads();
            return null;
        }

        @Override
        protected void onPostExecute(final String result) {
            // The UI is updated only while getActivity() is non-null.
            if (getActivity() != null) {
                showDownloads();
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private void showDownloads() {
        // A new adapter is created on each load and bound to the current downloads list, with
        // "downloads" as its last argument.
        adapter = new DownloadAdapter(getActivity(), downloads, new DownloadSelectionCallback(this), "downloads");
        recyclerView.setAdapter(adapter);
        updateEmptyView();
    }

    public void updateEmptyView() {
        if (downloads.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Old children are removed first, so repeated calls leave a single message view.
            emptyView.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_err_nodata, null);

            TextView textView = view.findViewById(R.id.tv_empty_msg);
            textView.setText(emptyMessage);
            View button = view.findViewById(R.id.btn_empty_try);
            // No retry is offered on this screen, so the button is hidden.
            button.setVisibility(View.GONE);
            emptyView.addView(view);
        }
    }
}
