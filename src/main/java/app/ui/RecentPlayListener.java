package app.ui;

import android.content.Intent;

import free.somali.songs.PlayerService;

import app.listener.ItemClickCallback;

import free.somali.utils.AppState;

/**
 * Starts playback from the recent list when an item is clicked.
 */
class RecentPlayListener implements ItemClickCallback {
    final RecentFragment fragment;

    RecentPlayListener(RecentFragment recentFragment) {
        this.fragment = recentFragment;
    }

    @Override
    public void onItemClick(int position, String type) {
        AppState.isOnline = Boolean.valueOf(true);
        // switch the play queue to this list if it isn't the current one
        if (!AppState.currentCategory.equals(this.fragment.type)) {
            AppState.currentSongs.clear();
            AppState.currentSongs.addAll(this.fragment.recentSongs);
            AppState.currentCategory = this.fragment.type;
            AppState.queueChanged = Boolean.valueOf(true);
        }
        // position indexes AppState.currentSongs, so it is set after any queue swap.
        AppState.currentIndex = position;
        Intent intent = new Intent(this.fragment.getActivity(), PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        this.fragment.getActivity().startService(intent);
    }
}
