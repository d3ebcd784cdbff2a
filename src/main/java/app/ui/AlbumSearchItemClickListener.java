/*
 * Forwards taps in AlbumSearchFragment's result list to the fragment's apiHelper, which is read on
 * every click and so must be set before the first tap.
 */
package app.ui;

import android.view.View;

import free.somali.utils.RecyclerItemClickListener;

class AlbumSearchItemClickListener implements RecyclerItemClickListener.ItemClickListener {
    final AlbumSearchFragment fragment;

    AlbumSearchItemClickListener(AlbumSearchFragment albumSearchFragment) {
        fragment = albumSearchFragment;
    }

    /**
     * Always passes an empty action along with the tapped position.
     */
    @Override
    public void onItemClick(View view, int position) {
        fragment.apiHelper.selectItem(position, "");
    }
}
