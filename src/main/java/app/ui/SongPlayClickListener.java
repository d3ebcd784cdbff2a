/*
 * Starts playback of the tapped latest song. The fragment's songs become the shared AppState queue
 * only when the fragment's category differs from the current one. currentIndex is set to the
 * position, and PlayerService is started with action.ACTION_PLAY; the action argument is not used.
 */
package app.ui;

import android.content.Intent;

import free.somali.songs.PlayerService;

import free.somali.utils.AppState;

import app.listener.ItemClickCallback;

class SongPlayClickListener implements ItemClickCallback {
    final LatestSongsFragment fragment;

    SongPlayClickListener(LatestSongsFragment latestSongsFragment) {
        fragment = latestSongsFragment;
    }

    @Override
    public void onItemClick(int position, String action) {
        AppState.isOnline = true;
        if (!AppState.currentCategory.equals(fragment.category)) {
            AppState.currentSongs.clear();
            AppState.currentSongs.addAll(fragment.songs);
            AppState.currentCategory = fragment.category;
            AppState.queueChanged = true;
        }
        AppState.currentIndex = position;
        Intent intent = new Intent(fragment.getActivity(), PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        fragment.getActivity().startService(intent);
    }
}
