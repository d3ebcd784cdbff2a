package app.ui;

import android.content.Intent;

import app.listener.ItemClickCallback;
import app.model.Song;

import free.somali.songs.PlayerService;
import free.somali.songs.R;
import free.somali.utils.AppState;

import java.util.ArrayList;

/**
 * Plays a tapped home song: type is the row label (recent or songs) that the page listener gave.
 */
class HomePlayListener implements ItemClickCallback {
    final HomeFragment fragment;

    HomePlayListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        boolean recent = type.equals(fragment.getString(R.string.recent));
        ArrayList<Song> list = recent ? fragment.recent : fragment.songs;
        AppState.isOnline = true;
        // The rows change between visits (recent above all), so the queue is always replaced.
        AppState.currentSongs.clear();
        AppState.currentSongs.addAll(list);
        AppState.currentCategory = recent ? "home_recent" : "home_songs";
        AppState.queueChanged = true;
        AppState.currentIndex = position;
        Intent intent = new Intent(fragment.getActivity(), PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        fragment.getActivity().startService(intent);
    }
}
