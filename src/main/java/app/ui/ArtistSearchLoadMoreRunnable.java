package app.ui;

/**
 * Posted by ArtistSearchScrollListener. It sets needsRefresh and then loads the next batch of
 * artists.
 */
class ArtistSearchLoadMoreRunnable implements Runnable {
    final ArtistSearchScrollListener listener;

    ArtistSearchLoadMoreRunnable(ArtistSearchScrollListener artistSearchScrollListener) {
        this.listener = artistSearchScrollListener;
    }

    public void run() {
        this.listener.fragment.needsRefresh = true;
        this.listener.fragment.loadArtists();
    }
}
