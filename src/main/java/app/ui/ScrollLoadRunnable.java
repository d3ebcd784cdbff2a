package app.ui;

/**
 * Marks the adapter as created, then loads the next album page.
 */
class ScrollLoadRunnable implements Runnable {
    final ScrollPagingListener listener;

    ScrollLoadRunnable(ScrollPagingListener scrollListener) {
        listener = scrollListener;
    }

    @Override
    public void run() {
        listener.fragment.adapterCreated = true;
        listener.fragment.loadAlbums();
    }
}
