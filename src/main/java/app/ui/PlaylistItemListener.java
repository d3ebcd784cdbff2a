/*
 * Sends a requested position from PlaylistFragment to its ApiClient selectItem, and on reset asks
 * the fragment to update its empty state.
 */
package app.ui;

import app.listener.PageRequestCallback;

class PlaylistItemListener implements PageRequestCallback {
    final PlaylistFragment fragment;

    PlaylistItemListener(PlaylistFragment playlistFragment) {
        this.fragment = playlistFragment;
    }

    public void onPageRequested(int currentPos) {
        this.fragment.apiClient.selectItem(currentPos, "");
    }

    public void onReset() {
        this.fragment.updateEmptyState();
    }
}
