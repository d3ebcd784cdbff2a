/*
 * Forwards the adapter's request for a row position to the fragment's ApiClient.selectItem with an
 * empty string; onReset does nothing.
 */
package app.ui;

import app.listener.PageRequestCallback;

class SongByCatPageListener implements PageRequestCallback {
    final SongByCategoryFragment fragment;

    SongByCatPageListener(SongByCategoryFragment songByCategoryFragment) {
        this.fragment = songByCategoryFragment;
    }

    @Override
    public void onPageRequested(int position) {
        this.fragment.apiClient.selectItem(position, "");
    }

    @Override
    public void onReset() {
    }
}
