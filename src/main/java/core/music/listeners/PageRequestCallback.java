/*
 * Paging callback with a no-argument onLoadMore and a position-based onItemSelected.
 */
package core.music.listeners;

public interface PageRequestCallback {
    void onLoadMore();

    void onItemSelected(int position);
}
