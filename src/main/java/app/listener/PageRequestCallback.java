/*
 * onPageRequested receives an index or position from SongListAdapter, PlaylistAdapter and the
 * selection mode of OfflineSongAdapter.
 */
package app.listener;

public interface PageRequestCallback {
    void onPageRequested(int position);

    void onReset();
}
