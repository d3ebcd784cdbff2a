/*
 * Relays item selections from the offline song list to the activity's click handler with an empty
 * type.
 */
package free.somali.songs;

import core.music.listeners.PageRequestCallback;

class SongByOfflineListener implements PageRequestCallback {
    final SongByOfflineActivity activity;

    SongByOfflineListener(SongByOfflineActivity songByOfflineActivity) {
        this.activity = songByOfflineActivity;
    }

    /**
     * No paging here; load-more requests are ignored.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemSelected(int i) {
        this.activity.clickHandler.selectItem(i, "");
    }
}
