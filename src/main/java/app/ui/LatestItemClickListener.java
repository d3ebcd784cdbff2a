/*
 * Passes the position of a tapped song in LatestSongsFragment to its ApiClient selectItem; reset
 * notifications are ignored.
 */
package app.ui;

import app.listener.PageRequestCallback;

class LatestItemClickListener implements PageRequestCallback {
    final LatestSongsFragment fragment;

    LatestItemClickListener(LatestSongsFragment latestSongsFragment) {
        this.fragment = latestSongsFragment;
    }

    public void onPageRequested(int currentPos) {
        this.fragment.apiHelper.selectItem(currentPos, "");
    }

    public void onReset() {
    }
}
