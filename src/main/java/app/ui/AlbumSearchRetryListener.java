/*
 * Retry button for AlbumSearchFragment's empty state; it reloads the current page, which a failed
 * load did not advance.
 */
package app.ui;

import android.view.View;

class AlbumSearchRetryListener implements View.OnClickListener {
    final AlbumSearchFragment fragment;

    AlbumSearchRetryListener(AlbumSearchFragment albumSearchFragment) {
        this.fragment = albumSearchFragment;
    }

    public void onClick(View v) {
        this.fragment.loadAlbums();
    }
}
