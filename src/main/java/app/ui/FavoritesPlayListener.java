package app.ui;

import android.content.Intent;

import free.somali.songs.PlayerService;

import app.listener.ItemClickCallback;

import free.somali.utils.AppState;

/**
 * Starts playback from the favorites list when an item is clicked.
 */
class FavoritesPlayListener implements ItemClickCallback {
    final FavoritesFragment fragment;

    FavoritesPlayListener(FavoritesFragment favoritesFragment) {
        this.fragment = favoritesFragment;
    }

    @Override
    public void onItemClick(int position, String action) {
        AppState.isOnline = true;
        // switch the play queue to this list if it isn't the current one
        if (!AppState.currentCategory.equals(this.fragment.type)) {
            AppState.currentSongs.clear();
            AppState.currentSongs.addAll(this.fragment.favorites);
            AppState.currentCategory = this.fragment.type;
            AppState.queueChanged = true;
        }
        // position indexes AppState.currentSongs, so it is set after any queue swap.
        AppState.currentIndex = position;
        Intent intent = new Intent(this.fragment.getActivity(), PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        this.fragment.getActivity().startService(intent);
    }
}
