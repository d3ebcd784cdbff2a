package free.somali.songs;

class BaseDeferredRunnable implements Runnable {
    final BaseActivity activity;
    BaseDeferredRunnable(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {

        // Wraps refreshPlayer so it can be posted and run later.
        activity.refreshPlayer();

    }
}
