/*
 * Deferred load step for ArtistAlbumsFragment: it marks the adapter as created, so the next
 * refreshList only notifies the adapter, then requests the next page.
 */
package app.ui;

class AlbumLoadMoreRunnable implements Runnable {
    final ArtistAlbumsScrollListener scrollListener;

    AlbumLoadMoreRunnable(ArtistAlbumsScrollListener artistAlbumsScrollListener) {
        this.scrollListener = artistAlbumsScrollListener;
    }

    public void run() {
        this.scrollListener.fragment.adapterCreated = true;
        this.scrollListener.fragment.loadAlbums();
    }
}
