/*
 * Forwards row requests from the adapter built by RecentLoadTask to the fragment's
 * ApiClient.selectItem with an empty string; onReset does nothing.
 */
package app.ui;

import app.listener.PageRequestCallback;

class RecentItemClickListener implements PageRequestCallback {
    final RecentLoadTask owner;

    RecentItemClickListener(RecentLoadTask task) {
        this.owner = task;
    }

    @Override
    public void onPageRequested(int position) {
        this.owner.fragment.loader.selectItem(position, "");
    }

    @Override
    public void onReset() {
    }
}
