/*
 * Lists the audio files on the device from the media store and caches them in AppState.allSongs,
 * so the query runs only while that list is empty. onCreateView builds the list from that cache
 * and shows a no-songs message instead when the cache is empty. A tap goes through
 * DeviceSongsSelectionCallback to opener, and the options menu connects a search box to
 * SongListSearchListener. The static helpers loadSongs and showEmpty need no fragment instance.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import app.adapter.DownloadAdapter;
import app.model.Song;
import free.somali.songs.R;
import free.somali.utils.ApiClient;
import free.somali.utils.AppState;

/**
 * The songs on the device (the offline library's songs page). A tap queues AppState.allSongs.
 */
public class DeviceSongsFragment extends Fragment {
    DownloadAdapter adapter;
    SearchView searchView;
    ApiClient opener;
    String queueKey = "offline_songs";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_song_by_cat, container, false);
        // opener must exist before the adapter is built, because taps reach it through
        // DeviceSongsSelectionCallback.
        opener = new ApiClient(getActivity(), new SafePlayListener(this));
        // Hidden at once because the songs are read synchronously below, with no loading phase.
        view.findViewById(R.id.pb_song_by_cat).setVisibility(View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.rv_song_by_cat);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DownloadAdapter(getActivity(), deviceSongs(getActivity()), new DeviceSongsSelectionCallback(this), "offline");
        recyclerView.setAdapter(adapter);
        // Checks AppState.allSongs, the same list that deviceSongs just filled and that the
        // adapter holds.
        showEmpty(recyclerView, (FrameLayout) view.findViewById(R.id.fl_empty), AppState.allSongs.isEmpty(), getString(R.string.err_no_songs_found));
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by the activity or other fragments, so only the search menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), 9);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SongListSearchListener(this));
    }

    /** AppState.allSongs, read from the media store while it is empty. */
    public static ArrayList<Song> deviceSongs(Context context) {
        // Once filled, the cache is returned as it is, so songs added to the device later do not
        // appear. A device with no songs queries the media store again on each call.
        if (AppState.allSongs.isEmpty()) {
            AppState.allSongs.addAll(loadSongs(context, null, null));
        }
        return AppState.allSongs;
    }

    /** The media store's songs matching selection; each song's url is its file. */
    public static ArrayList<Song> loadSongs(Context context, String selection, String[] args) {
        ArrayList<Song> songs = new ArrayList<>();
        // The column order here fixes the indexes read below: 0 id, 1 title, 2 artist, 3 album, 4
        // album id, 5 duration, 6 data.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA};
        Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, args, null);
        if (c == null) {
            return songs;
        }
        while (c.moveToNext()) {
            // Duration is in milliseconds; for example, 215000 gives 215 seconds, formatted as
            // "3:35".
            long seconds = c.getLong(5) / 1000;
            String art = "content://media/external/audio/albumart/" + c.getLong(4);
            songs.add(new Song(c.getString(0), c.getString(4), c.getString(3), c.getString(2), c.getString(6), art, art,
                    c.getString(1), String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60), "", "0", "0", "0", "0"));
        }
        c.close();
        return songs;
    }

    /** Shows list, or instead emptyView with message and no retry button. */
    public static void showEmpty(View list, FrameLayout emptyView, boolean empty, String message) {
        list.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Old children are removed first, so repeated calls do not stack error layouts.
        emptyView.removeAllViews();
        if (empty) {
            View view = LayoutInflater.from(emptyView.getContext()).inflate(R.layout.layout_err_nodata, emptyView, false);
            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(message);
            view.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyView.addView(view);
        }
    }
}
