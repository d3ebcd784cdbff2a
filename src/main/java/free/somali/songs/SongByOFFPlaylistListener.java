/*
 * Relays paging and item-selection callbacks to the offline playlist activity: load requests go to
 * loadMoreSongs, and selections go to its click handler with an empty type.
 */
package free.somali.songs;

import core.music.listeners.PageRequestCallback;

class SongByOFFPlaylistListener implements PageRequestCallback {
    final SongByOFFPlaylistActivity activity;

    SongByOFFPlaylistListener(SongByOFFPlaylistActivity songByOFFPlaylistActivity) {
        this.activity = songByOFFPlaylistActivity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadMoreSongs();
    }

    @Override
    public void onItemSelected(int i) {
        this.activity.clickHandler.selectItem(i, "");
    }
}
