package app.ui;

class ArtistLoadMoreRunnable implements Runnable {
    final ArtistScrollListener scrollListener;

    ArtistLoadMoreRunnable(ArtistScrollListener artistScrollListener) {
        this.scrollListener = artistScrollListener;
    }

    @Override
    public void run() {
        // searchActive is set true before loadCategories() starts.
        this.scrollListener.fragment.searchActive = Boolean.valueOf(true);
        this.scrollListener.fragment.loadCategories();
    }
}
