package app.ui;

/**
 * Posted by ArtistAlbumsScrollListener. Setting adapterCreated makes refreshList reuse the
 * existing adapter, and then the next page loads.
 */
class AlbumLoadMoreRunnable implements Runnable {
    final ArtistAlbumsScrollListener task;

    AlbumLoadMoreRunnable(ArtistAlbumsScrollListener artistAlbumsScrollListener) {
        this.task = artistAlbumsScrollListener;
    }

    public void run() {
        this.task.fragment.adapterCreated = true;
        this.task.fragment.loadAlbums();
    }
}
