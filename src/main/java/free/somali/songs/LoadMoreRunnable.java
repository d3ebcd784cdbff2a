/*
 * Runs one deferred page load for the category list, marking that playback should follow the new
 * songs before asking the activity to load more.
 */
package free.somali.songs;

class LoadMoreRunnable implements Runnable {
    final SongByCatScrollListener scroller;

    LoadMoreRunnable(SongByCatScrollListener scroller) {
        this.scroller = scroller;
    }

    @Override
    public void run() {
        // Set before loadMore so SongByCatLoadCallback sees the flag when the page arrives and
        // refreshes the playing queue.
        scroller.activity.playRequested = true;
        scroller.activity.loadMore();
    }
}
