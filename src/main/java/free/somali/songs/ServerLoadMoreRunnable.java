/*
 * Runs the deferred page fetch for the server playlist screen, marking the activity as scrolled
 * before calling its loadSongs.
 */
package free.somali.songs;

class ServerLoadMoreRunnable implements Runnable {
    final ServerEndlessScrollListener scrollListener;

    ServerLoadMoreRunnable(ServerEndlessScrollListener serverEndlessScrollListener) {
        this.scrollListener = serverEndlessScrollListener;
    }

    @Override
    public void run() {
        this.scrollListener.activity.isScrolled = true;
        this.scrollListener.activity.loadSongs();
    }
}
