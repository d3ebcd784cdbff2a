/*
 * Posted by AlbumSearchScrollListener: sets the search fragment's adapterCreated flag, then calls
 * its loadAlbums, in that order.
 */
package app.ui;

class AlbumSearchLoadMoreRunnable implements Runnable {
    final AlbumSearchScrollListener listener;

    AlbumSearchLoadMoreRunnable(AlbumSearchScrollListener scrollListener) {
        listener = scrollListener;
    }

    @Override
    public void run() {
        listener.fragment.adapterCreated = true;
        listener.fragment.loadAlbums();
    }
}
