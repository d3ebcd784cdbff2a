/*
 * Routes a tap on a category grid cell to the fragment's ApiClient, passing the tapped position
 * and an empty string to selectItem.
 */
package app.ui;

import android.view.View;

import free.somali.utils.RecyclerItemClickListener;

class CategoryClickListener implements RecyclerItemClickListener.ItemClickListener{
    final ServerCategoriesFragment owner;

    CategoryClickListener(ServerCategoriesFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        this.owner.apiClient.selectItem(position, "");
    }
}
