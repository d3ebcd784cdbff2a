/*
 * Posted by ArtistScrollListener, it starts the next page load of ServerArtistsFragment's artist
 * list from the handler's queue instead of from inside the scroll callback.
 */
package app.ui;

class ArtistLoadMoreRunnable implements Runnable {
    final ArtistScrollListener scrollListener;

    ArtistLoadMoreRunnable(ArtistScrollListener artistScrollListener) {
        this.scrollListener = artistScrollListener;
    }

    @Override
    public void run() {
        // adapterCreated is set true before loadArtists() starts.
        this.scrollListener.fragment.adapterCreated = true;
        this.scrollListener.fragment.loadArtists();
    }
}
