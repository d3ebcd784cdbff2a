/*
 * Forwards a tap on an album in ArtistAlbumsFragment's grid to the ApiClient that the fragment
 * built with an ArtistClickListener, passing the position and an empty type string.
 */
package app.ui;

import android.view.View;

import free.somali.utils.RecyclerItemClickListener;

class ArtistAlbumsItemTapListener implements RecyclerItemClickListener.ItemClickListener {
    final ArtistAlbumsFragment fragment;

    ArtistAlbumsItemTapListener(ArtistAlbumsFragment artistAlbumsFragment) {
        this.fragment = artistAlbumsFragment;
    }

    public void onItemClick(View view, int position) {
        this.fragment.apiHelper.selectItem(position, "");
    }
}
