package app.ui;

/**
 * Posted by SongsScrollListener. It sets needsRefresh and then loads the next batch of artists.
 */
class SongsLoadMoreRunnable implements Runnable {
    final SongsScrollListener task;

    SongsLoadMoreRunnable(SongsScrollListener songsScrollListener) {
        this.task = songsScrollListener;
    }

    public void run() {
        this.task.fragment.needsRefresh = true;
        this.task.fragment.loadArtists();
    }
}
