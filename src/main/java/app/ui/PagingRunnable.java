/*
 * Posted by PagingScrollListener: sets the latest-songs fragment's adapterCreated flag, then calls
 * its loadSongs.
 */
package app.ui;

class PagingRunnable implements Runnable {
    final PagingScrollListener listener;

    PagingRunnable(PagingScrollListener scrollListener) {
        listener = scrollListener;
    }

    @Override
    public void run() {
        listener.fragment.adapterCreated = true;
        listener.fragment.loadSongs();
    }
}
