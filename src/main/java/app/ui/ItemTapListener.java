/*
 * Forwards a tap on a row of ServerArtistsFragment's list to fragment.loader.selectItem, passing
 * the tapped position and an empty string.
 */
package app.ui;

import android.view.View;

import free.somali.utils.RecyclerItemClickListener;

class ItemTapListener implements RecyclerItemClickListener.ItemClickListener {
    final ServerArtistsFragment fragment;

    ItemTapListener(ServerArtistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.fragment.loader.selectItem(position, "");
    }
}
