/*
 * Posted by ServerPlaylistScrollListener through a Handler. It raises the fragment's
 * adapterCreated flag and then requests the next playlist page.
 */
package app.ui;

class ServerPlaylistLoadMoreRunnable implements Runnable{
    final ServerPlaylistScrollListener owner;

    ServerPlaylistLoadMoreRunnable(ServerPlaylistScrollListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // adapterCreated is raised before loadPlaylists runs.
        this.owner.owner.adapterCreated = true;
        this.owner.owner.loadPlaylists();
    }
}
