package app.ui;

class PlaylistLoadMoreRunnable implements Runnable {
    final PlaylistScrollListener scrollListener;

    PlaylistLoadMoreRunnable(PlaylistScrollListener playlistScrollListener) {
        this.scrollListener = playlistScrollListener;
    }

    @Override
    public void run() {
        // Set true here while a submit resets it to false, marking this load as a further page.
        this.scrollListener.fragment.needsRefresh = Boolean.valueOf(true);
        this.scrollListener.fragment.loadResults();
    }
}
