package app.ui;

/**
 * Runs a playlist page load posted by ServerPlaylistScrollListener.
 */
class ServerPlaylistLoadMoreRunnable implements Runnable{
    final ServerPlaylistScrollListener owner;

    ServerPlaylistLoadMoreRunnable(ServerPlaylistScrollListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // loaded is raised before loadAlbums runs.
        this.owner.owner.loaded = true;
        this.owner.owner.loadAlbums();
    }
}
