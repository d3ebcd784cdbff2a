/*
 * Forwards the adapter's request for a row position to the fragment's ApiClient.selectItem with an
 * empty string; onReset does nothing.
 */
package app.ui;

import app.listener.PageRequestCallback;

class FavoritesPageListener implements PageRequestCallback {
    final FavoritesFragment fragment;

    FavoritesPageListener(FavoritesFragment favoritesFragment) {
        this.fragment = favoritesFragment;
    }

    @Override
    public void onPageRequested(int position) {
        this.fragment.loader.selectItem(position, "");
    }

    @Override
    public void onReset() {
    }
}
