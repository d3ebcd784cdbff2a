/*
 * Posted by LoadMoreScrollListener. It marks the category fragment as having a footer and then
 * asks it to load more songs.
 */
package app.ui;

class LoadMoreRunnable implements Runnable {

    final LoadMoreScrollListener owner;


    LoadMoreRunnable(LoadMoreScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.hasFooter = true;
        owner.owner.loadSongs();
    }
}
