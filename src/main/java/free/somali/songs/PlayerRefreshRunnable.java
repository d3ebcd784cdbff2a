/*
 * Calls the activity's refreshPlayer each time it runs, so the refresh can be posted to a handler
 * or thread.
 */
package free.somali.songs;

class PlayerRefreshRunnable implements Runnable {
    final BaseActivity activity;
    PlayerRefreshRunnable(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {

        activity.refreshPlayer();

    }
}
