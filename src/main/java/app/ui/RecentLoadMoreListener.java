package app.ui;

import app.listener.PageRequestCallback;

/**
 * Reaches the fragment's loader through the owning RecentLoadTask. onReset does nothing.
 */
class RecentLoadMoreListener implements PageRequestCallback {
    final RecentLoadTask owner;

    RecentLoadMoreListener(RecentLoadTask task) {
        this.owner = task;
    }

    @Override
    public void onPageRequested(int i) {
        this.owner.fragment.loader.selectItem(i, "");
    }

    @Override
    public void onReset() {
    }
}
